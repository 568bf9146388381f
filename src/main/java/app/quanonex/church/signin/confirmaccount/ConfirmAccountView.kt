/*
 * Defines the contract between the confirmation screen and its controller. The view pulls state
 * through DataSource and reports taps through Delegate, and the controller calls the navigation
 * and mail-app actions.
 */
package app.quanonex.church.signin.confirmaccount

import app.quanonex.church.donkey.DonkeyView

interface ConfirmAccountView : DonkeyView {
    interface DataSource {
        fun canSendConfirmAccountEmailAgain(): Boolean
        fun emailAddress(): String?
    }
    interface Delegate {
        fun onBackButtonClicked()
        fun onOpenMyInBoxButtonClicked()
        fun onSendConfirmAccountEmailAgainButtonClicked()
        fun onWrongEmailAddressButtonClicked()
    }

    var dataSource: ConfirmAccountView.DataSource
    var delegate: ConfirmAccountView.Delegate

    fun navigateToCreateProfilePage()
    fun navigateToEnterEmailPage()
    /**
     * The configure callback receives the next screen's controller, so the caller can hand it
     * data.
     */
    fun navigateToEnterPasswordPage(configure: (Any) -> Unit)
    fun openMailApp()
}
