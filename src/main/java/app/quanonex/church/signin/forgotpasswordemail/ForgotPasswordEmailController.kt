/*
 * Drives the screen shown after a forgot-password email is sent, acting as its view's data source
 * and delegate. It keeps the email address, persisting and restoring it through the saved-state
 * bundle. It also keeps a flag that gates resending the email. A resend runs on the IO dispatcher
 * and clears the flag before the request, setting it back only if the request fails. If no email
 * address is present when the view resumes, the screen closes itself.
 */
package app.quanonex.church.signin.forgotpasswordemail

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.choosepassword.ChoosePasswordController
import app.quanonex.church.signin.choosepassword.ChoosePasswordView
import kotlinx.coroutines.Dispatchers

class ForgotPasswordEmailController(
	private val view: ForgotPasswordEmailView,
	sessionRepository: SessionRepository
): DonkeyController(view, sessionRepository), ForgotPasswordEmailView.Delegate, ForgotPasswordEmailView.DataSource {

	/**
	 * Must be set before the view resumes; otherwise `onViewResume` navigates back.
	 */
	var emailAddress: String? = null
	private var canSendForgotPasswordEmailAgain = true


	init {
		view.dataSource = this
		view.delegate = this
	}


	// Private Functions

	private fun sendForgotPasswordEmailAgainIfPossible() {
		// Does nothing without an email address, or while a send is in progress or has already
		// succeeded.
		val emailAddress = emailAddress ?: return
		if (!canSendForgotPasswordEmailAgain) return

		launchWithSupervisorScope(Dispatchers.IO) {
			try {
				// Cleared before the request so that repeated taps are ignored. After success it
				// stays false, so the email can be resent only once per controller.
				setCanSendForgotPasswordEmailAgain(false)

				sessionRepository.sendForgotPasswordEmail(emailAddress)
				view.notifyInformationMessage(InformationMessageType.FORGOT_PASSWORD_EMAIL_SEND_AGAIN)
			}
			catch(error: Exception) {
				setCanSendForgotPasswordEmailAgain(true)
				onErrorOccurred(DonkeyError(error))
			}
		}
	}

	private fun navigateToChoosePasswordPage() {
		val emailAddress = emailAddress ?: return
		view.navigateToChoosePasswordPage {
			// Assumes the next page hands in a `ChoosePasswordController`; any other type throws
			// `ClassCastException`.
			val controller = it as ChoosePasswordController
			controller.emailAddress = emailAddress
			controller.choosePasswordFlow = ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD_WITH_CONFIRMATION_CODE
		}
	}

	private fun setCanSendForgotPasswordEmailAgain(value: Boolean) {
		canSendForgotPasswordEmailAgain = value
		// Makes the view re-read the data source so the resend button reflects the new flag.
		view.notifyDataChanged()
	}


	// DataSource

	override fun canSendForgotPasswordEmailAgain() = canSendForgotPasswordEmailAgain
	override fun emailAddress() = emailAddress


	// Event Listeners

	override fun onBackButtonClicked() = view.navigateBack()
	override fun onChooseNewPasswordButtonClicked() = navigateToChoosePasswordPage()
	override fun onOpenMyInBoxButtonClicked() = view.openMailApp()
	override fun onSendForgotPasswordEmailAgainButtonClicked() = sendForgotPasswordEmailAgainIfPossible()


	// Controller

	override fun onViewRestore(savedState: BetterBundle) {
		super.onViewRestore(savedState)

		val bundle = savedState.bundle
		// A bundle without the key leaves the address null, which makes `onViewResume` close the
		// screen.
		emailAddress = if (bundle.containsKey("emailAddress")) bundle["emailAddress"] as String else null
	}

	override fun onViewResume() {
		super.onViewResume()

		if (emailAddress == null) {
			view.navigateBack()
		}
	}

	override fun onViewSave(state: BetterBundle) {
		super.onViewSave(state)

		val emailAddress = this.emailAddress
		val bundle = state.bundle
		// Removes the key when the address is null, so an older saved value cannot come back on
		// restore.
		if (emailAddress == null) { bundle.remove("emailAddress") } else { bundle.putCharSequence("emailAddress", emailAddress) }
	}


}
