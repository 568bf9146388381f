/*
 * Groups transactions under one key, creation time and payment method, with optional transaction
 * costs and direct-debit information.
 */
package app.quanonex.church.main.giving.history

import app.quanonex.church.model.PaymentMethod
import org.joda.time.DateTime

data class GivingHistoryRow(val key : String, val createdAt : DateTime, val paymentMethod : PaymentMethod, val transactions : List<GivingHistoryTransaction>, val transactionCosts : Double?, val directDebitInformation: DirectDebitInformation?)
