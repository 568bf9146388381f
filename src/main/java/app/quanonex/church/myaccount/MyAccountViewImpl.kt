/*
 * Implements the account screen as an activity: it inflates its layout, forwards every item tap
 * and both back paths to the delegate, and shows or hides items according to the data source.
 * State is pulled, not stored: each updateUI call re-reads the three flags, so the screen shows
 * whatever the controller reports at that moment. Sign-out confirmation is a dialog bridged into a
 * suspending call. Navigation starts the next page's activity with a push transition, or closes
 * this one with a pop.
 */
package app.quanonex.church.myaccount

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
import app.quanonex.church.databinding.ViewMyAccountBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.myaccount.changepassword.ChangePasswordViewImpl
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountViewImpl
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsViewImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MyAccountViewImpl : DonkeyBaseActivity(), MyAccountView {

    //region Internal members --------------------------------------------------------------------------------------------------------------------

    private lateinit var binding: ViewMyAccountBinding

    //endregion

    //region Private interface -------------------------------------------------------------------------------------------------------------------

    private val canDeleteAccount: Boolean
        get() = dataSource.canDeleteAccount()

    private val canEnableTwoStepsVerification: Boolean
        get() = dataSource.canEnableTwoStepsVerification()

    /**
     * These getters call the data source on every read, so reading them before dataSource is
     * assigned throws.
     */
    private val isSigningOut: Boolean
        get() = dataSource.isSigningOut()

    /**
     * Turns the dialog callbacks into a suspending result: No or cancelling the dialog resumes with
     * false, Yes with true. Each action resumes at most once, as a continuation cannot be resumed
     * twice.
     */
    private suspend fun showConfirmSignOutDialog(): Boolean = suspendCoroutine { continuation: Continuation<Boolean> ->
        // Shown on the main thread, whichever thread the controller asks from.
        onUiThread {
            val dialogBuilder = Dialogs.confirmation(
                context = this,
                message = getString(R.string.message_sign_out),
                negativeButtonText = getString(R.string.cancel),
                positiveButtonText = getString(R.string.sign_out),
                negativeButtonAction = { continuation.resume(false) },
                positiveButtonAction = { continuation.resume(true) }
            ).setOnCancelListener { continuation.resume(false) }

            dialogBuilder.show()
        }
    }

    //endregion

    //region MyAccountView ---------------------------------------------------------------------------------------------------------------------------

    override lateinit var dataSource: MyAccountView.DataSource
    override lateinit var delegate: MyAccountView.Delegate

    override suspend fun confirmSignOut(): Boolean {
        return showConfirmSignOutDialog()
    }

    override fun navigateBack() {
        // Closes this activity with the pop transition; the controller calls it only when no
        // sign-out is in progress.
        finish(PopActivityTransition)
    }

    override fun navigateToChangePasswordPage(controllerPreparationHandler: (Any) -> Unit) {
        val transition = PushActivityTransition
        val viewClass = ChangePasswordViewImpl::class
        // The preparation handler travels with the target class so the new page's controller can
        // be configured, as the controller does when it sets the change-password delegate.
        startActivity(viewClass, controllerPreparationHandler, transition)
    }

    override fun navigateToDeleteAccountPage() {
        val transition = PushActivityTransition
        val viewClass = DeleteAccountViewImpl::class
        // No preparation handler is needed here, so only the transition is passed.
        startActivity(viewClass, transition = transition)
    }

    override fun navigateToTwoStepsVerificationSettingsPage() {
        val transition = PushActivityTransition
        val viewClass = TwoStepsVerificationSettingsViewImpl::class
        startActivity(viewClass, transition = transition)
    }

    //endregion

    //region DonkeyBaseActivity ----------------------------------------------------------------------------------------------------------------------

    override fun onBackButtonClicked() {
        // System back is not acted on here but left to the delegate, which ignores it during
        // sign-out.
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewMyAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(iconRes = R.drawable.ic_arrow_back, title = getString(R.string.my_account))

        // Each tap is forwarded without local logic; the controller decides what happens.
        binding.changePasswordItem.setOnClickListener { delegate.onChangePasswordButtonClicked() }
        binding.twoStepsVerificationSettingsItem.setOnClickListener { delegate.onTwoStepsVerificationSettingsButtonClicked() }
        binding.termsAndConditionsItem.setOnClickListener { delegate.onTermsAndConditionsClicked() }
        binding.deleteAccountItem.setOnClickListener { delegate.onDeleteAccountButtonClicked() }
        binding.signOutItem.setOnClickListener { delegate.onSignOutButtonClicked() }

        // First render is not animated; dataSource must already be set here, since updateUI reads
        // it.
        updateUI(animated = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home button is forwarded to the same delegate call as system back, and the
                // event still goes to super, whose result is returned.
                delegate.onBackButtonClicked()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        // With animation on, the visibility changes below are animated together by a delayed
        // transition.
        if (animated) beginDelayedTransition(transition = ParallelAutoTransition())

        // Hidden items use GONE so they take no space; for example, a user without delete
        // permission gets no delete row, and during sign-out the blocking indicator becomes
        // visible.
        binding.twoStepsVerificationSettingsItem.visibility = if (canEnableTwoStepsVerification) View.VISIBLE else View.GONE
        binding.deleteAccountItem.visibility = if (canDeleteAccount) View.VISIBLE else View.GONE
        binding.myAccountBlockingActivityIndicator.root.visibility = if (isSigningOut) View.VISIBLE else View.GONE
    }

    //endregion

}
