/*
 * Response wrapping a single transaction-cost value as a Double.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class TransactionCostsResponse (
    val transactionCosts: Double
)
