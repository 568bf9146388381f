/*
 * Android activity for the two-step-enabled screen. It inflates its layout, forwards taps to the
 * delegate and, when asked to go back, returns to the settings activity.
 */
package app.quanonex.church.twostepsverification.enabled

import android.content.Intent
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewTwoStepsVerificationEnabledBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsViewImpl

class TwoStepsVerificationEnabledViewImpl : DonkeyBaseActivity(), TwoStepsVerificationEnabledView {

    // Data

    private lateinit var binding: ViewTwoStepsVerificationEnabledBinding

    // Properties

    override lateinit var dataSource: TwoStepsVerificationEnabledView.DataSource

    override lateinit var delegate: TwoStepsVerificationEnabledView.Delegate

    // Activity

    override fun onCreate() {
        super.onCreate()
        binding = ViewTwoStepsVerificationEnabledBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The close button reports Continue, not Back, so it takes the delegate's navigate-back
        // path.
        binding.twoStepsVerificationEnabledCloseButton.setOnClickListener { delegate.onContinueButtonClicked() }
    }

    // DonkeyView

    override fun updateUI(includeDynamicViews: Boolean) {}

    // TwoStepsVerificationEnabledView

    override fun navigateBack() {
        // With these flags, Android reuses a settings activity that is already in the task and
        // closes the activities above it, including this one, rather than stacking a new copy.
        startActivity(
            TwoStepsVerificationSettingsViewImpl::class,
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
            transaction = PopActivityTransition
        )
    }

    // Actions

    override fun onBackButtonClicked() {
        // Back is only passed on, and the controller shown here ignores it.
        delegate.onBackButtonClicked()
    }
}
