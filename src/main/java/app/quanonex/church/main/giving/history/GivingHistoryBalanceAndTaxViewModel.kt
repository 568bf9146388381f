/*
 * Holds the balance, optional tax total with its year, and direct-debit warning flags as one
 * history item.
 */
package app.quanonex.church.main.giving.history

data class GivingHistoryBalanceAndTaxViewModel(val balance : Double, val totalTaxAmount : Double? = null, val taxOverviewYear : Int, val hasDirectDebitTransactions : Boolean, val mustShowDirectDebitTaxesWarning : Boolean) : GivingHistoryViewModel()
