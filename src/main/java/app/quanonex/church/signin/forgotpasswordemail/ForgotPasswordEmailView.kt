/*
 * Contract for the screen shown after a password reset email is sent: the view reports taps
 * through Delegate, reads its content from DataSource, and offers navigation commands.
 */
package app.quanonex.church.signin.forgotpasswordemail

import app.quanonex.church.donkey.DonkeyView

interface ForgotPasswordEmailView : DonkeyView {

    interface Delegate {
        fun onBackButtonClicked()
        fun onChooseNewPasswordButtonClicked()
        fun onOpenMyInBoxButtonClicked()
        fun onSendForgotPasswordEmailAgainButtonClicked()
    }

    interface DataSource {
        fun canSendForgotPasswordEmailAgain(): Boolean
        /**
         * A null address makes the implementation stop its screen setup early.
         */
        fun emailAddress() : String?
    }

    var delegate: Delegate
    var dataSource: DataSource
    fun navigateBack()
    fun navigateToChoosePasswordPage(controllerPreparationHandler: (Any) -> Unit)
    fun openMailApp()

}
