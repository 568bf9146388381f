/*
 * Contract between the report screen and its controller. The view reads state from DataSource,
 * sends user actions to Delegate and exposes navigateBack. ReportType tells whether a user or a
 * post is being reported.
 */
package app.quanonex.church.reportugc

import app.quanonex.church.donkey.DonkeyView

interface ReportUGCView : DonkeyView {
    var dataSource: DataSource
    var delegate: Delegate

    // Navigate
    fun navigateBack()

    // DataSource & Delegate
    enum class ReportType {
        USER,
        POST,
    }

    interface DataSource {
        fun canContinue(): Boolean
        fun isLoading(): Boolean
        fun isSuccessfullySend(): Boolean
        fun reportType(): ReportType
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onReasonChanged(reason: String)
        fun onSendButtonClicked()
    }
}
