/*
 * Defines the contract between the email-entry screen and its controller. The screen reads state
 * through DataSource and reports input through Delegate. Each navigation call takes a configure
 * callback that receives the next page's controller.
 */
package app.quanonex.church.signin.enteremail

import app.quanonex.church.donkey.DonkeyView

interface EnterEmailView : DonkeyView {
    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    fun navigateToChoosePasswordPage(configure: (Any) -> Unit)
    fun navigateToConfirmAccountPage(configure: (Any) -> Unit)
    fun navigateToEnterPasswordPage(configure: (Any) -> Unit)

    interface DataSource {
        fun canContinue(): Boolean
        fun isLoading(): Boolean
        fun isUnknownEmailAddress(): Boolean
        fun isValidEmailAddress(): Boolean
        fun isValidHostname(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onEmailAddressChanged(emailAddress: String)
    }
}
