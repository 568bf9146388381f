/*
 * Drives the screen shown once two-step verification is on. It registers itself as the view's data
 * source and delegate. Continue sends the user back, and Back does nothing.
 */
package app.quanonex.church.twostepsverification.enabled

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.repository.SessionRepository

class TwoStepsVerificationEnabledController(
    private val view: TwoStepsVerificationEnabledView,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    TwoStepsVerificationEnabledView.DataSource,
    TwoStepsVerificationEnabledView.Delegate {

    init {
        view.dataSource = this
        view.delegate = this
    }

    // Navigation

    private fun navigateBack() {
        view.navigateBack()
    }

    // TwoStepsVerificationEnabledViewDelegate

    override fun onBackButtonClicked() {
        // No-op
    }

    override fun onContinueButtonClicked() {
        navigateBack()
    }
}
