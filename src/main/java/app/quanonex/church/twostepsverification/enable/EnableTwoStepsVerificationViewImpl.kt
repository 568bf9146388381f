/*
 * Collects a country code and a phone number for two-steps verification and passes every edit to
 * the delegate, which keeps the values. updateUI reads the data source back: while loading it
 * disables both fields and swaps the finish item for the activity indicator. Continuing, from the
 * finish item or from the keyboard's go action on the number field, goes to the delegate. The
 * confirm page is then opened with a handler that prepares its controller.
 */
package app.quanonex.church.twostepsverification.enable

import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewEnableTwoStepsVerificationBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl

/**
 * Asks the phone number for two-steps verification: a country code after a fixed "+", and the
 * number. The toolbar's finish item sends it; an indicator takes its place meanwhile.
 */
class EnableTwoStepsVerificationViewImpl : DonkeyBaseActivity(), EnableTwoStepsVerificationView {

    override lateinit var dataSource: EnableTwoStepsVerificationView.DataSource
    override lateinit var delegate: EnableTwoStepsVerificationView.Delegate

    private lateinit var binding: ViewEnableTwoStepsVerificationBinding
    private var finishMenuItem: MenuItem? = null
    private var activityIndicatorMenuItem: MenuItem? = null

    override fun onCreate() {
        super.onCreate()
        binding = ViewEnableTwoStepsVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.two_steps_verification))

        binding.enableTwoStepsVerificationInfoTextView.text = getString(R.string.enable_two_steps_verification_info)
        // The plus sign is fixed text; the controller also strips a typed "+" from the country
        // code.
        binding.enableTwoStepsVerificationPlusTextView.text = "+"

        // Filled from the controller first (a restored page keeps its input), then listened to.
        with(binding.enableTwoStepsVerificationCountryCodeTextField) {
            inputType = InputType.TYPE_CLASS_NUMBER
            // The keyboard's next action moves on from the country code, and the number field's go
            // action continues.
            imeOptions = EditorInfo.IME_ACTION_NEXT
            // Three digits matches the 1 to 3 digit country code that the controller accepts.
            setMaxLength(3)
            text = dataSource.countryCode()
            onTextChangedListener = { delegate.onCountryCodeChanged(it) }
        }
        with(binding.enableTwoStepsVerificationPhoneNumberTextField) {
            // Phone input lets spaces and dashes through; the controller drops them, so "6
            // 123-456" is stored as "6123456".
            inputType = InputType.TYPE_CLASS_PHONE
            imeOptions = EditorInfo.IME_ACTION_GO
            text = dataSource.phoneNumber()
            onTextChangedListener = { delegate.onPhoneNumberChanged(it) }
            onEditorActionListener = { _, _ -> delegate.onContinueButtonClicked() }
        }
        binding.enableTwoStepsVerificationCountryCodeTextField.requestFocusAndShowKeyboard()

        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.change_password, menu)
        finishMenuItem = menu.findItem(R.id.finishMenuItem)
        finishMenuItem?.icon?.setTintList(colorStateList(R.color.selector_church_specific))
        activityIndicatorMenuItem = menu.findItem(R.id.activityIndicatorMenuItem)
        activityIndicatorMenuItem?.setActionView(R.layout.menu_activity_indicator)
        // Runs again because the menu items only exist from this point on; the call in onCreate
        // found them null.
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.finishMenuItem -> delegate.onContinueButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    override fun updateUI(animated: Boolean) {
        if (animated) beginDelayedTransition(ParallelAutoTransition())
        val isLoading = dataSource.isLoading

        binding.enableTwoStepsVerificationCountryCodeTextField.isEnabled = !isLoading
        binding.enableTwoStepsVerificationPhoneNumberTextField.isEnabled = !isLoading
        finishMenuItem?.isVisible = !isLoading
        // No separate loading check here, because the controller's canContinue already returns
        // false while isLoading is set.
        finishMenuItem?.isEnabled = dataSource.canContinue()
        activityIndicatorMenuItem?.isVisible = isLoading
    }

    // EnableTwoStepsVerificationView

    override fun navigateBack() = finish(PopActivityTransition)

    /**
     * Through the handler, the enable controller sets the confirm controller's type to ENABLE and
     * passes the number that was sent.
     */
    override fun navigateToConfirmTwoStepsVerificationPage(controllerPreparationHandler: (Any) -> Unit) =
        startActivity(ConfirmTwoStepsVerificationViewImpl::class, controllerPreparationHandler, PushActivityTransition)
}
