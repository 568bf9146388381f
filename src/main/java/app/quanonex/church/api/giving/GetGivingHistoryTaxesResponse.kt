/*
 * Giving total for a year plus a flag for direct-debit transactions.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class GetGivingHistoryTaxesResponse(
    val amount: Double,
    val hasDirectDebitTransactions: Boolean
)
