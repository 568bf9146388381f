/*
 * Runs the password-entry screen as an activity that holds no sign-in logic of its own. Text
 * changes, the keyboard's editor action, the continue button and back presses all go to
 * `delegate`. `updateUI` reads `dataSource` to set the loading indicator, whether continue is
 * enabled and whether the forgot-password link can be tapped. Both `delegate` and `dataSource` are
 * `lateinit`, so they must be assigned before `onCreate` runs, since `onCreate` calls
 * `updateUI(false)`.
 */
package app.quanonex.church.signin.enterpassword

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.extension.widget.makeDisabled
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewEnterPasswordBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailViewImpl
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl

class EnterPasswordViewImpl : DonkeyBaseActivity(), EnterPasswordView {

	private lateinit var binding: ViewEnterPasswordBinding
	/**
	 * Lazy, so `getString` runs on first use rather than during construction. The same link serves
	 * as the tap target in `makeClickable` and supplies the text that `makeDisabled` greys out.
	 */
	private val forgotPasswordLink by lazy {
		ClickableLink(getString(R.string.forgot_password_link)) {
			delegate.onForgotPasswordButtonClicked()
		}
	}

	override lateinit var delegate: EnterPasswordView.Delegate
	override lateinit var dataSource: EnterPasswordView.DataSource


	// DataSource

	private val canContinue get() = dataSource.canContinue()
	/**
	 * Each of these getters asks `dataSource` again on every read, so `updateUI` always shows the
	 * current state rather than a cached value.
	 */
	private val canSendForgotPasswordEmail get() = dataSource.canSendForgotPasswordEmail()
	private val isLoading get() = dataSource.isLoading()


	// Event Listeners

	private fun onContinueClicked(sender: View) {
		delegate.onContinueButtonClicked()
	}

	/**
	 * Switches between two looks: a tappable link when an email can be sent, or the same text
	 * disabled and drawn in `grey_2` when it cannot.
	 */
	private fun toggleForgotPasswordTextView() {
		if (canSendForgotPasswordEmail)
			binding.forgotPasswordTextView.makeClickable(forgotPasswordLink)
		else
			binding.forgotPasswordTextView.makeDisabled(arrayOf(forgotPasswordLink.text), color(R.color.grey_2))
	}


	// EnterPasswordView

	override val snackBarAnchor: View get() = binding.continueButton
	override fun navigateBack() = finish(PopActivityTransition)
	override fun navigateToConfirmTwoStepsVerificationPage(controllerPreparationHandler: (Any) -> Unit) = startActivity(ConfirmTwoStepsVerificationViewImpl::class, controllerPreparationHandler, PushActivityTransition)
	override fun navigateToCreateProfilePage() = startActivity(CreateProfileViewImpl::class, transition = PushActivityTransition)
	override fun navigateToForgotPasswordEmailPage(controllerPreparationHandler: (Any) -> Unit) = startActivity(ForgotPasswordEmailViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)


	// DonkeyBaseActivity

	override fun onBackButtonClicked() = delegate.onBackButtonClicked()

	override fun onCreate() {
		super.onCreate()

		binding = ViewEnterPasswordBinding.inflate(layoutInflater)
		setContentView(binding.root)

		initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.enter_password_title))

		binding.passwordTextField.onTextChangedListener = { delegate.onPasswordChanged(it) }
		// Pressing the keyboard's action key does the same as tapping continue.
		binding.passwordTextField.onEditorActionListener = { _, _ -> delegate.onContinueButtonClicked() }
		// Focuses the password field and opens the keyboard as soon as the screen is built.
		binding.passwordTextField.requestFocusAndShowKeyboard()

		binding.continueButton.setOnClickListener { onContinueClicked(it) }

		// First render runs without animation, so the initial state appears at once.
		updateUI(false)
	}

	/**
	 * The toolbar's home (up) item goes to the delegate like the back button, and the superclass
	 * result is still returned.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> delegate.onBackButtonClicked()
		}
		return super.onOptionsItemSelected(item)
	}

	override fun updateUI(animated: Boolean) {
		if (animated) {
			// The three excluded views change state at once instead of animating. Layout shifts
			// around them still animate.
			val transition = ParallelAutoTransition()
				.excludeTarget(binding.forgotPasswordTextView, true)
				.excludeTarget(binding.continueButton, true)
				.excludeTarget(binding.activityIndicator, true)
			beginDelayedTransition(transition)
		}

		binding.activityIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
		binding.continueButton.isEnabled = canContinue

		toggleForgotPasswordTextView()
	}

}
