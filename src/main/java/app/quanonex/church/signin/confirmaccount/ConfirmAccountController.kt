/*
 * Runs the screen that waits for an emailed account confirmation. While the view is resumed, it
 * keeps asking the session repository whether the email address is confirmed. Once it is, it
 * routes to profile creation or password entry, depending on whether the repository allows
 * sign-in. The address is set by the caller or restored from saved state, and the view reads it
 * back through the data source. Polling starts on resume and is cancelled on pause.
 */
package app.quanonex.church.signin.confirmaccount

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.launchWithSupervisorScopeAndReturnJob
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.enterpassword.EnterPasswordController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ConfirmAccountController(
    private val view: ConfirmAccountView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), ConfirmAccountView.DataSource, ConfirmAccountView.Delegate {
    /**
     * Registers itself as both data source and delegate, so the view's reads and button callbacks
     * all land on this controller.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    // Data

    var emailAddress: String? = null

    // State

    private var checkEmailAddressJob: Job? = null
    /**
     * Set false before a resend request and set true again only if the request fails. After one
     * successful resend it stays false for the controller's lifetime.
     */
    private var canSendConfirmAccountEmailAgain: Boolean = true


    // Private functions

    // Polls every two seconds until the account is confirmed
    private fun checkIfUserAlreadyHasConfirmedHisAccount() {
        // Without an email address there is nothing to check, so no polling starts.
        val emailAddress = emailAddress ?: return

        // Each round calls this method again, which overwrites checkEmailAddressJob with the next
        // round's job. That keeps the reference current, so onViewPause cancels the live round
        // rather than a finished one.
        checkEmailAddressJob = launchWithSupervisorScopeAndReturnJob(Dispatchers.IO) {
            try {
                val checkEmailAddressResult = sessionRepository.checkEmailAddress(emailAddress)

                if (checkEmailAddressResult.isConfirmed) {
                    navigateToNextPage()
                    return@launchWithSupervisorScopeAndReturnJob
                }
            } catch (exception: Exception) {
                // A failed check is only logged, so a network error just means another try after
                // the delay.
                exception.printStackTrace()
            }

            // delay is cancellable, so a pause during the wait ends the chain here, before the
            // next check.
            delay(2_000L)

            checkIfUserAlreadyHasConfirmedHisAccount()
        }
    }

    private fun resendConfirmAccountEmail() {
        launchWithSupervisorScope(Dispatchers.IO) {
            val emailAddress = emailAddress ?: return@launchWithSupervisorScope

            try {
                // The flag is cleared before the network call, and the view is refreshed, so taps
                // during the request are ignored by resendConfirmAccountEmailIfPossible.
                setCanSendConfirmAccountEmailAgain(false)

                sessionRepository.resendConfirmationCode(emailAddress)

                view.notifyInformationMessage(InformationMessageType.CONFIRM_ACCOUNT_EMAIL_SEND_AGAIN)
            } catch (exception: Exception) {
                // Re-enables resending so the user can retry, then reports the error.
                setCanSendConfirmAccountEmailAgain(true)

                onErrorOccurred(DonkeyError(exception))
            }
        }
    }


    // Conform DonkeyController to delegate

    override fun onViewCreate() {
        super.onViewCreate()

        if (emailAddress == null) {
            view.navigateToEnterEmailPage()
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        // The !! throws if the saved state holds no address under this key.
        emailAddress = savedState.get("emailAddress")!!
    }

    override fun onViewResume() {
        super.onViewResume()

        checkIfUserAlreadyHasConfirmedHisAccount()
    }

    override fun onViewPause() {
        super.onViewPause()

        checkEmailAddressJob?.cancel()
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        state["emailAddress"] = emailAddress
    }


    // Private functions

    private fun navigateToEnterPasswordPage() {
        // The callback assumes the view passes in an EnterPasswordController and hands it the
        // current address.
        view.navigateToEnterPasswordPage { controller ->
            (controller as EnterPasswordController).emailAddress = emailAddress
        }
    }

    private fun navigateToNextPage() {
        // If sign-in is possible, the user goes to profile creation; otherwise the user goes to
        // password entry.
        if (sessionRepository.getCanSignIn()) {
            view.navigateToCreateProfilePage()
        } else {
            navigateToEnterPasswordPage()
        }
    }

    private fun resendConfirmAccountEmailIfPossible() {
        if (canSendConfirmAccountEmailAgain) {
            resendConfirmAccountEmail()
        }
    }

    private fun resetSessionAndNavigateToEnterEmailPage() {
        // Clears the stored email and password before going back, so the email entry starts fresh.
        sessionRepository.resetEmailAddressAndPassword()
        view.navigateToEnterEmailPage()
    }

    private fun setCanSendConfirmAccountEmailAgain(value: Boolean) {
        canSendConfirmAccountEmailAgain = value
        view.notifyDataChanged()
    }


    // Conform ConfirmAccountView.DataSource to delegate

    override fun canSendConfirmAccountEmailAgain(): Boolean {
        return canSendConfirmAccountEmailAgain
    }

    override fun emailAddress(): String? {
        return emailAddress
    }


    // Conform ConfirmAccountView.Delegate to delegate

    override fun onBackButtonClicked() {
        // Do nothing
    }

    override fun onOpenMyInBoxButtonClicked() {
        view.openMailApp()
    }

    override fun onSendConfirmAccountEmailAgainButtonClicked() {
        resendConfirmAccountEmailIfPossible()
    }

    override fun onWrongEmailAddressButtonClicked() {
        resetSessionAndNavigateToEnterEmailPage()
    }
}
