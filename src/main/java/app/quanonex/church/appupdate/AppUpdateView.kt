/*
 * Contract between the update screen and its controller. The view pulls state from DataSource,
 * reports taps to Delegate, and exposes the navigation that the controller triggers.
 */
package app.quanonex.church.appupdate

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.repository.AppInfoRepository

interface AppUpdateView : DonkeyView {
    // region DataSource
    interface DataSource {
        fun isCancelable(): Boolean
        fun appVersionStatus(): AppInfoRepository.AppStatus
    }
    /**
     * Must be assigned before the view reads it.
     */
    var dataSource: DataSource
    // endregion

    // region Delegate
    interface Delegate {
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
    }
    var delegate: Delegate
    // endregion

    // region Navigation
    fun navigateBack()
    fun navigateToInformationPage()
    fun navigateToPlayStore(playStoreUrl: String)
    // endregion
}
