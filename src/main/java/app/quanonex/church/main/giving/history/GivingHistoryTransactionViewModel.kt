/*
 * Row model for one giving history entry. It groups its transactions under a single key, time and
 * payment method, and its costs and direct debit data may be null.
 */
package app.quanonex.church.main.giving.history

import app.quanonex.church.model.PaymentMethod
import org.joda.time.DateTime

data class GivingHistoryTransactionViewModel(
    val key: String,
    val createdAt: DateTime,
    val paymentMethod: PaymentMethod,
    val transactions: List<GivingHistoryTransaction>,
    val transactionCosts: Double?,
    val directDebitInformation: DirectDebitInformation?
) : GivingHistoryViewModel()
