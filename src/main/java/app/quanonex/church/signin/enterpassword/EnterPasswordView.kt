/*
 * Defines the contract between the password screen and its controller. DataSource lets the view
 * pull enablement and loading state, and Delegate carries user actions back. The navigation
 * methods take a callback that configures the destination controller.
 */
package app.quanonex.church.signin.enterpassword

import app.quanonex.church.donkey.DonkeyView

interface EnterPasswordView : DonkeyView {
    interface DataSource {
        fun canContinue(): Boolean
        fun canSendForgotPasswordEmail(): Boolean
        fun isLoading(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onForgotPasswordButtonClicked()
        fun onPasswordChanged(password: String)
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()

    fun navigateToConfirmTwoStepsVerificationPage(configure: (Any) -> Unit)
    fun navigateToCreateProfilePage()

    fun navigateToForgotPasswordEmailPage(configure: (Any) -> Unit)
}
