/*
 * Request body carrying a bank BIC and a Double amount for starting an iDEAL payment.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class StartIdealTransactionBody(
    val bic: String,
    val amount: Double
)
