/*
 * Runs the change-password screen: it keeps the three typed passwords and a loading flag, answers
 * the view's DataSource queries from them, and handles its Delegate events. Each text change
 * stores the value and asks the view to refresh. A finish request goes ahead only when canContinue
 * holds. It then calls sessionRepository.changePassword on the IO dispatcher and returns to Main,
 * where it either tells the delegate and navigates back or maps the exception to an error message.
 * Loading is set before the launch and cleared in finally, so the view shows progress for exactly
 * the request's duration.
 */
package app.quanonex.church.myaccount.changepassword

import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.isInvalidUsernameOrPassword
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.PasswordValidationError
import app.quanonex.church.model.PasswordValidator
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Registers itself as both the view's data source and its delegate, so the view's lateinit
 * properties are filled as soon as this controller is constructed.
 */
class ChangePasswordController(
    private val view: ChangePasswordView,
    private val passwordValidator: PasswordValidator,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), ChangePasswordView.DataSource, ChangePasswordView.Delegate {

    interface Delegate {
        fun onPasswordChanged()
    }

    /**
     * Optional listener; when it is null a successful change still navigates back.
     */
    var delegate: Delegate? = null

    // PRIVATE STORED
    private var isLoading = false
    /**
     * All three fields start empty, so canContinue is false until the user has typed into each.
     */
    private var currentPassword = ""
    private var newPassword = ""
    private var repeatPassword = ""

    // CONSTRUCTOR
    init {
        view.dataSource = this
        view.delegate = this
    }

    // CHANGE PASSWORD
    private fun changePassword() {
        // The flag is raised before launching, so canContinue turns false and a second finish
        // event during the request is ignored by changePasswordIfPossible.
        setLoading(true)
        launchWithSupervisorScope(Dispatchers.Main) {
            try {
                // Only the repository call is moved off the main thread; any exception it throws
                // lands in the catch below.
                withContext(Dispatchers.IO) { sessionRepository.changePassword(currentPassword, newPassword) }
                // The delegate is told before the screen closes.
                delegate?.onPasswordChanged()
                view.navigateBack()
            } catch (e: Exception) {
                handleException(e)
            } finally {
                // Runs after both success and failure, so finish becomes available again after an
                // error.
                setLoading(false)
            }
        }
    }

    private fun changePasswordIfPossible() {
        // Guards both the finish menu item and the keyboard action, which both end up here.
        if (!canContinue) return
        changePassword()
    }

    // COMPUTED
    private val canContinue
        get() = currentPassword.isNotEmpty()
            && hasValidPassword
            && hasEqualPasswords
            && !isLoading

    /**
     * For example, "abc1" and "abc1" match, while "abc1" and "abc" do not, which blocks finishing.
     */
    private val hasEqualPasswords get() = newPassword == repeatPassword
    private val hasValidPassword get() = passwordValidationError == PasswordValidationError.NONE
    /**
     * Recomputed by the validator on every read, so it always reflects the latest newPassword.
     */
    private val passwordValidationError get() = passwordValidator.validate(newPassword)

    // HANDLE EXCEPTION
    private fun handleException(e: Exception) {
        // An invalid-credentials API error is reported as a wrong current password; every other
        // exception, including other API errors, goes to the generic onErrorOccurred path.
        if (e is DonkeyApiException) {
            if (e.isInvalidUsernameOrPassword) {
                view.notifyErrorOccurred(ErrorMessageType.INVALID_CURRENT_PASSWORD)
                return
            }
        }
        onErrorOccurred(DonkeyError(e))
    }

    // SET LOADING
    private fun setLoading(value: Boolean) {
        // Each change of the flag triggers a view refresh, so the finish button and indicator
        // follow it.
        isLoading = value
        view.notifyDataChanged()
    }

    // INTERFACE: ChangePasswordView.DataSource
    override fun canFinish(): Boolean = canContinue
    override fun hasEqualPasswords(): Boolean = hasEqualPasswords
    override fun isLoading(): Boolean = isLoading
    override fun passwordValidationError(): PasswordValidationError = passwordValidationError

    // INTERFACE: ChangePasswordView.Delegate
    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onCurrentPasswordChanged(password: String) {
        currentPassword = password
        view.notifyDataChanged()
    }

    override fun onFinishButtonClicked() {
        changePasswordIfPossible()
    }

    override fun onNewPasswordChanged(password: String) {
        newPassword = password
        view.notifyDataChanged()
    }

    override fun onRepeatPasswordChanged(password: String) {
        repeatPassword = password
        view.notifyDataChanged()
    }
}
