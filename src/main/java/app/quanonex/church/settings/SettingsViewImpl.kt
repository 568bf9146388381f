/*
 * Activity implementing the settings screen. onCreate inflates the layout, sets up the toolbar,
 * routes each row's click to the delegate, then shows or hides rows from the data source without
 * animation. dataSource and delegate are lateinit and set by the controller, so a click or an
 * updateUI call before that throws. Back and toolbar-home both go through the delegate, which
 * calls navigateBack to close the screen with a modal pop transition, while the other pages are
 * pushed.
 */
package app.quanonex.church.settings

import android.view.MenuItem
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewSettingsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.myaccount.MyAccountViewImpl
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.settings.information.InformationViewImpl
import app.quanonex.church.settings.payment.GivingSettingsViewImpl

class SettingsViewImpl: DonkeyBaseActivity(), SettingsView {

    // Data Source & Delegate
    override lateinit var dataSource: SettingsView.DataSource
    override lateinit var delegate: SettingsView.Delegate

    // View
    private lateinit var binding: ViewSettingsBinding

    // Lifecycle
    override fun onBackButtonClicked() {
        // Routed through the delegate instead of finishing directly, so the controller decides
        // what back does.
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()
        // binding is lateinit, so updateUI and the click listeners rely on this running first.
        binding = ViewSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(
            iconRes = R.drawable.ic_close,
            title = getString(R.string.settings),
            color = color(R.color.churchSpecificColor),
        )

        binding.myAccountItem.setOnClickListener {
            delegate.onMyAccountButtonClicked()
        }
        binding.notificationSettingsItem.setOnClickListener {
            delegate.onNotificationSettingsButtonClicked()
        }
        binding.settingsGivingSettingsItem.setOnClickListener {
            delegate.onGivingSettingsButtonClicked()
        }
        binding.informationItem.setOnClickListener {
            delegate.onInformationButtonClicked()
        }

        // The first layout pass is not animated.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The home item is forwarded to the delegate, but the result still comes from super.
            android.R.id.home -> delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    // Methods
    override fun navigateBack() {
        // The modal pop transition matches the close icon set on the toolbar.
        finish(ModalPopActivityTransition)
    }

    override fun navigateToGivingSettingsPage() {
        startActivity(GivingSettingsViewImpl::class, transition = PushActivityTransition)
    }

    override fun navigateToInformationPage() {
        startActivity(InformationViewImpl::class, transition = PushActivityTransition)
    }

    override fun navigateToMyAccountPage() {
        startActivity(MyAccountViewImpl::class, transition = PushActivityTransition)
    }

    override fun navigateToNotificationSettingsPage() {
        startActivity(NotificationSettingsViewImpl::class, transition = PushActivityTransition)
    }

    override fun updateUI(animated: Boolean) {
        // The transition has to begin before the visibility changes below so that those changes
        // are animated.
        if (animated) beginDelayedTransition(ParallelAutoTransition())

        // Both rows are queried again on every call, so a later updateUI picks up changed
        // permissions or giving status.
        binding.notificationSettingsItem.isVisible = dataSource.canSeeNotificationSettings()
        binding.settingsGivingSettingsItem.isVisible = dataSource.canSeeGivingSettings()
    }

}
