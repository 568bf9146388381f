/*
 * An Android activity screen where the user enters a direct debit amount with an on-screen numeric
 * keyboard. Every value it shows is read through getters that call dataSource on each access, so
 * the screen always renders the latest data. Every user action goes to delegate, which answers
 * through navigateBack, the two navigate methods or updateUI. Both dataSource and delegate are
 * lateinit, so they must be set before onCreate runs. Layout observers keep a trailing description
 * aligned just after the amount field.
 */
package app.quanonex.church.main.giving.directdebit.start

import android.os.Build
import android.view.Menu
import android.view.MenuItem

import androidx.core.view.isVisible
import androidx.core.view.marginStart

import app.quanonex.church.common.extension.android.addViewTreeObserver
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.addOnLayoutChangeObserver
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.common.extension.core.toDouble
import app.quanonex.church.common.extension.widget.canScroll
import app.quanonex.church.common.extension.widget.setLeadingMargin
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewEnterDirectDebitAmountBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewImpl
import app.quanonex.church.main.giving.information.GivingInformationViewImpl
import app.quanonex.church.model.hasDirectDebitWithoutEndDate
import app.quanonex.church.R

class EnterDirectDebitAmountViewImpl :
    DonkeyBaseActivity(),
    EnterDirectDebitAmountView {

    // region lazy properties

    private lateinit var binding: ViewEnterDirectDebitAmountBinding

    // endregion

    // region computed properties

    private val amountAsString get() = dataSource.amountAsString()

    /**
     * Read on every updateUI call, so the continue button's enabled state follows the data
     * source's latest answer.
     */
    private val canContinue get() = dataSource.canContinue()

    private val decimalFormat get() = dataSource.decimalFormat()

    private val decimalSeparator get() = dataSource.decimalSeparator()

    private val fundraiser get() = dataSource.fundraiser()

    /**
     * False when there is no fundraiser, so a null fundraiser shows the end-date container rather
     * than the no-end-date message.
     */
    private val hasDirectDebitWithoutEndDate
        get() = fundraiser?.hasDirectDebitWithoutEndDate == true

    private val numberOfTerms get() = dataSource.numberOfTerms()

    private val totalAmountAsString get() = dataSource.totalAmountAsString()

    // endregion

    // region bridged properties

    override lateinit var dataSource: EnterDirectDebitAmountView.DataSource

    override lateinit var delegate: EnterDirectDebitAmountView.Delegate

    // endregion

    // region lifecycle

    override fun onCreate() {
        super.onCreate()

        // Setup views
        binding = ViewEnterDirectDebitAmountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup toolbar
        initialiseToolbar(
            iconRes = R.drawable.ic_close,
            title = fundraiser?.name.orEmpty()
        )

        // Setup numeric keyboard
        binding.enterDirectDebitAmountNumericKeyboard.editText = binding.enterDirectDebitAmountTextField
        // The keyboard writes into the amount field using the data source's separator, so typed
        // decimals match the format the change listener parses with.
        binding.enterDirectDebitAmountNumericKeyboard.decimalSeparator = decimalSeparator

        // Setup amount container
        val elevation = if (Build.VERSION.SDK_INT >= 28) {
            8f
        } else {
            4f
        }
        binding.enterDirectDebitAmountContainer.setElevation(dp(elevation))

        // Setup amount text field
        binding.enterDirectDebitAmountTextField.hint = 0f.formatWithDigits(2)
        binding.enterDirectDebitAmountTextField.setText(amountAsString)
        binding.enterDirectDebitAmountTextField.onEditorActionListener = { _, _ ->
            delegate.onContinueButtonClicked()
        }
        // Each edit is passed through validateAmountInput and the result is written back into the
        // field. That result is then parsed with decimalFormat, and the parsed number is handed to
        // delegate, which can then request updateUI.
        binding.enterDirectDebitAmountTextField.onTextChangedListener = { text ->
            val validText = dataSource.validateAmountInput(text)
            binding.enterDirectDebitAmountTextField.setText(validText)
            val amountDouble = validText.toDouble(decimalFormat)
            delegate.onAmountChanged(amountDouble)
        }
        // A layout change can move the field's right edge, so the description's leading margin is
        // recomputed each time.
        binding.enterDirectDebitAmountTextField.addOnLayoutChangeObserver {
            updateAfterAmountTextViewLeadingMargin()
        }
        // Focus starts on the amount field, so keyboard input goes there at once.
        binding.enterDirectDebitAmountTextField.requestFocus()

        // Setup continue button
        binding.enterDirectDebitAmountContinueButton.setOnClickListener {
            delegate.onContinueButtonClicked()
        }

        // Add view tree observer
        addViewTreeObserver {
            val canScroll = binding.enterDirectDebitAmountNestedScrollView.canScroll
            if (canScroll) {
                val keyHeight = dp(60)
                binding.enterDirectDebitAmountNumericKeyboard.keyHeight = keyHeight
            }
            updateAfterAmountTextViewLeadingMargin()
        }

        // Update the UI
        updateUI(false)
    }

    /**
     * Initialise menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_enter_direct_debit_amount, menu)
        return true
    }

    /**
     * Handle menu selection.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.enterDirectDebitAmountInfoMenuItem -> delegate.onInfoButtonClicked()
        }

        // Handled items are still passed to the base class, and its return value is what this
        // method returns.
        return super.onOptionsItemSelected(item)
    }

    // endregion

    // region private methods

    private fun updateAfterAmountTextViewLeadingMargin() {
        // Run on UI thread
        onUiThread {
            // Starts from the field's right edge, minus both start margins, plus 8dp. For example,
            // a right edge of 200px with margins of 16px and 16px gives 168px, plus 8dp.
            val baseLeadingMargin = binding.enterDirectDebitAmountTextField.right -
                binding.enterDirectDebitAmountTextField.marginStart -
                binding.descriptionAfterAmountTextView.marginStart

            val delta = baseLeadingMargin + dp(8)
            binding.descriptionAfterAmountTextView.setLeadingMargin(
                text = getString(R.string.fundraiser_after_amount_text),
                leadingMargin = delta
            )
        }
    }

    // endregion

    // region EnterDirectDebitAmountView

    override fun navigateBack() {
        // Closes this screen with the modal pop transition, not the push transition used when
        // moving forward.
        finish(transition = ModalPopActivityTransition)
    }

    /**
     * The handler is passed unchanged to startActivity along with the target class.
     */
    override fun navigateToEnterIbanPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(
            activityClass = EnterIbanViewImpl::class,
            controllerPreparationHandler = controllerPreparationHandler,
            transition = PushActivityTransition
        )
    }

    override fun navigateToGivingInformationPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(
            activityClass = GivingInformationViewImpl::class,
            controllerPreparationHandler = controllerPreparationHandler,
            transition = PushActivityTransition
        )
    }

    /**
     * Forwards to delegate, as the toolbar home item does in onOptionsItemSelected.
     */
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        // Begin delayed transition for layout animation
        if (animated) {
            // The text field is excluded from the transition, so the field being edited is left
            // out of the animated layout change.
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeTarget(binding.enterDirectDebitAmountTextField, true)
            )
        }

        // Update "no end date" message
        binding.enterDirectDebitAmountNoEndDateTextView.isVisible = hasDirectDebitWithoutEndDate

        // Update end date container
        binding.enterDirectDebitAmountWithEndDateContainer.isVisible = !hasDirectDebitWithoutEndDate

        // Update amount details
        binding.enterDirectDebitAmountNumberOfTermsTextView.text = numberOfTerms.toString()
        // The number of terms and the total are both taken from dataSource, so they change only
        // when updateUI runs again.
        binding.enterDirectDebitAmountTotalAmountTextView.text = totalAmountAsString

        // Update continue button
        binding.enterDirectDebitAmountContinueButton.isEnabled = canContinue
    }

    // endregion
}
