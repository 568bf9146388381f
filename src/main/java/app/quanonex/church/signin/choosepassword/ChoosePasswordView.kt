/*
 * Defines the contract for a password-choosing screen: the view sends user input and button events
 * to a Delegate, reads its display state back from a DataSource, and exposes navigation calls to
 * other pages.
 */
package app.quanonex.church.signin.choosepassword

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.PasswordValidationError

interface ChoosePasswordView : DonkeyView {

    /**
     * The view gets the current flow from DataSource.choosePasswordFlow().
     */
    enum class ChoosePasswordFlow {
        NORMAL,
        FORGOT_PASSWORD,
        FORGOT_PASSWORD_WITH_CONFIRMATION_CODE
    }

    /**
     * Each text callback passes the field's full current value.
     */
    interface Delegate {
        fun onPasswordChanged(password: String)
        fun onRepeatPasswordChanged(repeatPassword: String)
        fun onConfirmationCodeChanged(confirmationCode: String)
        fun onContinueButtonClicked()
        fun onBackButtonClicked()
    }

    /**
     * The view pulls state through these queries.
     */
    interface DataSource {
        fun choosePasswordFlow(): ChoosePasswordFlow
        fun isLoading(): Boolean
        fun canContinue(): Boolean
        fun hasEqualPasswords(): Boolean
        fun passwordValidationError(): PasswordValidationError
        fun isValidConfirmationCode(): Boolean
        fun isExpiredConfirmationCode(): Boolean
        fun isUnknownConfirmationCode(): Boolean
    }

    var delegate: Delegate
    var dataSource: DataSource
    /**
     * Both values are nullable, so callers must handle their absence.
     */
    val confirmationCode: String?
    val email: String?
    fun navigateToPinPage(callback: (Any?) -> Unit)
    fun navigateToConfirmTwoStepsVerificationPage(callback: (Any?) -> Unit)
    fun navigateToConfirmAccountPage(callback: (Any?) -> Unit)
    fun navigateBack()
}
