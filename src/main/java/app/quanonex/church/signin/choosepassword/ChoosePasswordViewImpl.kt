/*
 * Runs the activity where a user picks a password. It follows a passive-view pattern: every state
 * question is answered by dataSource and every user action goes to delegate. onCreate inflates the
 * layout, sets up the fields for the current flow and attaches listeners, then draws the first
 * state with updateUI. Field error messages are recomputed by debounced callbacks that query
 * dataSource. dataSource and delegate are lateinit, and the getters used in onCreate read them, so
 * both must be assigned before onCreate runs or the read throws.
 */
package app.quanonex.church.signin.choosepassword

import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.core.isNotNullOrEmpty
import app.quanonex.church.common.extension.widget.setProgressAnimated
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewChoosePasswordBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.model.PasswordValidationError
import app.quanonex.church.model.toString
import app.quanonex.church.signin.choosepassword.ChoosePasswordView.ChoosePasswordFlow
import app.quanonex.church.signin.choosepassword.ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD
import app.quanonex.church.signin.choosepassword.ChoosePasswordView.ChoosePasswordFlow.FORGOT_PASSWORD_WITH_CONFIRMATION_CODE
import app.quanonex.church.signin.confirmaccount.ConfirmAccountViewImpl
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl

class ChoosePasswordViewImpl : DonkeyBaseActivity(), ChoosePasswordView{

    private lateinit var binding: ViewChoosePasswordBinding

    override lateinit var dataSource: ChoosePasswordView.DataSource
    override lateinit var delegate: ChoosePasswordView.Delegate

    /**
     * These getters ask dataSource again on every read and cache nothing, so each read reflects
     * the state at that moment.
     */
    private val canContinue: Boolean
        get() = dataSource.canContinue()

    private val choosePasswordFlow: ChoosePasswordFlow
        get() = dataSource.choosePasswordFlow()

    private val hasEqualPasswords: Boolean
        get() = dataSource.hasEqualPasswords()

    /**
     * True only for FORGOT_PASSWORD_WITH_CONFIRMATION_CODE. It decides whether the code field is
     * shown, which IME action the repeat field uses and whether the password field gets initial
     * focus.
     */
    private val mustEnterConfirmationCode: Boolean
        get() = choosePasswordFlow == FORGOT_PASSWORD_WITH_CONFIRMATION_CODE

    private val passwordValidationError: PasswordValidationError?
        get() = dataSource.passwordValidationError()

    private val isExpiredConfirmationCode: Boolean
        get() = dataSource.isExpiredConfirmationCode()

    private val isLoading: Boolean
        get() = dataSource.isLoading()

    /**
     * True for both forgot-password flows. It selects the "new password" title and hides the
     * progress bar.
     */
    private val isPasswordForgottenFlow: Boolean
        get() = choosePasswordFlow in arrayOf(
            FORGOT_PASSWORD,
            FORGOT_PASSWORD_WITH_CONFIRMATION_CODE
        )

    private val isUnknownConfirmationCode: Boolean
        get() = dataSource.isUnknownConfirmationCode()

    private val isValidConfirmationCode: Boolean
        get() = dataSource.isValidConfirmationCode()

    /**
     * Read from the launching intent's data URI on every access. It is null when the intent has no
     * data or no such query parameter, so a URI ending in ?confirmationCode=123456 yields
     * "123456".
     */
    override val confirmationCode: String?
        get() = intent?.data?.getQueryParameter("confirmationCode")

    override val email: String?
        get() = intent?.data?.getQueryParameter("emailAddress")

    /**
     * Snackbars are anchored to the continue button so they appear near it.
     */
    override val snackBarAnchor: View
        get() = binding.continueButton

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun navigateToConfirmAccountPage(controllerPreparationHandler: (Any?) -> Unit) {
        startActivity(ConfirmAccountViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToConfirmTwoStepsVerificationPage(controllerPreparationHandler: (Any?) -> Unit) {
        startActivity(ConfirmTwoStepsVerificationViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToPinPage(controllerPreparationHandler: (Any?) -> Unit) {
        startActivity(PinViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        // Inflate the layout and set it as the content view
        binding = ViewChoosePasswordBinding.inflate(layoutInflater)
        // binding must be assigned before any binding access, including the anchor getter and
        // updateUI.
        setContentView(binding.root)

        // Initialise content
        initialiseToolbar(
            R.drawable.ic_arrow_back,
            getString(if (isPasswordForgottenFlow) R.string.choose_new_password_title else R.string.choose_password_title)
        )
        // The step progress bar appears only outside the forgot-password flows. onResume animates
        // it even when it is hidden.
        binding.progressBar.visibility = if (!isPasswordForgottenFlow) View.VISIBLE else View.GONE

        // Password
        binding.passwordTextField.onTextChangedListener = ::onPasswordChanged
        binding.passwordTextField.setOnErrorMessageDebouncedListener(
                this
            ) { updatePasswordErrorMessageIfNeeded() }

        // Repeat password
        binding.repeatPasswordTextField.onTextChangedListener = { delegate.onRepeatPasswordChanged(it) }
        // When a confirmation code is needed, the repeat field's IME action is NEXT and it has no
        // editor listener, so focus moves on to the code field. Otherwise GO submits through
        // onContinueButtonClicked.
        binding.repeatPasswordTextField.imeOptions = if (mustEnterConfirmationCode) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_GO
        binding.repeatPasswordTextField.onEditorActionListener = if (mustEnterConfirmationCode) null else { _, _ -> delegate.onContinueButtonClicked() }
        binding.repeatPasswordTextField.setOnErrorMessageDebouncedListener(
            this
        ) { updateRepeatPasswordErrorMessageIfNeeded() }

        // Confirmation code
        binding.confirmationCodeContainer.visibility = if (mustEnterConfirmationCode) View.VISIBLE else View.GONE
        binding.confirmationCodeTextField.onTextChangedListener = { delegate.onConfirmationCodeChanged(it) }
        // When shown, the code field is the last input, so its editor action submits.
        binding.confirmationCodeTextField.onEditorActionListener = { _, _ -> delegate.onContinueButtonClicked() }
        binding.confirmationCodeTextField.setOnErrorMessageDebouncedListener(
                this
            ) { updateConfirmationCodeErrorMessageIfNeeded() }

        // Continue button
        binding.continueButton.setOnClickListener { delegate.onContinueButtonClicked() }

        // Focus the password field and update the UI
        if (!mustEnterConfirmationCode) binding.passwordTextField.requestFocusAndShowKeyboard()
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home arrow is routed to the delegate. super still runs and supplies
            // the return value.
            android.R.id.home -> onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bar restarts from 0 and animates to 33 each time the screen
        // returns.
        binding.progressBar.setProgressAnimated(0, 33, 600)
    }

    override fun updateUI(animated: Boolean) {
        // The inputs, button and indicator are excluded from the transition, so their own changes
        // appear immediately while other layout changes animate.
        if (animated) {
            this.beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeTarget(binding.passwordTextField, true)
                    .excludeTarget(binding.repeatPasswordTextField, true)
                    .excludeTarget(binding.confirmationCodeTextField, true)
                    .excludeTarget(binding.continueButton, true)
                    .excludeTarget(binding.activityIndicator, true)
            )
        }

        binding.activityIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.continueButton.isEnabled = canContinue
        // This assigns null when neither backend flag is set, so every updateUI call clears the
        // code field's error, including the six-digit format message.
        updateConfirmationCodeErrorMessageFromBackendIfNeeded()
    }

    private fun onPasswordChanged(password: String) {
        // A new password may invalidate an earlier match result, so the repeat field's error is
        // cleared before the delegate is told.
        binding.repeatPasswordTextField.error = null
        delegate.onPasswordChanged(password)
    }

    private fun updateConfirmationCodeErrorMessageFromBackendIfNeeded() {
        // If the code is both expired and unknown, the expired message wins because it is checked
        // first.
        val message = when {
            isExpiredConfirmationCode -> getString(R.string.message_expired_confirmation_code)
            isUnknownConfirmationCode -> getString(R.string.message_invalid_confirmation_code)
            else -> null
        }
        binding.confirmationCodeTextField.error = message
    }

    fun updateConfirmationCodeErrorMessageIfNeeded(){
        // This only ever sets an error and never clears one. An empty field is skipped. Clearing
        // happens through updateUI.
        if (binding.confirmationCodeTextField.text.isNotNullOrEmpty() && !isValidConfirmationCode){
            binding.confirmationCodeTextField.error = getString(R.string.message_invalid_confirmation_code_six_digits)
        }
    }

    fun updatePasswordErrorMessageIfNeeded(){
        // The match depends on both fields, so the repeat error is rechecked first. For a
        // non-empty password, a null validation error clears the message.
        updateRepeatPasswordErrorMessageIfNeeded()

        if (binding.passwordTextField.text.isNotNullOrEmpty()) {
            binding.passwordTextField.error = passwordValidationError?.toString(this)
        }
    }

    fun updateRepeatPasswordErrorMessageIfNeeded(){
        // An empty repeat field leaves any existing error untouched. Otherwise the mismatch
        // message is shown, or null once the passwords are equal.
        if (binding.repeatPasswordTextField.text.isNotNullOrEmpty()){
            binding.repeatPasswordTextField.error = if (!hasEqualPasswords) getString(R.string.passwords_do_not_match) else null
        }
    }
}
