package app.quanonex.church.signin.enteremail

import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.transition.AutoTransition
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewEnterEmailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.signin.choosepassword.ChoosePasswordViewImpl
import app.quanonex.church.signin.confirmaccount.ConfirmAccountViewImpl
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sign-in screen where the user enters an email address; all state is read from dataSource and all
 * user actions go to delegate.
 */
class EnterEmailViewImpl : DonkeyBaseActivity(), EnterEmailView {

    //
    // region Public and internal properties
    //

    override lateinit var dataSource: EnterEmailView.DataSource
    override lateinit var delegate: EnterEmailView.Delegate

    //
    // region Private helper properties
    //

    private val canContinue
        get() = dataSource.canContinue()

    /**
     * These helpers read the data source on every access, so each updateUI pass reflects the
     * current model without caching.
     */
    private val isLoading
        get() = dataSource.isLoading()

    private val isUnknownEmailAddress
        get() = dataSource.isUnknownEmailAddress()

    private val isValidEmailAddress
        get() = dataSource.isValidEmailAddress()

    private val isValidHostname
        get() = dataSource.isValidHostname()

    //
    // region Private properties
    //

    private lateinit var binding: ViewEnterEmailBinding

    //
    // region Public methods
    //

    override val snackBarAnchor: View
        get() = binding.enterEmailContinueButton

    override fun navigateBack() {

        finish(PopActivityTransition)
    }

    override fun navigateToChoosePasswordPage(controllerPreparationHandler: (Any) -> Unit) {

        startActivity(ChoosePasswordViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToConfirmAccountPage(controllerPreparationHandler: (Any) -> Unit) {

        startActivity(ConfirmAccountViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToEnterPasswordPage(controllerPreparationHandler: (Any) -> Unit) {

        startActivity(EnterPasswordViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() {

        delegate.onBackButtonClicked()
    }

    //
    // endregion Public methods
    //

    // region AppCompatActivity events

    override fun onCreate() {

        // The base onCreate runs before the binding is inflated; dataSource and delegate must
        // already be assigned, as updateUI below reads them.
        super.onCreate()

        // Inflate the view binding
        binding = ViewEnterEmailBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Initialise the toolbar, with back arrow icon
        val icon = R.drawable.ic_arrow_back
        val title = getString(R.string.enter_email_title)
        @ColorInt val tintColor = color(R.color.churchSpecificColor)
        initialiseToolbar(icon, title, tintColor)

        // Handle the email address field
        binding.emailTextField.setOnErrorMessageDebouncedListener(this, ::updateEmailErrorMessageIfNeeded)
        binding.emailTextField.onTextChangedListener = {

            // Forward the changed text
            delegate.onEmailAddressChanged(it)
        }
        binding.emailTextField.onFocusChangeListener = { _, _ ->

            // Handle the change of focus
            onEmailEditTextFocusChanged()
        }
        binding.emailTextField.onEndIconClickListener = {

            // End icon was clicked
            onEndIconClicked()
        }
        // The keyboard's editor action follows the same path as the continue button, so the
        // delegate applies one rule for both.
        binding.emailTextField.onEditorActionListener = { _, _ ->

            // Treat the editor action as a click on the continue button
            delegate.onContinueButtonClicked()
        }
        val emailTextField = binding.emailTextField
        // Focus is requested after all listeners are attached, so the initial focus change also
        // toggles the end icon.
        emailTextField.requestFocusAndShowKeyboard()

        // Handle the button
        binding.enterEmailContinueButton.setOnClickListener {

            // Forward the click
            delegate.onContinueButtonClicked()
        }

        // Update the UI based on the model
        updateUI(false)
    }

    /**
     * The delegate is notified of the home button, and the event is still passed on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Did the user click on the home button?
        if (item.itemId == android.R.id.home) {

            // Forward the back navigation
            delegate.onBackButtonClicked()
        }

        // We're done
        return super.onOptionsItemSelected(item)
    }

    //
    // endregion AppCompatActivity events
    //

    //
    // region BaseView
    //

    override fun updateUI(animate: Boolean) {

        // Need to animate UI changes?
        if (animate) {

            // Exclude the email address field, the continue button and the activity indicator
            val transition = AutoTransition()
                .excludeTarget(binding.emailTextField, true)
                .excludeTarget(binding.enterEmailContinueButton, true)
                .excludeTarget(binding.enterEmailActivityIndicator, true)

            // Tell the system to animate the changes
            beginDelayedTransition(transition)
        }

        // Update the end icon
        @DrawableRes val endIcon = if (isUnknownEmailAddress) R.drawable.ic_attention else R.drawable.ic_clear
        // The tint follows the same unknown-address rule as the icon, so the attention icon and
        // the clear icon always carry their own colours.
        @ColorRes val endIconTint = if (isUnknownEmailAddress) R.color.churchSpecificColor else R.color.grey_1
        binding.emailTextField.setEndIconDrawable(endIcon, endIconTint)

        // Update the end icon content description
        val endIconContentDescription = if (isUnknownEmailAddress) null else getString(R.string.clear)
        binding.emailTextField.endIconContentDescription = endIconContentDescription

        // The end icon is not a checkable control
        binding.emailTextField.isEndIconCheckable = false

        // Toggle the visibility of the views
        binding.emailHintTextView.visibility = if (!isUnknownEmailAddress) View.VISIBLE else View.GONE
        binding.emailAttentionTextView.visibility = if (isUnknownEmailAddress) View.VISIBLE else View.GONE
        // The activity indicator is shown only while the data source reports loading.
        binding.enterEmailActivityIndicator.visibility = if (!isLoading) View.GONE else View.VISIBLE

        // Enable the button if the user can continue
        binding.enterEmailContinueButton.isEnabled = canContinue

        // Toggle the end icon's visibility
        toggleEndIconVisibility()
    }

    //
    // endregion BaseView
    //

    //
    // region Private methods
    //

    private fun onEmailEditTextFocusChanged() {
        // Deferred to the main dispatcher so the end icon is toggled after the focus change has
        // been applied, letting hasFocus() in toggleEndIconVisibility reflect the new state.
        launch(Dispatchers.Main) {

            // Toggle the end icon's visibility
            toggleEndIconVisibility()
        }
    }

    private fun onEndIconClicked() {

        // Handle the controls
        binding.emailTextField.requestFocus()
        // For an unknown email address the end icon is an attention marker, not a clear button, so
        // the click only focuses the field and keeps the entered text.
        if (isUnknownEmailAddress)
            return
        binding.emailTextField.text = ""
    }

    private fun toggleEndIconVisibility() {

        // Show the end icon for a focused non-blank field or for an unknown email address
        val emailAddressValue = binding.emailTextField.text
        // Visible when the field is focused and holds non-blank text, or whenever the address is
        // unknown, so the attention marker stays shown even without focus.
        binding.emailTextField.isEndIconVisible =
            (emailAddressValue.isNotNullOrBlank() && binding.emailTextField.hasFocus()) || isUnknownEmailAddress
    }

    fun updateEmailErrorMessageIfNeeded() {

        // Show an error for a non-blank, invalid email address
        if (binding.emailTextField.text.isNotNullOrBlank() && (!isValidEmailAddress || !isValidHostname)) {

            // The error is only ever set here, never cleared; it runs through the debounced
            // listener, so it appears after typing pauses rather than on every keystroke.
            binding.emailTextField.error = (getString(R.string.invalid_email_address))
        }
    }

    //
    // endregion Private methods
    //
}
