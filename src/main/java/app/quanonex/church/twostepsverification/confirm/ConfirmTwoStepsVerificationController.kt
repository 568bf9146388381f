/*
 * Drives a screen where the user enters a six-digit confirmation code, either to finish signing in
 * or to enable multi-factor authentication, as chosen by twoStepsVerificationType. The controller
 * makes itself the view's data source and delegate, so the view reads state through the DataSource
 * methods and reports input through the Delegate callbacks. Typing updates the code and clears
 * error flags. Finish runs the matching repository call on the IO dispatcher, then moves to the
 * enabled page, a PIN page or the main page. Expired or unknown codes show an error with a Send
 * again button, and screen state round-trips through a bundle in onViewSave and onViewRestore.
 */
package app.quanonex.church.twostepsverification.confirm

import android.os.Parcelable
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.isExpiredConfirmationCode
import app.quanonex.church.api.isInvalidConfirmationCode
import app.quanonex.church.api.isInvalidOrExpiredMFASession
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.isDigitsOnly
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.donkey.MessageButtonType
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.PinFlow
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class ConfirmTwoStepsVerificationController(
    private val view: ConfirmTwoStepsVerificationView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), ConfirmTwoStepsVerificationView.DataSource, ConfirmTwoStepsVerificationView.Delegate {

    /**
     * Chooses which repository calls run and which restored fields are required.
     */
    var twoStepsVerificationType: TwoStepsVerificationType = TwoStepsVerificationType.SIGN_IN
    var emailAddress: String = ""
    /**
     * Kept so that a new sign-in code can be requested by calling signIn again with the same
     * credentials.
     */
    var password: String = ""
    var phoneNumber: String = ""
    /**
     * The setter refreshes the view on every change, and while true it also blocks back
     * navigation.
     */
    override var isLoading: Boolean = false
            private set(value) {
                field = value
                view.notifyDataChanged()
            }

    /**
     * Set from the last failed confirmation and cleared whenever the code is edited.
     */
    override var isExpiredConfirmationCode: Boolean = false
            private set
    override var isUnknownConfirmationCode: Boolean = false
            private set
    /**
     * Handed to the main page through MainParameters when sign-in ends there.
     */
    var informationMessageType: InformationMessageType? = null
    var pinFlow: PinFlow = PinFlow()

    private val canContinue: Boolean
            get() = hasValidConfirmationCode

    /**
     * Set false when a resend starts and back to true only if that resend throws, so after a
     * successful resend it stays false for this controller.
     */
    private var canResendConfirmationCode: Boolean = true
            set(value) {
                field = value
                view.notifyDataChanged()
            }
    /**
     * For example, "012345" passes, while "12345" (too short) and "12a456" (non-digit) fail.
     */
    private val hasValidConfirmationCode: Boolean
            get() = confirmationCode.length == 6 && confirmationCode.isDigitsOnly()
    private var confirmationCode: String = ""

    /**
     * Wired here so the view can query state as soon as the controller exists.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    // Helpers

    private fun confirmSignInOrMFAIfPossible() {
        // Finish does nothing until the code is six digits.
        if (!canContinue) {
            return
        }

        isLoading = true

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // For any other type no call is made, yet navigation still follows.
                when (twoStepsVerificationType) {
                    TwoStepsVerificationType.SIGN_IN -> sessionRepository.confirmSignIn(
                        emailAddress,
                        confirmationCode
                    )
                    TwoStepsVerificationType.ENABLE -> sessionRepository.confirmMFA(confirmationCode)
                    else -> Unit
                }

                // Reached only when the repository call did not throw.
                navigateToNextPage()
            } catch (exception: Exception) {
                handleNewPasswordOrLoginException(exception)
            }

            // Runs after success and after a handled failure alike, because the catch does not
            // rethrow.
            isLoading = false
        }
    }

    private fun sendConfirmationCodeAgain() {
        // Cleared before the request so the button cannot fire again while it is pending.
        canResendConfirmationCode = false

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                when (twoStepsVerificationType) {
                    // For sign-in, a fresh code is produced by signing in again with the stored
                    // email and password.
                    TwoStepsVerificationType.SIGN_IN -> sessionRepository.signIn(
                        emailAddress,
                        password
                    )
                    TwoStepsVerificationType.ENABLE -> sessionRepository.resendMFAConfirmationCode()
                    else -> Unit
                }

                view.notifyInformationMessage(InformationMessageType.MFA_CONFIRMATION_CODE_SEND_AGAIN)
            } catch (exception: Exception) {
                // Re-enabled only on failure, so the user can retry.
                canResendConfirmationCode = true
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    private fun handleNewPasswordOrLoginException(exception: Exception) {
        // A non-API exception gives null here, so both flags end up false and the generic error
        // path runs.
        val apiException = exception as? DonkeyApiException

        // An invalid or expired MFA session is reported the same way as an expired code.
        isExpiredConfirmationCode = (apiException?.isExpiredConfirmationCode == true || apiException?.isInvalidOrExpiredMFASession == true)
        isUnknownConfirmationCode = apiException?.isInvalidConfirmationCode == true

        when {
            isExpiredConfirmationCode || isUnknownConfirmationCode -> {
                val type = when {
                    // If both flags are true, the expired message wins.
                    isExpiredConfirmationCode -> ErrorMessageType.EXPIRED_CONFIRMATION_CODE
                    else -> ErrorMessageType.INVALID_CONFIRMATION_CODE
                }

                // The message button starts a resend, the same as the dedicated resend button.
                view.notifyErrorOccurred(type, buttonType = MessageButtonType.SEND_AGAIN) {
                    sendConfirmationCodeAgain()
                }
            }
            else -> onErrorOccurred(DonkeyError(exception))
        }
    }

    private fun navigateBackIfPossible() {
        if (isLoading) {
            return
        }

        view.navigateBack()
    }

    private fun navigateToMainPage() {
        // Clears the task so that going back cannot return to this screen.
        view.navigateToMainPage(
            MainParameters(informationMessageType),
            TransitionType.MODAL_PUSH,
            IntentFlagType.CLEAR_TASK_AND_NEW_TASK
        )
    }

    private fun navigateToNextPage() {
        val forgotPinFlow = givingRepository.forgotPinFlow

        // Order matters: enabling always goes to the enabled page, even during a forgot-PIN flow.
        // Otherwise a pending forgot-PIN flow leads to the PIN page, and if there is none, to the
        // main page.
        when {
            twoStepsVerificationType == TwoStepsVerificationType.ENABLE -> view.navigateToTwoStepsVerificationEnabledPage()
            forgotPinFlow != null -> navigateToPinPage(forgotPinFlow.pinFlow)
            else -> navigateToMainPage()
        }
    }

    private fun navigateToPinPage(pinFlow: PinFlow) {
        // The callback gets the new page's controller, which must be a PinController, and hands it
        // the flow.
        view.navigateToPinPage {
            (it as PinController).pinFlow = pinFlow
        }
    }

    // DataSource

    override fun canContinue(): Boolean = canContinue

    override fun canResendConfirmationCode(): Boolean = canResendConfirmationCode

    override fun isValidConfirmationCode(): Boolean = hasValidConfirmationCode

    override fun phoneNumber(): String = phoneNumber

    override fun twoStepsVerificationType(): TwoStepsVerificationType = twoStepsVerificationType

    // Delegate

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onConfirmationCodeChanged(confirmationCode: String) {
        // Any earlier error state is dropped as soon as the user edits the code.
        this.isExpiredConfirmationCode = false
        this.isUnknownConfirmationCode = false
        this.confirmationCode = confirmationCode
        view.notifyDataChanged()
    }

    override fun onFinishButtonClicked() {
        confirmSignInOrMFAIfPossible()
    }

    override fun onSendConfirmationCodeAgainButtonClicked() {
        sendConfirmationCodeAgain()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        val bundle = savedState.bundle

        // A missing key or an unknown enum name falls back to SIGN_IN.
        twoStepsVerificationType = if (bundle.containsKey("twoStepsVerificationType")) {
            bundle.get("twoStepsVerificationType") as String
        } else {
            null
        }?.let {
            try {
                TwoStepsVerificationType.valueOf(it)
            } catch (exception: IllegalArgumentException) {
                null
            }
        } ?: TwoStepsVerificationType.SIGN_IN

        // Missing text values become empty strings, which the checks at the end then treat as
        // blank.
        emailAddress = if (bundle.containsKey("emailAddress")) {
            bundle.get("emailAddress") as String
        } else {
            null
        } ?: ""

        password = if (bundle.containsKey("password")) {
            bundle.get("password") as String
        } else {
            null
        } ?: ""

        phoneNumber = if (bundle.containsKey("phoneNumber")) {
            bundle.get("phoneNumber") as String
        } else {
            null
        } ?: ""

        // A missing key or an unknown name leaves this null.
        informationMessageType = if (bundle.containsKey("informationMessageType")) {
            bundle.get("informationMessageType") as String
        } else {
            null
        }?.let {
            try {
                InformationMessageType.valueOf(it)
            } catch (exception: IllegalArgumentException) {
                null
            }
        }

        // The pin flow is stored as JSON
        pinFlow = if (bundle.containsKey("pinFlow")) {
            // A null string falls back to a new PinFlow. A JSON parse error is printed and
            // rethrown, which ends the restore there.
            bundle.getString("pinFlow")?.let {
                try {
                    getMoshi().adapter(PinFlow::class.java).fromJson(it)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
        } else {
            null
        } ?: PinFlow()

        // ENABLE needs a phone number and SIGN_IN needs both email and password. Without them the
        // screen navigates back instead of showing.
        if (this.twoStepsVerificationType == TwoStepsVerificationType.ENABLE && phoneNumber.isBlank()) {
            view.navigateBack()
        }

        if (this.twoStepsVerificationType == TwoStepsVerificationType.SIGN_IN && (emailAddress.isBlank() || password.isBlank())) {
            view.navigateBack()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        val bundle = state.bundle

        // Enums are saved by name so that restore can parse them with valueOf.
        bundle.putCharSequence("twoStepsVerificationType", twoStepsVerificationType.name)
        bundle.putCharSequence("emailAddress", emailAddress)
        bundle.putCharSequence("password", password)
        bundle.putCharSequence("phoneNumber", phoneNumber)
        // Removing the key when the value is null keeps a stale value from being restored later.
        informationMessageType?.let { bundle.putCharSequence("informationMessageType", it.name) } ?: bundle.remove("informationMessageType")

        val savedPinFlow: Any = pinFlow
        // Decides the storage form: a Parcelable instance is stored as is, and anything else is
        // stored as Moshi JSON, which the restore path reads with getString.
        if (savedPinFlow is Parcelable) {
            bundle.putParcelable("pinFlow", savedPinFlow)
        } else {
            bundle.putString("pinFlow", getMoshi().adapter(PinFlow::class.java).toJson(pinFlow))
        }
    }
}
