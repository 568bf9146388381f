/*
 * Contract for the yearly tax overview screen. It pulls the year, the total amount and the
 * direct-debit flag from DataSource, and reports back presses to Delegate, which may then call
 * navigateBack.
 */
package app.quanonex.church.main.giving.history.taxoverview

import app.quanonex.church.donkey.DonkeyView

interface GivingTaxOverview : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()

    interface DataSource {
        fun totalTaxAmount(): Double
        fun taxOverviewYear(): Int
        fun hasDirectDebitTransactions(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
    }
}
