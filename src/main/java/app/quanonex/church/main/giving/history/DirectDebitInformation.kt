/*
 * Carries a direct debit's end-date flag, term count, cancellation time and total.
 */
package app.quanonex.church.main.giving.history

import org.joda.time.DateTime

data class DirectDebitInformation (
    val hasEndDate: Boolean,
    val numberOfTerms: Int?,
    val canceledAt: DateTime?,
    val totalAmount: Double?
)
