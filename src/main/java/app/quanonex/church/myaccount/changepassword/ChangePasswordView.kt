/*
 * Defines the contract between the change-password screen and its controller. The screen reports
 * user actions through Delegate and reads all state through DataSource on demand instead of
 * storing it.
 */
package app.quanonex.church.myaccount.changepassword

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.PasswordValidationError

interface ChangePasswordView : DonkeyView {

    interface Delegate {
        fun onBackButtonClicked()
        fun onCurrentPasswordChanged(password: String)
        fun onFinishButtonClicked()
        fun onNewPasswordChanged(password: String)
        fun onRepeatPasswordChanged(password: String)
    }

    interface DataSource {
        fun canFinish(): Boolean
        fun hasEqualPasswords(): Boolean
        fun isLoading(): Boolean
        fun passwordValidationError(): PasswordValidationError
    }

    /**
     * Both are assigned by ChangePasswordController's init block.
     */
    var delegate: Delegate
    var dataSource: DataSource

    fun navigateBack()
}
