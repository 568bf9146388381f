/*
 * Contract between the giving history screen and the code that drives it. The screen pulls its
 * rows, loading state, direct-debit flag and transition type from DataSource. It reports back, tax
 * overview, load more and refresh actions through Delegate.
 */
package app.quanonex.church.main.giving.history

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView

interface GivingHistoryView : DonkeyView {

    val parameters: GivingHistoryParameters?
    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    fun navigateToGivingTaxOverviewPage()

    interface DataSource {
        fun viewModels(): List<GivingHistoryViewModel>
        fun isLoading(): Boolean
        fun hasDirectDebitTransactions(): Boolean
        fun transitionType(): TransitionType

    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onTaxOverviewButtonClicked()
        fun onLoadMore()
        fun onRefreshData()
    }
}
