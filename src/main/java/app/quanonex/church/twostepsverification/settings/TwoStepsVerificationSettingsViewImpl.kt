/*
 * Activity that shows whether two-step verification is on and offers enable, change-number and
 * disable actions. It reads its state from dataSource and sends every user action, including
 * toolbar home, to delegate, which drives navigation and confirmation. onCreate must inflate the
 * binding before setupEvents and updateUI because both touch its views. dataSource must be
 * assigned before onCreate runs, since the first updateUI call already reads it.
 */
package app.quanonex.church.twostepsverification.settings

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewTwoStepsVerificationSettingsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.twostepsverification.enable.EnableTwoStepsVerificationViewImpl
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TwoStepsVerificationSettingsViewImpl : DonkeyBaseActivity(), TwoStepsVerificationSettingsView {

    override lateinit var delegate: TwoStepsVerificationSettingsView.Delegate
    override lateinit var dataSource: TwoStepsVerificationSettingsView.DataSource

    private lateinit var binding: ViewTwoStepsVerificationSettingsBinding

    /**
     * These getters query dataSource on every access rather than caching, so each updateUI call
     * shows whatever the source holds at that moment.
     */
    private val phoneNumber: String?
        get() = dataSource.phoneNumber()
    private val isTwoStepsVerificationEnabled: Boolean
        get() = dataSource.isTwoStepsVerificationEnabled
    private val isLoading: Boolean
        get() = dataSource.isLoading

    override fun onCreate() {
        super.onCreate()
        binding = ViewTwoStepsVerificationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.two_steps_verification))
        setupEvents()
        // The first render is unanimated. Later calls from the delegate can pass true.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }

        // The super result is still returned after notifying the delegate, so the home press is
        // not reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animate: Boolean) {
        if (animate) {
            // Starting the transition before the changes below lets it animate every visibility
            // and text change in this pass.
            beginDelayedTransition(ParallelAutoTransition())
        }
        binding.twoStepsVerificationSettingsTitleTextView.text = getString(if (isTwoStepsVerificationEnabled) R.string.two_steps_verification_enabled else R.string.two_steps_verification_disabled)
        // The enable item and the other two items are mutually exclusive. With enabled = true, the
        // title uses the enabled string, the enable item is GONE, and change-number and disable
        // are VISIBLE. With false, it is the reverse.
        binding.twoStepsVerificationSettingsEnableItem.visibility = if (!isTwoStepsVerificationEnabled) View.VISIBLE else View.GONE
        binding.twoStepsVerificationSettingsChangeNumberItem.visibility = if (isTwoStepsVerificationEnabled) View.VISIBLE else View.GONE
        // The number is assigned even when the item is hidden and may be null.
        binding.twoStepsVerificationSettingsChangeNumberItem.accessoryText = phoneNumber
        binding.twoStepsVerificationSettingsDisableItem.visibility = if (isTwoStepsVerificationEnabled) View.VISIBLE else View.GONE
        // The indicator shows while the data source reports loading.
        binding.blockingActivityIndicator.root.visibility = if(isLoading) View.VISIBLE else View.GONE
    }

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    /**
     * Suspends until the user answers the dialog. It returns true only for the disable button.
     */
    override suspend fun confirmDisableTwoStepsVerification(): Boolean {
        return showConfirmDeleteAccountDialog()
    }

    override fun navigateToEnableTwoStepsVerificationPage() {
        startActivity(EnableTwoStepsVerificationViewImpl::class, transition = PushActivityTransition)
    }

    /**
     * Routes to the same delegate call as the toolbar home button.
     */
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }


    // MARK: - Private methods -------------------------------------------------------------------------------------------------------

    private fun setupEvents() {
        binding.twoStepsVerificationSettingsEnableItem.setOnClickListener { delegate.onEnableTwoStepsVerificationButtonClicked() }
        binding.twoStepsVerificationSettingsChangeNumberItem.setOnClickListener { delegate.onChangeNumberButtonClicked() }
        binding.twoStepsVerificationSettingsDisableItem.setOnClickListener { delegate.onDisableTwoStepsVerificationButtonClicked() }
    }

    private suspend fun showConfirmDeleteAccountDialog(): Boolean {
        // Each dialog button resumes the continuation with its own value. The dialog is built
        // through onUiThread so this can be awaited from a coroutine that is not on the main
        // thread.
        return suspendCoroutine { continuation ->
            onUiThread { Dialogs.confirmation(this,
                title = getString(R.string.are_you_sure),
                message = getString(R.string.disable_two_steps_verification_message),
                negativeButtonText = getString(R.string.cancel),
                positiveButtonText = getString(R.string.disable),
                negativeButtonAction = { continuation.resume(false) },
                positiveButtonAction = { continuation.resume(true) }).show()
            }
        }
    }
}
