/*
 * Defines how the forgot-PIN screen and its controller talk: the view reads state through
 * DataSource, reports user actions through Delegate, and opens other pages on request.
 */
package app.quanonex.church.main.giving.pin.forgot

import app.quanonex.church.donkey.DonkeyView

interface ForgotPinView : DonkeyView {
    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    /**
     * The configure callback receives the next page's controller typed as Any, so callers cast it
     * before setting it up.
     */
    fun navigateToConfirmTwoStepsVerificationPage(configure: (Any) -> Unit)
    fun navigateToForgotPasswordEmailPage(configure: (Any) -> Unit)
    fun navigateToPinPage(configure: (Any) -> Unit)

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
}
