/*
 * Contract between the settings controller and the screen: the view asks DataSource which rows to
 * show, reports taps through Delegate, and exposes the navigation methods the controller calls.
 */
package app.quanonex.church.settings

import app.quanonex.church.donkey.DonkeyView

interface SettingsView: DonkeyView {

    // Data Source
    var dataSource: DataSource
        interface DataSource {

            fun canSeeGivingSettings(): Boolean
            fun canSeeNotificationSettings(): Boolean
        }

    // Delegate
    var delegate: Delegate
        interface Delegate {

            fun onBackButtonClicked()
            fun onGivingSettingsButtonClicked()
            fun onInformationButtonClicked()
            fun onMyAccountButtonClicked()
            fun onNotificationSettingsButtonClicked()
        }

    // Navigation
    fun navigateBack()
    fun navigateToGivingSettingsPage()
    fun navigateToInformationPage()
    fun navigateToMyAccountPage()
    fun navigateToNotificationSettingsPage()

}
