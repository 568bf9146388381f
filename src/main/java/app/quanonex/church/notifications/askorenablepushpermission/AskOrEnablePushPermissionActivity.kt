/*
 * Shows a screen that either asks the user for permission to post notifications or, when asking is
 * no longer possible, tells them to turn it on in the app settings. The activity only displays and
 * forwards. It reads its mode from the data source and passes continue clicks and back or home
 * presses to the delegate. It also exposes the launch parameters parsed from its intent. Because
 * onCreate reads the lateinit dataSource, the controller must assign it before that point.
 */
package app.quanonex.church.notifications.askorenablepushpermission

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityAskOrEnablePushPermissionBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

class AskOrEnablePushPermissionActivity : DonkeyBaseActivity(), AskOrEnablePushPermissionView {

    /**
     * This is queried again on every read, so each of the three choices in onCreate asks the data
     * source separately.
     */
    private val canAskForPushPermissions: Boolean get() = dataSource.canAskForPushPermissions()
    private lateinit var binding: ActivityAskOrEnablePushPermissionBinding

    // region AskOrEnablePushPermissionView
    override lateinit var dataSource: AskOrEnablePushPermissionView.DataSource
    override lateinit var delegate: AskOrEnablePushPermissionView.Delegate
    /**
     * Parsed from JSON in the "parameters" extra. A missing extra or a failed parse gives null.
     * The extra is removed afterwards, so any later read of this property returns null and callers
     * must keep the first result.
     */
    override val parameters: AskOrEnablePushPermissionParameters? get() = intent?.let { intent ->
        intent.extras?.getString("parameters")?.let {
            try {
                moshi.adapter(AskOrEnablePushPermissionParameters::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }.also {
            // The extra is removed once it has been read.
            intent.removeExtra("parameters")
        }
    }
    // endregion

    // region DonkeyView
    override fun navigateBack(transitionType: TransitionType) = finish(transitionType)

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    override fun onCreate() {
        super.onCreate()
        binding = ActivityAskOrEnablePushPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_close)

        // Exactly one of the two containers is visible: the ask container when asking is possible,
        // otherwise the settings container. The button label follows the same choice.
        binding.askForPushPermissionContainerView.visibility = if (canAskForPushPermissions) View.VISIBLE else View.GONE
        binding.enablePushPermissionContainerView.visibility = if (canAskForPushPermissions) View.GONE else View.VISIBLE
        binding.askOrEnablePushPermissionContinueButton.text = getString(if (canAskForPushPermissions) R.string.allow_push_notifications else R.string.open_settings)

        // The notification view and the continue button both lead to the same delegate call.
        binding.askPushPermissionNotificationView.setOnClickListener {
            delegate.onContinueButtonClicked()
        }

        binding.askOrEnablePushPermissionContinueButton.setOnClickListener {
            delegate.onContinueButtonClicked()
        }

        // Sets the initial state without a transition.
        updateUI(false)
    }

    /**
     * The toolbar's home button, shown with the close icon, is treated as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            delegate.onBackButtonClicked()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    // region DonkeyBaseView implementation
    override fun updateUI(animated: Boolean) {
        // When animated is false this does nothing. Otherwise it only begins a parallel auto
        // transition.
        if (animated) {
            beginDelayedTransition(ParallelAutoTransition())
        }
    }
    // endregion
    // endregion
}
