/*
 * Controller for the settings screen. It answers the view's questions about which rows to show and
 * forwards each button tap to the matching navigation call. Its init block registers it as the
 * view's data source and delegate. The signed-in user is read from the session repository on each
 * access, so it reflects the current session.
 */
package app.quanonex.church.settings

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Church
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.SessionRepository

class SettingsController(
    private val view: SettingsView,
    private val church: Church,
    sessionRepository: SessionRepository,
): DonkeyController(view, sessionRepository), SettingsView.DataSource, SettingsView.Delegate {

    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser

    // Data Source
    override fun canSeeGivingSettings(): Boolean {
        // Giving settings are visible exactly when the church has giving enabled.
        return when {
            church.isGivingEnabled -> true
            else -> false
        }
    }

    override fun canSeeNotificationSettings(): Boolean {
        // With no signed-in user this evaluates to false, so the row stays hidden.
        return signedInUser?.canSeeNotificationSettings == true
    }

    // Delegate
    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onGivingSettingsButtonClicked() {
        view.navigateToGivingSettingsPage()
    }

    override fun onInformationButtonClicked() {
        view.navigateToInformationPage()
    }

    override fun onMyAccountButtonClicked() {
        view.navigateToMyAccountPage()
    }

    override fun onNotificationSettingsButtonClicked() {
        view.navigateToNotificationSettingsPage()
    }

    // Init
    init {
        // Until these run, the view's lateinit dataSource and delegate cannot be read.
        view.dataSource = this
        view.delegate = this
    }

}
