/*
 * Runs a screen where the signed-in user re-enters their account password before resetting a
 * forgotten PIN, or asks for a password-reset email instead. The view reads state through the
 * DataSource methods and reports taps through the Delegate methods, and init points both at this
 * controller. Both actions run on the IO dispatcher and share one loading flag that blocks further
 * taps while a request is in flight. The email path and the two-step path save a ForgotPinFlow
 * carrying the current pinFlow in the giving repository before navigating, and each resume clears
 * it.
 */
package app.quanonex.church.main.giving.pin.forgot

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.ForgotPinFlow
import app.quanonex.church.model.ForgotPinFlowType
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailController
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.confirm.TwoStepsVerificationType
import kotlinx.coroutines.Dispatchers


class ForgotPinController(
    private val view: ForgotPinView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), ForgotPinView.DataSource, ForgotPinView.Delegate {

    // State
    private var isLoading = false
    /**
     * Holds the latest text from onPasswordChanged; it is passed to signIn and handed on to the
     * two-step verification page.
     */
    private var password = ""

    /**
     * Forwarded as is to the PinController when the PIN page opens, so a null here leaves that
     * controller with a null delegate.
     */
    var pinControllerDelegate: PinController.Delegate? = null
    /**
     * Passed on to the PIN page and the two-step page, and stored inside every ForgotPinFlow
     * record this controller writes.
     */
    var pinFlow = PinFlow()

    /**
     * Read from the session on each access, so a missing user makes emailAddress null and both
     * actions exit without doing anything.
     */
    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser

    private val emailAddress: String?
        get() = signedInUser?.emailAddress

    /**
     * Continue needs a non-blank password and no request in flight; for example, a password of "
     * " keeps it false.
     */
    private val canContinue: Boolean
        get() = password.isNotBlank() && !isLoading

    private val canSendForgotPasswordEmail: Boolean
        get() = !isLoading

    // Implementation
    init {
        view.dataSource = this
        view.delegate = this
    }

    // ForgotPinView.DataSource
    override fun canContinue() = canContinue

    override fun canSendForgotPasswordEmail() = canSendForgotPasswordEmail

    override fun isLoading() = isLoading

    // ForgotPinView.Delegate
    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        signInIfPossible()
    }

    override fun onForgotPasswordButtonClicked() {
        sendForgotPasswordEmailIfPossible()
    }

    override fun onPasswordChanged(password: String) {
        passwordChanged(password)
    }

    // Overrides
    override fun onViewResume() {
        super.onViewResume()

        // Drops any flow record saved by the email or two-step paths whenever this screen comes
        // back into view.
        givingRepository.forgotPinFlow = null
    }

    // Logic
    private fun sendForgotPasswordEmailIfPossible() {
        // Runs on the IO dispatcher. The guard is checked again inside the coroutine so a second
        // tap made while a send is in flight does nothing.
        launchWithSupervisorScope(Dispatchers.IO) {
            if (!canSendForgotPasswordEmail) return@launchWithSupervisorScope

            // With no email the coroutine exits before setLoading, so the loading flag stays
            // false.
            val emailAddress = emailAddress ?: return@launchWithSupervisorScope
            setLoading(true)

            try {
                sessionRepository.sendForgotPasswordEmail(emailAddress)

                // Save the current state of the forgot pin flow
                givingRepository.forgotPinFlow =
                    ForgotPinFlow(type = ForgotPinFlowType.FORGOT_PIN_AND_FORGOT_PASSWORD, pinFlow = pinFlow)

                navigateToForgotPasswordEmailPage()
            } catch (exception: Exception) {
                // A failure in the send, in saving the record or in navigation is reported here,
                // and the screen stays where it is.
                onErrorOccurred(DonkeyError(exception))
            }

            // Runs after both success and a caught failure, so the buttons re-enable either way.
            setLoading(false)
        }
    }

    private fun signInIfPossible() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Re-checked inside the coroutine, so a tap made while a sign-in is running does
            // nothing.
            if (!canContinue) return@launchWithSupervisorScope

            val emailAddress = emailAddress ?: return@launchWithSupervisorScope
            setLoading(true)

            try {
                sessionRepository.signIn(emailAddress, password)
                navigateToNextPage()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }

            setLoading(false)
        }
    }

    private fun navigateToConfirmTwoStepsVerificationPage() {
        // Without an MFA phone number or an email this returns without navigating.
        val phoneNumber = sessionRepository.mfaPhoneNumber ?: return
        val emailAddress = emailAddress ?: return

        view.navigateToConfirmTwoStepsVerificationPage { controller ->
            val confirmTwoStepsVerificationController = controller as ConfirmTwoStepsVerificationController
            confirmTwoStepsVerificationController.twoStepsVerificationType = TwoStepsVerificationType.SIGN_IN
            confirmTwoStepsVerificationController.emailAddress = emailAddress
            confirmTwoStepsVerificationController.password = password
            confirmTwoStepsVerificationController.phoneNumber = phoneNumber
            confirmTwoStepsVerificationController.pinFlow = pinFlow
        }
    }

    private fun navigateToForgotPasswordEmailPage() {
        view.navigateToForgotPasswordEmailPage { controller ->
            val forgotPasswordEmailController = controller as ForgotPasswordEmailController
            forgotPasswordEmailController.emailAddress = emailAddress
        }
    }

    private fun navigateToNextPage() {
        // If the sign-in must be confirmed, a FORGOT_PIN record is saved and the two-step page
        // opens. Otherwise the PIN page opens directly and no record is saved.
        if (sessionRepository.getMustConfirmSignIn()) {
            givingRepository.forgotPinFlow =
                ForgotPinFlow(type = ForgotPinFlowType.FORGOT_PIN, pinFlow = pinFlow)

            navigateToConfirmTwoStepsVerificationPage()
        } else {
            navigateToPinPage()
        }
    }

    private fun navigateToPinPage() {
        view.navigateToPinPage { controller ->
            val pinController = controller as PinController
            pinController.delegate = pinControllerDelegate
            pinController.pinFlow = pinFlow
        }
    }

    private fun passwordChanged(password: String) {
        this.password = password
        // Lets the view query canContinue again after each keystroke.
        view.notifyDataChanged()
    }

    /**
     * Called from the IO coroutines, so notifyDataChanged runs on that thread too.
     */
    private fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }
}
