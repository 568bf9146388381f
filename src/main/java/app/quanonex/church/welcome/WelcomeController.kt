package app.quanonex.church.welcome

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.webview.WebViewParameters

/**
 * Sends a signed-in user on to the main page whenever the welcome page comes to the front; a
 * signed-out user stays and continues to the sign-in flow from here.
 */
class WelcomeController(
    private val view: WelcomeView,
    private val resources: Resources,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), WelcomeView.DataSource, WelcomeView.Delegate {

    /**
     * Set by the page that opens this one after the account was confirmed; the confirmation is
     * shown once, the first time the page is resumed.
     */
    private var hasConfirmedAccount = false

    /**
     * Both are set before the view can call back or ask anything.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Called before the page is first resumed, or the confirmation is missed.
     */
    fun setHasConfirmedAccount(hasConfirmedAccount: Boolean) {
        this.hasConfirmedAccount = hasConfirmedAccount
    }

    override fun onViewResume() {
        super.onViewResume()
        // Checked first: a signed-in user leaves at once, and the confirmation flag is left as it
        // is.
        if (sessionRepository.isSignedIn) {
            view.navigateToMainPage()
            return
        }
        if (hasConfirmedAccount) {
            // Cleared before the message is shown, so later resumes don't show it again.
            hasConfirmedAccount = false
            view.notifyInformationMessage(InformationMessageType.ACCOUNT_CONFIRMED)
        }
    }

    // region WelcomeView.Delegate
    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        view.navigateToEnterEmailPage()
    }

    override fun onTermsAndConditionsClicked() {
        val title = resources.getString(R.string.link_terms_and_conditions)
        val pageUrl = resources.getString(R.string.terms_and_conditions_url)
        view.navigateToWebPage(WebViewParameters(title, pageUrl))
    }
    // endregion
}
