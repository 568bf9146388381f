/*
 * Shows the confirm-account screen, which tells the user a confirmation email went to their
 * address and lets them open a mail app, resend the email, or change the address. The activity
 * reads the address and resend availability from dataSource and forwards every user action to
 * delegate. It also offers navigation and mail-app methods for that other side to call. dataSource
 * must be set before onCreate, and delegate before any tap.
 */
package app.quanonex.church.signin.confirmaccount

import android.content.Intent
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.makeBold
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.extension.widget.makeDisabled
import app.quanonex.church.common.extension.widget.setProgressAnimated
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewConfirmAccountBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl

class ConfirmAccountViewImpl : DonkeyBaseActivity(), ConfirmAccountView {
    private lateinit var binding: ViewConfirmAccountBinding

    override lateinit var dataSource: ConfirmAccountView.DataSource
    override lateinit var delegate: ConfirmAccountView.Delegate

    /**
     * Built lazily on first use and then reused. Both branches of the toggle refer to this one
     * link, so the disabled styling matches the clickable text.
     */
    private val sendConfirmAccountEmailAgainLink by lazy {
        ClickableLink(getString(R.string.link_send_again)) {
            delegate.onSendConfirmAccountEmailAgainButtonClicked()
        }
    }
    private val wrongEmailLink by lazy {
        ClickableLink(getString(R.string.link_change)) {
            delegate.onWrongEmailAddressButtonClicked()
        }
    }

    private val canSendConfirmAccountEmailAgain: Boolean
        get() = dataSource.canSendConfirmAccountEmailAgain()
    /**
     * A null address becomes an empty string, so the info text and the bold span still receive a
     * value.
     */
    private val emailAddress: String
        get() = dataSource.emailAddress() ?: ""

    override val snackBarAnchor: View
        get() = binding.confirmAccountOpenMyInboxButton

    override fun navigateToCreateProfilePage() {
        // Clearing the task removes the sign-in screens, so going back from the profile page does
        // not return here.
        startActivity(
                CreateProfileViewImpl::class,
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                PushActivityTransition
        )
    }

    override fun navigateToEnterEmailPage() {
        startActivity(EnterEmailViewImpl::class, transition = PopActivityTransition)
    }

    override fun navigateToEnterPasswordPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(EnterPasswordViewImpl::class, controllerPreparationHandler, transition = PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()
        binding = ViewConfirmAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(title = getString(R.string.confirm_account_title))

        binding.confirmAccountInfoTextView.text = getString(R.string.confirm_account_info, emailAddress)
        // The same address that was formatted into the text is passed here, so that inserted
        // address is the part shown in bold.
        binding.confirmAccountInfoTextView.makeBold(emailAddress)

        binding.confirmAccountOpenMyInboxButton.setOnClickListener { delegate.onOpenMyInBoxButtonClicked() }

        binding.confirmAccountWrongEmailTextView.makeClickable(wrongEmailLink)

        // The first render has no transition, so the initial state of the resend link appears at
        // once.
        updateUI(animated = false)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the bar replays its 33 to 66 animation each time the
        // screen comes back to the foreground.
        binding.confirmAccountProgressBar.setProgressAnimated(start = 33, end = 66, duration = 600)
    }

    override fun openMailApp() {
        // Wrapped in runOnUiThread so callers off the main thread can trigger it; the intent
        // picked in the dialog is then started.
        runOnUiThread {
            Dialogs.mailApps(this) {
                startActivity(it)
            }
        }
    }

    override fun updateUI(animated: Boolean) {
        // The transition must begin before the link changes so that those changes are animated.
        if (animated) beginDelayedTransition(ParallelAutoTransition())

        toggleSendConfirmAccountEmailAgainLink()
    }

    private fun toggleSendConfirmAccountEmailAgainLink() {
        if (canSendConfirmAccountEmailAgain) {
            binding.confirmAccountNothingReceivedTextView.makeClickable(sendConfirmAccountEmailAgainLink)
        } else {
            // When resending is not allowed, the link text stays visible but is shown disabled in
            // grey_2.
            binding.confirmAccountNothingReceivedTextView.makeDisabled(
                    arrayOf(sendConfirmAccountEmailAgainLink.text),
                    color(R.color.grey_2)
            )
        }
    }
}
