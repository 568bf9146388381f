/*
 * Activity backing the forgot-password email screen. On creation it inflates the layout, sets a
 * close toolbar, writes the email address from dataSource into the info text, and wires the inbox
 * button and the choose-password link to delegate callbacks. updateUI reads dataSource again to
 * switch the send-again link between clickable and greyed out, with optional animation. dataSource
 * must be assigned before onCreate runs, because onCreate reads it at once; delegate is only read
 * later, inside click handlers.
 */
package app.quanonex.church.signin.forgotpasswordemail

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.makeBold
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.extension.widget.makeDisabled
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewForgotPasswordEmailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.signin.choosepassword.ChoosePasswordViewImpl

class ForgotPasswordEmailViewImpl : DonkeyBaseActivity(), ForgotPasswordEmailView {

    override lateinit var delegate: ForgotPasswordEmailView.Delegate
    override lateinit var dataSource: ForgotPasswordEmailView.DataSource

    private lateinit var binding: ViewForgotPasswordEmailBinding

    /**
     * Computed getters, not cached: each read asks dataSource again, so every updateUI call sees
     * the current resend availability.
     */
    private val canSendForgotPasswordEmailAgain: Boolean
        get() = dataSource.canSendForgotPasswordEmailAgain()

    private val emailAddress: String?
        get() = dataSource.emailAddress()

    /**
     * Lazy, so getString runs only once the activity is in use; the same link instance is reused
     * on every toggle.
     */
    private val sendForgotPasswordEmailAgainLink: ClickableLink by lazy {
        ClickableLink(getString(R.string.send_again)) {
            delegate.onSendForgotPasswordEmailAgainButtonClicked()
        }
    }

    private val chooseNewPasswordLink: ClickableLink by lazy {
        ClickableLink(getString(R.string.link_choose_new_password)) {
            delegate.onChooseNewPasswordButtonClicked()
        }
    }

    //region Private methods

    private fun toggleSendConfirmAccountEmailAgainLink() {
        // Either makes the send-again text a clickable link or greys out that same text with
        // grey_2, following the current dataSource answer.
        if (canSendForgotPasswordEmailAgain) {
            binding.forgotPasswordEmailNothingReceivedTextView.makeClickable(sendForgotPasswordEmailAgainLink)
        }
        else {
            binding.forgotPasswordEmailNothingReceivedTextView.makeDisabled(arrayOf(sendForgotPasswordEmailAgainLink.text), color(R.color.grey_2))
        }
    }

    //endregion
    
    //region Superclass overrides
    
    override val snackBarAnchor: View
        get() = binding.forgotPasswordEmailOpenMyInboxButton
    
    override fun onCreate() {
        super.onCreate()

        binding = ViewForgotPasswordEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.ic_close, getString(R.string.forgot_password_email_title))

        // With no address, setup ends here: the inbox button and choose-password link get no
        // listeners and updateUI is not called.
        val emailAddress = emailAddress ?: return
        binding.forgotPasswordEmailInfoTextView.text = getString(R.string.forgot_password_email_info, emailAddress)
        binding.forgotPasswordEmailInfoTextView.makeBold(emailAddress)

        binding.forgotPasswordEmailOpenMyInboxButton.setOnClickListener { delegate.onOpenMyInBoxButtonClicked() }

        binding.forgotPasswordEmailCodeReceivedTextView.makeClickable(chooseNewPasswordLink)

        // First render is not animated; later calls with true animate the link change.
        updateUI(false)
    }

    /**
     * The toolbar's home item, shown as a close icon, goes to the delegate; the item is still
     * passed to the superclass, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animate: Boolean) {
        if (animate) {
            // Started before the text change so the transition covers both the old and the new
            // link state.
            beginDelayedTransition(ParallelAutoTransition())
        }
        toggleSendConfirmAccountEmailAgainLink()
    }
    
    //endregion
    
    //region ForgotPasswordEmailView implementation

    override fun navigateBack() {
        // Leaves with the modal pop transition, matching the close icon in the toolbar.
        finish(ModalPopActivityTransition)
    }

    override fun navigateToChoosePasswordPage(controllerPreparationHandler: (Any) -> Unit) {
        // The handler is passed through so the caller can prepare the next screen's controller.
        startActivity(ChoosePasswordViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }
    
    /**
     * Same route as the toolbar home item: the decision to leave stays with the delegate.
     */
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun openMailApp() {
        // Posted to the UI thread so callers on other threads can use it; the dialog offers mail
        // apps and starts the chosen intent.
        runOnUiThread {
            Dialogs.mailApps(this) { mailAppIntent ->
                startActivity(mailAppIntent)
            }
        }
    }
    
    //endregion
    
}
