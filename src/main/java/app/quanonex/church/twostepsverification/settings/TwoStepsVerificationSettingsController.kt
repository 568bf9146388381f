/*
 * Backs the two-step verification settings screen. The view reads the enabled state, the loading
 * state and the MFA phone number from it. Taps either open the enable page, go back, or start the
 * disable flow. Disabling asks the view to confirm on a background coroutine and marks loading
 * around the repository update. Each resume refreshes the signed-in user and redraws.
 */
package app.quanonex.church.twostepsverification.settings

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import kotlinx.coroutines.Dispatchers

class TwoStepsVerificationSettingsController(
    private val view: TwoStepsVerificationSettingsView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    TwoStepsVerificationSettingsView.DataSource,
    TwoStepsVerificationSettingsView.Delegate,
    UserRepository.Observer {

    /**
     * This is changed only through setLoading, so every change also asks the view to redraw.
     */
    private var _isLoading: Boolean = false
    override val isLoading: Boolean
        get() = _isLoading

    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser

    init {
        view.dataSource = this
        view.delegate = this
    }

    // Business logic

    private fun disableTwoStepsVerificationIfConfirmed() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // This suspends until the user answers. A refusal ends the job before loading is set
            // or any request is sent.
            val success = view.confirmDisableTwoStepsVerification()
            if (!success) {
                return@launchWithSupervisorScope
            }
            setLoading(true)
            try {
                sessionRepository.updateMFASettings(isEnabled = false)
            } catch (exception: Exception) {
                // A failed update is reported rather than rethrown, so the following line still
                // clears loading.
                onErrorOccurred(DonkeyError(exception))
            }
            setLoading(false)
        }
    }

    private fun refreshSignedInUser() {
        launchWithSupervisorScope(Dispatchers.IO) {
            sessionRepository.refreshSignedInUser()
        }
    }

    private fun isMFAEnabled(): Boolean {
        return sessionRepository.isMFAEnabled
    }

    // Navigation

    private fun navigateBackIfPossible() {
        // Back is ignored while the disable request runs, so the screen stays until loading is
        // cleared.
        if (isLoading) {
            return
        }
        view.navigateBack()
    }

    private fun navigateToEnableTwoStepsVerificationPage() {
        view.navigateToEnableTwoStepsVerificationPage()
    }

    // State

    private fun setLoading(isLoading: Boolean) {
        this._isLoading = isLoading
        view.notifyDataChanged()
    }

    // TwoStepsVerificationSettingsViewDataSource

    override val isTwoStepsVerificationEnabled: Boolean
        get() = isMFAEnabled()

    /**
     * This is null when no user is signed in.
     */
    override fun phoneNumber(): String? {
        return signedInUser?.mfaPhoneNumber
    }

    // TwoStepsVerificationSettingsViewDelegate

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onChangeNumberButtonClicked() {
        navigateToEnableTwoStepsVerificationPage()
    }

    override fun onDisableTwoStepsVerificationButtonClicked() {
        disableTwoStepsVerificationIfConfirmed()
    }

    override fun onEnableTwoStepsVerificationButtonClicked() {
        navigateToEnableTwoStepsVerificationPage()
    }

    // View lifecycle

    override fun onViewResume() {
        super.onViewResume()
        refreshSignedInUser()
        // The redraw uses the current session data right away and does not wait for the refresh
        // launched above.
        view.notifyDataChanged()
    }
}
