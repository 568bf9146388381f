/*
 * Fundraiser donation body whose payment method defaults to DIRECT_DEBIT, so callers supply only
 * amount and IBAN.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

import app.quanonex.church.model.PaymentMethod

@Keep
data class DonateToFundraiserBodyWithDirectDebit(
    val paymentMethod: PaymentMethod = PaymentMethod.DIRECT_DEBIT,
    val amount: Double,
    val iban: String
)
