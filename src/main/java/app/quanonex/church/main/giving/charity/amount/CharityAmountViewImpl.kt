/*
 * An activity where the user enters an amount for one charity with an in-app numeric keyboard
 * bound to the amount field. Each text change goes through dataSource.validateAmountInput, is
 * written back to the field and is parsed to a Double for delegate.onAmountChanged. updateUI then
 * only enables or disables confirm from canConfirm(). Confirm (from the button or the field's
 * editor action), close and the information item all go to the delegate, which answers by calling
 * navigateBack or navigateToCharityDetailPage.
 */
package app.quanonex.church.main.giving.charity.amount

import android.view.Menu
import android.view.MenuItem
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.addViewTreeObserver
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.common.extension.core.toDouble
import app.quanonex.church.common.extension.widget.canScroll
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewCharityAmountBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.charity.detail.CharityDetailViewImpl

/**
 * Amount entry for one charity with the app's numeric keyboard; confirming hands the amount to
 * the giving tab.
 */
class CharityAmountViewImpl : DonkeyBaseActivity(), CharityAmountView {

    private lateinit var binding: ViewCharityAmountBinding

    /**
     * Both must be set before onCreate, which reads the data source at once; an unset lateinit
     * throws when read.
     */
    override lateinit var dataSource: CharityAmountView.DataSource

    override lateinit var delegate: CharityAmountView.Delegate

    override fun onCreate() {
        super.onCreate()
        binding = ViewCharityAmountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_close, dataSource.charity()?.getName(resources).orEmpty())

        // The data source gives both this separator and the format used below to parse the amount.
        binding.charityAmountNumericKeyboard.editText = binding.amountTextField
        binding.charityAmountNumericKeyboard.decimalSeparator = dataSource.decimalSeparator()

        binding.currencyTextView.text = getString(R.string.giving_currency_symbol)
        binding.descriptionBeforeAmountTextView.text = getString(R.string.giving_charity_amount_description)
        // A zero with two digits is shown while the field is empty.
        binding.amountTextField.hint = 0f.formatWithDigits(2)
        // Shows any amount the data source already holds, for example after recreation.
        binding.amountTextField.setText(dataSource.amountAsString())
        binding.amountTextField.onTextChangedListener = { text ->
            // The field keeps only what the data source accepts; the amount is parsed from that.
            val validText = dataSource.validateAmountInput(text)
            binding.amountTextField.setText(validText)
            delegate.onAmountChanged(validText.toDouble(dataSource.decimalFormat()))
        }
        // The field's editor action confirms just like the button.
        binding.amountTextField.onEditorActionListener = { _, _ -> delegate.onConfirmButtonClicked() }
        binding.amountTextField.requestFocus()

        binding.confirmButton.setOnClickListener { delegate.onConfirmButtonClicked() }

        // Checked on each layout pass. Once the scroll view can scroll, keys shrink to 60 dp and
        // are never set back to their earlier height.
        addViewTreeObserver {
            // Smaller keys when the content does not fit, so the amount stays in view.
            if (binding.charityAmountNestedScrollView.canScroll) {
                binding.charityAmountNumericKeyboard.keyHeight = dp(60)
            }
        }
        // First pass sets the confirm button's enabled state.
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Added in code rather than inflated, and always shown as an icon.
        menu.add(Menu.NONE, R.id.givingInformationMenuItem, Menu.NONE, R.string.more_information)
            .setIcon(R.drawable.ic_info)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.givingInformationMenuItem -> delegate.onInformationButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun navigateBack() {
        finish(ModalPopActivityTransition)
    }

    override fun navigateToCharityDetailPage(configure: (Any) -> Unit) {
        startActivity(CharityDetailViewImpl::class, configure, PushActivityTransition)
    }

    override fun updateUI(animated: Boolean) {
        // Returns when called before onCreate has inflated the binding.
        if (!this::binding.isInitialized) return
        binding.confirmButton.isEnabled = dataSource.canConfirm()
    }
}
