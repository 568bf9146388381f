/*
 * Fundraiser donation body whose payment method defaults to IDEAL, so callers supply only amount
 * and BIC.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

import app.quanonex.church.model.PaymentMethod

@Keep
data class DonateToFundraiserBodyWithIdeal(
    val paymentMethod: PaymentMethod = PaymentMethod.IDEAL,
    val amount: Double,
    val bic: String
)
