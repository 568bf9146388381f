/*
 * An Android activity where the user enters their password to reset a PIN; it takes all display
 * state from a data source and passes every user action to a delegate. onCreate inflates the
 * layout, connects the password field and continue button to the delegate, and then calls updateUI
 * once without animation, so dataSource and delegate must be assigned before onCreate runs.
 * updateUI redraws the loading indicator, the continue button's enabled state and the
 * forgot-password link from the data source. Navigation methods start the next activity with a
 * transition and pass along a handler that prepares that activity's controller.
 */
package app.quanonex.church.main.giving.pin.forgot

import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.extension.widget.makeDisabled
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewForgotPinBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailViewImpl
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl

class ForgotPinViewImpl :
    DonkeyBaseActivity(),
    ForgotPinView {
    override lateinit var dataSource: ForgotPinView.DataSource
    override lateinit var delegate: ForgotPinView.Delegate

    private lateinit var binding: ViewForgotPinBinding

    /**
     * This and the next two getters ask the data source on every read and cache nothing, so each
     * updateUI shows the controller's current state.
     */
    private val canContinue: Boolean
        get() = dataSource.canContinue()

    private val canSendForgotPasswordEmail: Boolean
        get() = dataSource.canSendForgotPasswordEmail()

    private val isLoading: Boolean
        get() = dataSource.isLoading()

    /**
     * Built lazily on first use, which is inside updateUI after onCreate, so getString runs once
     * the activity is set up; the click lambda reads delegate only when tapped.
     */
    private val forgotPasswordLink: ClickableLink by lazy {
        ClickableLink(
            text = getString(R.string.forgot_password_link),
            onClickListener = { delegate.onForgotPasswordButtonClicked() }
        )
    }

    /**
     * When sending is allowed, the link text becomes tappable and calls the delegate; otherwise
     * the same text is shown disabled in grey_2, so the wording stays on screen either way.
     */
    private fun toggleSendConfirmAccountEmailAgainLink() {
        if (canSendForgotPasswordEmail) {
            binding.forgotPinForgotPasswordTextView.makeClickable(forgotPasswordLink)
        } else {
            binding.forgotPinForgotPasswordTextView.makeDisabled(
                disabledTexts = arrayOf(forgotPasswordLink.text),
                disabledTextColor = color(R.color.grey_2)
            )
        }
    }

    override fun navigateBack() {
        finish(transition = PopActivityTransition)
    }

    /**
     * Opened with a normal push, while the forgot-password email page below uses a modal push.
     */
    override fun navigateToConfirmTwoStepsVerificationPage(
        controllerPreparationHandler: (Any) -> Unit,
    ) {
        startActivity(
            activityClass = ConfirmTwoStepsVerificationViewImpl::class,
            controllerPreparationHandler = controllerPreparationHandler,
            transition = PushActivityTransition
        )
    }

    override fun navigateToForgotPasswordEmailPage(
        controllerPreparationHandler: (Any) -> Unit,
    ) {
        startActivity(
            activityClass = ForgotPasswordEmailViewImpl::class,
            controllerPreparationHandler = controllerPreparationHandler,
            transition = ModalPushActivityTransition
        )
    }

    override fun navigateToPinPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(
            activityClass = PinViewImpl::class,
            controllerPreparationHandler = controllerPreparationHandler,
            transition = PushActivityTransition
        )
    }

    /**
     * Snackbars are anchored to the continue button so they appear above it.
     */
    override val snackBarAnchor: View get() = binding.forgotPinContinueButton

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    override fun onCreate() {
        super.onCreate()
        binding = ViewForgotPinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(
            R.drawable.ic_arrow_back,
            getString(R.string.pin_change)
        )
        // Every edit is forwarded to the delegate as it happens; the view keeps no copy of the
        // password.
        binding.forgotPinPasswordTextField.onTextChangedListener = delegate::onPasswordChanged
        binding.forgotPinPasswordTextField.requestFocusAndShowKeyboard()
        binding.forgotPinContinueButton.setOnClickListener {
            delegate.onContinueButtonClicked()
        }
        // Draws the first state with animate false so nothing animates while the screen is first
        // laid out.
        updateUI(animate = false)
    }

    /**
     * The toolbar's home arrow set up in initialiseToolbar goes to the delegate, and the event is
     * still passed to super rather than being marked as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animate: Boolean) {
        // The transition has to begin before the changes below so that the indicator and button
        // changes are animated.
        if (animate) beginDelayedTransition(ParallelAutoTransition())
        binding.forgotPinActivityIndicator.isVisible = isLoading
        binding.forgotPinContinueButton.isEnabled = canContinue
        toggleSendConfirmAccountEmailAgainLink()
    }
}
