/*
 * Shows the code entry page for two-steps verification and picks the sign-in or enable layout from
 * the data source's type, so the data source must be set before onCreate. Typing, the keyboard
 * action, the finish controls, back and the send-again link all go to the delegate. Its answers
 * come back through updateUI, which reads the data source to set the enabled states, the loading
 * indicators, the field's error and the link. The finish controls are in the layout for sign-in
 * and in the toolbar menu otherwise, so every use of them is null-safe.
 */
package app.quanonex.church.twostepsverification.confirm

import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.core.isNotNullOrEmpty
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.makeBold
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.extension.widget.makeDisabled
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewConfirmTwoStepsVerificationEnableBinding
import app.quanonex.church.databinding.ViewConfirmTwoStepsVerificationSignInBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledViewImpl
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The code page of two-steps verification. A sign-in shows the sign-in layout with its own finish
 * button and indicator; enabling shows the other layout, finished from the toolbar menu.
 */
class ConfirmTwoStepsVerificationViewImpl : DonkeyBaseActivity(), ConfirmTwoStepsVerificationView {

    override lateinit var dataSource: ConfirmTwoStepsVerificationView.DataSource
    override lateinit var delegate: ConfirmTwoStepsVerificationView.Delegate

    private lateinit var codeTextField: TextField
    private lateinit var messageTextView: TextView
    private lateinit var sendAgainTextView: TextView
    // Only in the sign-in layout.
    private var finishButton: FloatingActionButton? = null
    private var activityIndicator: ProgressBar? = null
    // Only when enabling: the menu replaces the finish button.
    private var finishMenuItem: MenuItem? = null
    private var activityIndicatorMenuItem: MenuItem? = null

    /**
     * Read from the data source on each access, so it only works once dataSource is set; the
     * layout choice in onCreate and the menu choice in onCreateOptionsMenu both rely on it.
     */
    private val isSignIn get() = dataSource.twoStepsVerificationType() == TwoStepsVerificationType.SIGN_IN

    /**
     * Lazy so the string resource is read on first use in onCreate, not while the activity is
     * being constructed; the same instance supplies the link text to the message, makeClickable
     * and makeDisabled.
     */
    private val sendAgainLink by lazy {
        ClickableLink(getString(R.string.link_send_again)) { delegate.onSendConfirmationCodeAgainButtonClicked() }
    }

    /**
     * Null in the enable layout, so snackbars there have no anchor.
     */
    override val snackBarAnchor: View? get() = finishButton

    override fun onCreate() {
        super.onCreate()

        // The type was handed to the controller before this runs, so the layout can follow it.
        if (isSignIn) {
            val binding = ViewConfirmTwoStepsVerificationSignInBinding.inflate(layoutInflater)
            setContentView(binding.root)
            codeTextField = binding.confirmTwoStepsVerificationCodeTextField
            messageTextView = binding.confirmTwoStepsVerificationMessageTextView
            sendAgainTextView = binding.confirmTwoStepsVerificationSendAgainTextView
            finishButton = binding.confirmTwoStepsVerificationFinishButton
            activityIndicator = binding.confirmTwoStepsVerificationActivityIndicator
        } else {
            val binding = ViewConfirmTwoStepsVerificationEnableBinding.inflate(layoutInflater)
            setContentView(binding.root)
            codeTextField = binding.confirmTwoStepsVerificationCodeTextField
            messageTextView = binding.confirmTwoStepsVerificationMessageTextView
            sendAgainTextView = binding.confirmTwoStepsVerificationSendAgainTextView
        }
        initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.two_steps_verification))

        val phoneNumber = dataSource.phoneNumber()
        messageTextView.text = getString(R.string.confirm_two_steps_verification_message, phoneNumber)
        // makeBold has to run after the text is set, since it marks the number inside that text.
        messageTextView.makeBold(phoneNumber)
        sendAgainTextView.text = getString(R.string.confirm_two_steps_verification_nothing_received, sendAgainLink.text)

        codeTextField.inputType = InputType.TYPE_CLASS_NUMBER
        codeTextField.setMaxLength(6)
        codeTextField.onTextChangedListener = { delegate.onConfirmationCodeChanged(it) }
        codeTextField.onEditorActionListener = { _, _ -> delegate.onFinishButtonClicked() }
        // Debounced, so a half-typed code is not flagged while the user is still typing.
        codeTextField.setOnErrorMessageDebouncedListener(this) { updateCodeFormatErrorIfNeeded() }
        codeTextField.requestFocusAndShowKeyboard()

        finishButton?.setOnClickListener { delegate.onFinishButtonClicked() }

        // In the enable layout the menu items are still null at this point, so onCreateOptionsMenu
        // calls updateUI again once they exist.
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning here leaves finishMenuItem and activityIndicatorMenuItem null for sign-in.
        if (isSignIn) return super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.change_password, menu)
        finishMenuItem = menu.findItem(R.id.finishMenuItem)
        finishMenuItem?.icon?.setTintList(colorStateList(R.color.selector_church_specific))
        activityIndicatorMenuItem = menu.findItem(R.id.activityIndicatorMenuItem)
        activityIndicatorMenuItem?.setActionView(R.layout.menu_activity_indicator)
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.finishMenuItem -> delegate.onFinishButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The code field and the send-again text are left out of the transition, so their
            // error and link changes apply at once instead of being animated.
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeTarget(codeTextField, true)
                    .excludeTarget(sendAgainTextView, true)
            )
        }
        val isLoading = dataSource.isLoading
        // Loading blocks continuing whatever the data source says: canContinue() true with
        // isLoading true still disables the finish button and menu item.
        val canContinue = dataSource.canContinue() && !isLoading

        codeTextField.isEnabled = !isLoading
        finishButton?.isEnabled = canContinue
        activityIndicator?.visibility = if (isLoading) View.VISIBLE else View.GONE
        finishMenuItem?.isVisible = !isLoading
        finishMenuItem?.isEnabled = canContinue
        activityIndicatorMenuItem?.isVisible = isLoading

        // The server's verdict on the last code tried; null clears it once the code is edited.
        codeTextField.error = when {
            // Expired wins when both flags are set. Every call rewrites the error, so the
            // six-digit message from updateCodeFormatErrorIfNeeded only lasts until the next
            // update.
            dataSource.isExpiredConfirmationCode -> getString(R.string.message_expired_confirmation_code)
            dataSource.isUnknownConfirmationCode -> getString(R.string.message_invalid_confirmation_code)
            else -> null
        }

        // The link is rebuilt on every update: clickable and calling the delegate when a resend is
        // allowed, otherwise grey and not clickable.
        if (dataSource.canResendConfirmationCode()) {
            sendAgainTextView.makeClickable(sendAgainLink)
        } else {
            sendAgainTextView.makeDisabled(arrayOf(sendAgainLink.text), color(R.color.grey_2))
        }
    }

    private fun updateCodeFormatErrorIfNeeded() {
        // Never clears the error; an empty field or a valid code leaves whatever updateUI last
        // set. For example, with the text "123" and isValidConfirmationCode() false, the six-digit
        // message appears.
        if (codeTextField.text.isNotNullOrEmpty() && !dataSource.isValidConfirmationCode()) {
            codeTextField.error = getString(R.string.message_invalid_confirmation_code_six_digits)
        }
    }

    // ConfirmTwoStepsVerificationView

    override fun navigateBack() = finish(PopActivityTransition)

    override fun navigateToPinPage(controllerPreparationHandler: (Any) -> Unit) =
        startActivity(PinViewImpl::class, controllerPreparationHandler, PushActivityTransition)

    override fun navigateToTwoStepsVerificationEnabledPage() =
        startActivity(TwoStepsVerificationEnabledViewImpl::class, transition = PushActivityTransition)
}
