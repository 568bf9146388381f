package app.quanonex.church.welcome

import app.quanonex.church.donkey.DonkeyView

/**
 * The signed-out entry of the app: an animated intro with a continue button and a terms and
 * conditions link. A signed-in user never stays here.
 */
interface WelcomeView : DonkeyView {

    interface Delegate {
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onTermsAndConditionsClicked()
    }

    /**
     * The screen shows no data of its own: it has nothing to ask its controller.
     */
    interface DataSource

    var delegate: Delegate
    var dataSource: DataSource

    /**
     * Called when back is pressed on the welcome page.
     */
    fun navigateBack()
    /**
     * Where the continue button leads: the first page of the sign-in flow.
     */
    fun navigateToEnterEmailPage()

    /**
     * Opens the main page and closes this one, so back does not return to the welcome page.
     */
    fun navigateToMainPage()
}
