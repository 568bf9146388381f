/*
 * Drives the account screen: it answers the view's state queries from the signed-in user and a
 * sign-out flag, and turns button callbacks into navigation or sign-out. Its constructor registers
 * it as the view's data source and delegate. Sign-out first suspends on the view's confirmation
 * dialog. After a Yes, it sets the flag and launches the IO work that signs out and opens the
 * welcome page.
 */
package app.quanonex.church.myaccount

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.myaccount.changepassword.ChangePasswordController
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.webview.WebViewParameters
import kotlinx.coroutines.Dispatchers

class MyAccountController(
    private val view: MyAccountView,
    private val resources: Resources,
    sessionRepository: SessionRepository,
) :
    DonkeyController(view, sessionRepository),
    MyAccountView.DataSource,
    MyAccountView.Delegate,
    ChangePasswordController.Delegate {

    //region Internal members --------------------------------------------------------------------------------------------------------------------

    private var signingOut: Boolean = false

    //endregion

    //region Private interface -------------------------------------------------------------------------------------------------------------------

    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser

    /**
     * A null signed-in user counts as not allowed, so with no session both the delete-account and
     * two-step-verification items are hidden.
     */
    private val userCanDeleteAccount: Boolean
        get() = signedInUser?.canDeleteAccount ?: false

    private val userCanSeeMfaSettings: Boolean
        get() = signedInUser?.canSeeMFASettings ?: false

    private fun navigateBackIfPossible() {
        // Back is ignored once a confirmed sign-out has started; nothing here sets the flag back
        // to false, so the screen stays until the welcome page replaces it.
        if (signingOut) return
        view.navigateBack()
    }

    private fun navigateToChangePasswordPage() {
        view.navigateToChangePasswordPage { viewController: Any ->
            val controller = viewController as ChangePasswordController
            // The cast assumes the opened page's controller is a ChangePasswordController; setting
            // its delegate here is what routes onPasswordChanged back to this class.
            controller.delegate = this@MyAccountController
        }
    }

    private fun setSigningOut(value: Boolean) {
        // Each change is followed by notifyDataChanged so the view re-reads isSigningOut and shows
        // or hides its blocking indicator.
        signingOut = value
        view.notifyDataChanged()
    }

    private fun signOutAndNavigateToWelcomePage() {
        // Sign-out work runs on the IO dispatcher; cancelling notifications and opening the
        // welcome page start only after sessionRepository.signOut returns.
        launchWithSupervisorScope(Dispatchers.IO) {
            sessionRepository.signOut()
            view.cancelAllPushNotifications()
            view.navigateToWelcomePage()
        }
    }

    private fun signOutIfConfirmed() {
        launchWithSupervisorScope {
            // Suspends until the user answers the dialog; No or cancel ends here without touching
            // the flag or the session.
            val confirmed = view.confirmSignOut()
            if (!confirmed) return@launchWithSupervisorScope

            // The flag is set before sign-out starts, so back is blocked and the indicator shows
            // while the IO work runs.
            setSigningOut(true)
            signOutAndNavigateToWelcomePage()
        }
    }

    //endregion

    //region MyAccountView.DataSource ----------------------------------------------------------------------------------------------------------------

    override fun canDeleteAccount(): Boolean {
        return userCanDeleteAccount
    }

    override fun canEnableTwoStepsVerification(): Boolean {
        return userCanSeeMfaSettings
    }

    override fun isSigningOut(): Boolean {
        return signingOut
    }

    //endregion

    //region MyAccountView.Delegate ------------------------------------------------------------------------------------------------------------------

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onChangePasswordButtonClicked() {
        navigateToChangePasswordPage()
    }

    override fun onDeleteAccountButtonClicked() {
        view.navigateToDeleteAccountPage()
    }

    override fun onSignOutButtonClicked() {
        signOutIfConfirmed()
    }

    override fun onTermsAndConditionsClicked() {
        val title = resources.getString(R.string.link_terms_and_conditions)
        val pageUrl = resources.getString(R.string.terms_and_conditions_url)
        val webViewParameters = WebViewParameters(title, pageUrl)
        view.navigateToWebPage(webViewParameters)
    }

    override fun onTwoStepsVerificationSettingsButtonClicked() {
        view.navigateToTwoStepsVerificationSettingsPage()
    }

    //endregion

    //region ChangePasswordController.Delegate -------------------------------------------------------------------------------------------------------

    override fun onPasswordChanged() {
        view.notifyInformationMessage(InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED)
    }

    //endregion

    //region Lifecycle ---------------------------------------------------------------------------------------------------------------------------

    init {
        // Both view properties are lateinit, so the view must not query its data source or
        // delegate before this controller is constructed.
        view.dataSource = this
        view.delegate = this
    }

    //endregion

}
