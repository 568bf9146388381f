/*
 * Runs the choose-password page, where a user either signs up with a new password or, in
 * forgot-password flows, sets a new password using an emailed six-digit confirmation code. The
 * view pushes each edit through the delegate callbacks. The controller stores the raw input and
 * calls notifyDataChanged, and the view then re-reads the data source methods, which are computed
 * afresh from that input on every call. Continue starts one coroutine on Dispatchers.IO that calls
 * the repositories, toggles isLoading around the work, and then navigates or reports an error.
 * Email, code and flow are saved to and restored from a bundle.
 */
package app.quanonex.church.signin.choosepassword

import android.os.Parcelable
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.isExpiredConfirmationCode
import app.quanonex.church.api.isInvalidConfirmationCode
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.implies
import app.quanonex.church.common.extension.core.isDigitsOnly
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.donkey.MessageButtonType
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.ForgotPinFlowType
import app.quanonex.church.model.Page
import app.quanonex.church.model.PasswordValidationError
import app.quanonex.church.model.PasswordValidator
import app.quanonex.church.model.PinFlow
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.confirmaccount.ConfirmAccountController
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.confirm.TwoStepsVerificationType
import kotlinx.coroutines.Dispatchers

/**
 * Serves as both the view's data source and its delegate; sessionRepository is handed to
 * DonkeyController and used from there.
 */
class ChoosePasswordController(
    private val view: ChoosePasswordView,
    private val passwordValidator: PasswordValidator,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), ChoosePasswordView.DataSource, ChoosePasswordView.Delegate {

    // Data

    private var password = ""
    private var repeatPassword = ""
    /**
     * Stays null until the user types a code or init takes one from the view;
     * hasValidConfirmationCode treats null as invalid.
     */
    private var confirmationCode: String? = null
    /**
     * Public, so the page that navigates here can set it, as this controller does for the
     * confirm-account page.
     */
    var emailAddress = ""
    var choosePasswordFlow = ChoosePasswordView.ChoosePasswordFlow.NORMAL

    // UI properties

    private var isExpiredConfirmationCode = false
    private var isUnknownConfirmationCode = false
    /**
     * Besides driving the view, this makes canContinue false, so Continue cannot start a second
     * request while one is running.
     */
    private var isLoading = false

    // View data source

    override fun canContinue() = canContinue

    override fun choosePasswordFlow() = choosePasswordFlow

    override fun hasEqualPasswords() = hasEqualPasswords

    override fun isExpiredConfirmationCode() = isExpiredConfirmationCode

    override fun isLoading() = isLoading

    override fun isUnknownConfirmationCode() = isUnknownConfirmationCode

    override fun isValidConfirmationCode() = hasValidConfirmationCode

    override fun passwordValidationError() = passwordValidationError

    // View delegate

    override fun onBackButtonClicked() = view.navigateBack()

    /**
     * Editing the code clears both error flags, so a fresh code is not shown as expired or
     * unknown.
     */
    override fun onConfirmationCodeChanged(confirmationCode: String) {
        isExpiredConfirmationCode = false
        isUnknownConfirmationCode = false
        this.confirmationCode = confirmationCode
        view.notifyDataChanged()
    }

    override fun onContinueButtonClicked() = continueIfPossible()

    override fun onPasswordChanged(password: String) {
        this.password = password
        view.notifyDataChanged()
    }

    override fun onRepeatPasswordChanged(password: String) {
        repeatPassword = password
        view.notifyDataChanged()
    }

    // Init

    init {
        // Hooked up first, so that any notifyDataChanged from here on reaches this controller.
        view.dataSource = this
        view.delegate = this
        val confirmationCode = view.confirmationCode
        val email = view.email
        // Both values are needed to enter FORGOT_PASSWORD; if either is missing the page stays in
        // NORMAL sign-up mode.
        if (confirmationCode != null && email != null) {
            this.confirmationCode = confirmationCode
            emailAddress = email
            choosePasswordFlow = ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD
        }
    }

    // Actions

    private fun confirmNewPasswordAndLogin() {
        launchWithSupervisorScope(Dispatchers.IO) {
            setLoading(true)
            try {
                // The new password is confirmed before sign-in so that sign-in uses it; a failure
                // in either call skips navigation and goes to the handler.
                sessionRepository.confirmNewPassword(confirmationCode!!, emailAddress, password)
                sessionRepository.signIn(emailAddress, password)
                navigateToNextPage()
            } catch (e: Exception) {
                handleNewPasswordOrLoginException(e)
            }
            // Runs after both the success and the failure path, so the loading state is always
            // reset.
            setLoading(false)
        }
    }

    /**
     * Called only from the SEND_AGAIN button of the confirmation-code error message.
     */
    private fun sendConfirmationCode() {
        launchWithSupervisorScope(Dispatchers.IO) {
            setLoading(true)
            try {
                sessionRepository.sendForgotPasswordEmail(emailAddress)
                val type = InformationMessageType.FORGOT_PASSWORD_EMAIL_SEND_AGAIN
                view.notifyInformationMessage(type)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            setLoading(false)
        }
    }

    private fun signUp() {
        launchWithSupervisorScope(Dispatchers.IO) {
            setLoading(true)
            try {
                // On success the user still has to confirm the account, so the next page is the
                // confirm-account page rather than the main page.
                sessionRepository.signUp(emailAddress, password)
                navigateToConfirmAccountPage()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            setLoading(false)
        }
    }

    private fun continueIfPossible() {
        if (!canContinue) return
        // Forgot-password flows confirm a new password; every other flow, such as NORMAL, signs up
        // a new account.
        if (isNewPasswordFlow) {
            confirmNewPasswordAndLogin()
        } else {
            signUp()
        }
    }

    // Derived properties

    private val canContinue get() =
        (isNewPasswordFlow implies hasValidConfirmationCode) &&
                hasValidPassword &&
                hasEqualPasswords &&
                !isLoading

    /**
     * Two empty fields count as equal, but hasValidPassword is checked alongside this in
     * canContinue.
     */
    private val hasEqualPasswords get() = password == repeatPassword

    /**
     * "123456" passes; "12345" fails on length; null fails because null?.length is null, which
     * never equals 6.
     */
    private val hasValidConfirmationCode get() =
        confirmationCode?.length == 6 && confirmationCode!!.isDigitsOnly()

    /**
     * The validator runs again on every read, so the result always matches the current password.
     */
    private val hasValidPassword get() = passwordValidationError == PasswordValidationError.NONE

    private val isNewPasswordFlow get() =
        choosePasswordFlow in arrayOf(
            ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD,
            ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD_WITH_CONFIRMATION_CODE
        )

    private val passwordValidationError get() = passwordValidator.validate(password)

    // Helpers

    private fun handleNewPasswordOrLoginException(e: Exception) {
        // Exceptions that are not DonkeyApiException leave both flags false and get the generic
        // error.
        val donkeyApiException = e as? DonkeyApiException
        isExpiredConfirmationCode = donkeyApiException?.isExpiredConfirmationCode ?: false
        isUnknownConfirmationCode = donkeyApiException?.isInvalidConfirmationCode ?: false
        if (!isExpiredConfirmationCode && !isUnknownConfirmationCode) {
            onErrorOccurred(DonkeyError(e))
            return
        }
        // In FORGOT_PASSWORD either code problem shows EXPIRED_FORGOT_PASSWORD_REQUEST. In other
        // flows an expired code shows EXPIRED_CONFIRMATION_CODE, and an unknown one shows
        // INVALID_CONFIRMATION_CODE.
        val type = when {
            choosePasswordFlow == ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD ->
                ErrorMessageType.EXPIRED_FORGOT_PASSWORD_REQUEST
            isExpiredConfirmationCode -> ErrorMessageType.EXPIRED_CONFIRMATION_CODE
            else -> ErrorMessageType.INVALID_CONFIRMATION_CODE
        }
        view.notifyErrorOccurred(type, buttonType = MessageButtonType.SEND_AGAIN) { sendConfirmationCode() }
    }

    private fun navigateToConfirmAccountPage() {
        view.navigateToConfirmAccountPage { (it as ConfirmAccountController).emailAddress = emailAddress }
    }

    /**
     * Navigates only when the session has an MFA phone number; the new password is passed on for
     * the second sign-in step.
     */
    private fun navigateToConfirmTwoStepsVerificationPage() {
        sessionRepository.mfaPhoneNumber?.let { phoneNumber ->
            view.navigateToConfirmTwoStepsVerificationPage { (it as ConfirmTwoStepsVerificationController).let {
                it.emailAddress = emailAddress
                it.password = password
                it.phoneNumber = phoneNumber
                it.twoStepsVerificationType = TwoStepsVerificationType.SIGN_IN
                // Show 'info' message for creating a new password
                it.informationMessageType = InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED
            }}
        }
    }

    private fun navigateToMainPage() {
        // Show 'info' message for creating a new password
        val parameters = MainParameters(InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED)
        // The main page is opened as a new task, which clears the sign-in pages from the back
        // stack.
        val flags = IntentFlagType.CLEAR_TASK_AND_NEW_TASK
        val transition = TransitionType.MODAL_PUSH
        view.navigateToMainPage(parameters, transition, flags)
    }

    /**
     * Checked in order. Two-step confirmation comes first. Next comes an active
     * forgot-PIN-and-password flow. The main page follows if notification permission is granted,
     * and otherwise the permission page opens and targets the main page.
     */
    private fun navigateToNextPage() {
        val forgotPinFlow = givingRepository.forgotPinFlow
        when {
            sessionRepository.getMustConfirmSignIn() -> navigateToConfirmTwoStepsVerificationPage()
            forgotPinFlow?.type ==
                    ForgotPinFlowType.FORGOT_PIN_AND_FORGOT_PASSWORD ->
                navigateToPinPage(forgotPinFlow.pinFlow)
            view.hasPermission(AndroidPermission.POST_NOTIFICATIONS) -> navigateToMainPage()
            else -> view.navigateToAskOrEnablePushPermissionPage(
                AskOrEnablePushPermissionParameters(Page.MAIN),
                TransitionType.MODAL_PUSH
            )
        }
    }

    private fun navigateToPinPage(flow: PinFlow) {
        view.navigateToPinPage { (it as PinController).pinFlow = flow }
    }

    /**
     * Notifies the view, because isLoading feeds both the loading display and canContinue.
     */
    private fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }

    // Saved state

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        // Passwords are not saved, so after restore they are empty and Continue stays disabled
        // until they are retyped.
        state.bundle.putCharSequence("emailAddress", emailAddress)
        val code = confirmationCode
        if (code == null) {
            state.bundle.remove("confirmationCode")
        } else {
            state.bundle.putCharSequence("confirmationCode", code)
        }
        // Typed as Any so that the Parcelable check compiles for an enum type.
        val flow: Any = choosePasswordFlow
        if (flow is Parcelable) {
            state.bundle.putParcelable("choosePasswordFlow", flow)
        } else {
            val json = moshi.adapter(ChoosePasswordView.ChoosePasswordFlow::class.java).toJson(choosePasswordFlow)
            state.bundle.putString("choosePasswordFlow", json)
        }
    }

    /**
     * Restores in the same keys that onViewSave writes.
     */
    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // A missing key falls back to an empty email.
        emailAddress = (if (bundle.containsKey("emailAddress")) bundle.get("emailAddress") as String else null) ?: ""
        confirmationCode = if (bundle.containsKey("confirmationCode")) bundle.get("confirmationCode") as String else null
        // The flow is stored as JSON
        val flowJson = if (bundle.containsKey("choosePasswordFlow")) bundle.getString("choosePasswordFlow", null) else null
        // A JSON parse failure is printed and rethrown, not ignored.
        val flow = flowJson?.let {
            try {
                moshi.adapter(ChoosePasswordView.ChoosePasswordFlow::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
        // A missing or null flow value restores as NORMAL.
        choosePasswordFlow = flow ?: ChoosePasswordView.ChoosePasswordFlow.NORMAL
    }
}
