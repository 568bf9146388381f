/*
 * Response holding only the payment URL returned for a started transaction.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class StartIdealTransactionResponse(
    val paymentUrl: String
)
