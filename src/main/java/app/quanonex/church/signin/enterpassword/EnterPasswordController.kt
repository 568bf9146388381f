/*
 * Drives the password step of sign-in. The view pulls button state from this controller through
 * DataSource and reports taps and text edits back through Delegate. The email address must be
 * handed in by whoever opens the page, or restored from saved state; without it the page backs out
 * on resume. Sign-in and forgot-password requests run in IO coroutines that share one isLoading
 * flag, refresh the view, and on success move to the next page.
 */
package app.quanonex.church.signin.enterpassword

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Page
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.repository.NotificationSettingsRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailController
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.confirm.TwoStepsVerificationType
import kotlinx.coroutines.Dispatchers

class EnterPasswordController(
    private val view: EnterPasswordView,
    private val notificationSettingsRepository: NotificationSettingsRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), EnterPasswordView.DataSource, EnterPasswordView.Delegate {

    /**
     * Updated on every edit through onPasswordChanged, and also passed on to the two-step
     * confirmation page.
     */
    private var password: String = ""
    /**
     * Shared by both requests, so while either one runs, both Continue and forgot-password are
     * disabled.
     */
    private var isLoading = false

    /**
     * A whitespace-only password such as "   " counts as blank, so Continue stays disabled.
     */
    private val canContinue get() = password.isNotBlank() && !isLoading
    private val canSendForgotPasswordEmail get() = !isLoading

    /**
     * Set by whoever opens this page, and kept across view recreation by onViewSave and
     * onViewRestore.
     */
    var emailAddress: String? = null

    /**
     * Registers itself as both data source and delegate, so the view queries state here and
     * reports its events here.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    private fun sendForgotPasswordEmailIfPossible() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Unlike signInIfPossible, these guards run inside the coroutine, so a missing email
            // or a running request ends the launched job without any effect.
            val emailAddress = emailAddress ?: return@launchWithSupervisorScope
            if (!canSendForgotPasswordEmail) return@launchWithSupervisorScope
            isLoading = true
            view.notifyDataChanged()
            try {
                sessionRepository.sendForgotPasswordEmail(emailAddress)
                navigateToForgotPasswordEmailPage()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            // Runs after both success and failure, because the catch block does not return.
            isLoading = false
            view.notifyDataChanged()
        }
    }

    private fun signInIfPossible() {
        // Checked before launching, so a second tap while loading starts no second request.
        if (!canContinue) return
        val emailAddress = emailAddress ?: return

        launchWithSupervisorScope(Dispatchers.IO) {
            isLoading = true
            view.notifyDataChanged()
            try {
                sessionRepository.signIn(emailAddress, password)
                // On success isLoading stays true, which keeps the buttons disabled while the page
                // navigates away.
                navigateToNextPage()
            } catch (exception: Exception) {
                // Only the failure path clears loading here, so the user can try again.
                isLoading = false
                view.notifyDataChanged()
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    private fun navigateToConfirmTwoStepsVerificationPage() {
        val emailAddress = emailAddress ?: return
        // If the repository has no MFA phone number, the method returns without navigating.
        val phoneNumber = sessionRepository.mfaPhoneNumber ?: return

        // The callback receives the destination controller. It is cast and filled with the sign-in
        // type and the credentials the confirmation step needs.
        view.navigateToConfirmTwoStepsVerificationPage {
            (it as ConfirmTwoStepsVerificationController).twoStepsVerificationType = TwoStepsVerificationType.SIGN_IN
            it.emailAddress = emailAddress
            it.password = password
            it.phoneNumber = phoneNumber
        }
    }

    private fun navigateToForgotPasswordEmailPage() {
        val emailAddress = emailAddress ?: return

        // The email is copied onto the destination controller before it is shown.
        view.navigateToForgotPasswordEmailPage {
            (it as ForgotPasswordEmailController).emailAddress = emailAddress
        }
    }

    /**
     * Checks run in priority order: required two-step confirmation first, then the push-permission
     * prompt, then the main page. For example, with mustConfirmSignIn false, no notification
     * permission, and asking allowed, the permission page opens modally with MAIN as its follow-up
     * page.
     */
    private fun navigateToNextPage() {
        val canAskOrEnablePushPermission = notificationSettingsRepository.canAskOrEnablePushPermission
        val hasPushPermission = view.hasPermission(AndroidPermission.POST_NOTIFICATIONS)
        val mustConfirmSignIn = sessionRepository.getMustConfirmSignIn()

        if (mustConfirmSignIn) {
            navigateToConfirmTwoStepsVerificationPage()
        } else if (!hasPushPermission && canAskOrEnablePushPermission) {
            view.navigateToAskOrEnablePushPermissionPage(
                AskOrEnablePushPermissionParameters(Page.MAIN),
                TransitionType.MODAL_PUSH
            )
        } else {
            // Fallback when neither confirmation nor the permission prompt applies. It uses no
            // transition and the CLEAR_TASK_AND_NEW_TASK flag type.
            view.navigateToMainPage(
                transitionType = TransitionType.NONE,
                intentFlagType = IntentFlagType.CLEAR_TASK_AND_NEW_TASK
            )
        }
    }

    override fun canContinue() = canContinue
    override fun canSendForgotPasswordEmail() = canSendForgotPasswordEmail
    override fun isLoading() = isLoading

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        signInIfPossible()
    }

    override fun onForgotPasswordButtonClicked() {
        sendForgotPasswordEmailIfPossible()
    }

    /**
     * Every edit refreshes the view, because canContinue depends on the password.
     */
    override fun onPasswordChanged(password: String) {
        this.password = password
        view.notifyDataChanged()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // A missing key gives null, which onViewResume then treats as a reason to leave the page.
        emailAddress = if (bundle.containsKey("emailAddress")) {
            bundle.get("emailAddress") as String
        } else {
            null
        }
    }

    override fun onViewResume() {
        super.onViewResume()

        // The page cannot sign in without an email, so it goes back instead of showing a form that
        // cannot be used.
        if (emailAddress == null) {
            view.navigateBack()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        // Removing the key when the email is null keeps an email from an earlier save out of the
        // bundle.
        emailAddress?.let {
            state.bundle.putCharSequence("emailAddress", it)
        } ?: run {
            state.bundle.remove("emailAddress")
        }
    }
}
