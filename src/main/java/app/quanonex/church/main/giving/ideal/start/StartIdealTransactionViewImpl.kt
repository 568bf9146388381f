/*
 * Activity screen where the user types an iDEAL amount and picks a bank, while the controller
 * behind dataSource and delegate owns all state. onCreate reads dataSource at once, so both
 * properties must be set before it runs. It links the numeric keyboard to the amount field. It
 * sends text edits, the keyboard's editor action, the bank button and the continue button to the
 * delegate. updateUI redraws the bank name, transaction costs and button states from dataSource.
 * The navigation methods open the information or bank-selection page, or close the screen with the
 * modal pop transition.
 */
package app.quanonex.church.main.giving.ideal.start

import android.view.Menu
import android.view.MenuItem
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.addViewTreeObserver
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.common.extension.core.toDouble
import app.quanonex.church.common.extension.widget.canScroll
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewStartIdealTransactionBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankViewImpl
import app.quanonex.church.main.giving.information.GivingInformationViewImpl

/**
 * Amount and bank for an iDEAL payment: a balance top-up, or a gift to the fundraiser the data
 * source names. Continuing opens the bank's payment page in the browser; the bank sends the user
 * back through the payment return link into MoneyTransferViewImpl.
 */
class StartIdealTransactionViewImpl : DonkeyBaseActivity(), StartIdealTransactionView {

    private lateinit var binding: ViewStartIdealTransactionBinding

    override lateinit var dataSource: StartIdealTransactionView.DataSource

    override lateinit var delegate: StartIdealTransactionView.Delegate

    override fun onCreate() {
        super.onCreate()
        binding = ViewStartIdealTransactionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val fundraiser = dataSource.fundraiser()
        // The toolbar shows the fundraiser's name for a gift, and the top-up title when the data
        // source has no fundraiser.
        initialiseToolbar(R.drawable.ic_close, fundraiser?.name ?: getString(R.string.giving_top_up_balance))

        binding.startIdealTransactionNumericKeyboard.editText = binding.amountTextField
        // The keyboard types the data source's decimal separator, so the text it produces is what
        // the amount listener later parses with dataSource.decimalFormat().
        binding.startIdealTransactionNumericKeyboard.decimalSeparator = dataSource.decimalSeparator()

        binding.currencyTextView.text = getString(R.string.giving_currency_symbol)
        binding.descriptionBeforeAmountTextView.text = getString(
            if (fundraiser != null) R.string.giving_ideal_gift_description else R.string.giving_ideal_top_up_description
        )
        binding.descriptionAfterAmountTextView.text = getString(R.string.via_ideal)
        binding.selectBankTextView.text = getString(R.string.select_bank_title)
        binding.amountTextField.hint = 0f.formatWithDigits(2)
        binding.amountTextField.setText(dataSource.amountAsString())
        // Each edit goes through validateAmountInput and the result is written back, so the field
        // only keeps text the data source accepts. The delegate receives that same text parsed as
        // a number.
        binding.amountTextField.onTextChangedListener = { text ->
            val validText = dataSource.validateAmountInput(text)
            binding.amountTextField.setText(validText)
            delegate.onAmountChanged(validText.toDouble(dataSource.decimalFormat()))
        }
        binding.amountTextField.onEditorActionListener = { _, _ -> delegate.onContinueButtonClicked() }
        binding.amountTextField.requestFocus()

        binding.selectBankButton.setOnClickListener { delegate.onSelectBankButtonClicked() }
        binding.continueButton.setOnClickListener { delegate.onContinueButtonClicked() }

        // After layout, if the scroll view reports that it can scroll, the keyboard keys are set
        // to 60dp so the content fits better.
        addViewTreeObserver {
            if (binding.startIdealTransactionNestedScrollView.canScroll) {
                binding.startIdealTransactionNumericKeyboard.keyHeight = dp(60)
            }
        }
        // This first draw is not animated. updateUI can also be called by the controller at any
        // time afterwards.
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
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
        // The superclass still receives every item after the delegate is told, whatever the id.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    /** The controller asks from a background thread; the browser is started from the UI thread. */
    override fun openUrl(url: String) {
        onUiThread { super.openUrl(url) }
    }

    override fun navigateBack() {
        finish(ModalPopActivityTransition)
    }

    override fun navigateToGivingInformationPage(configure: (controller: Any) -> Unit) {
        startActivity(GivingInformationViewImpl::class, configure, PushActivityTransition)
    }

    override fun navigateToSelectBankPage(configure: ((controller: Any) -> Unit)?) {
        startActivity(SelectBankViewImpl::class, configure, PushActivityTransition)
    }

    override fun updateUI(animated: Boolean) {
        // The controller may call updateUI before onCreate has inflated the binding. Those calls
        // are skipped, and onCreate's own call draws the initial state.
        if (!this::binding.isInitialized) return
        val isLoading = dataSource.isLoading()
        val selectedBank = dataSource.selectedBank()
        binding.selectedBankNameTextView.text = selectedBank?.name.orEmpty()
        binding.selectedBankNameTextView.isVisible = selectedBank != null
        binding.transactionCostsTextView.text = getString(
            R.string.giving_transaction_costs, dataSource.transactionCosts().formatAsCurrency()
        )
        binding.selectBankButton.isEnabled = !isLoading
        // Continue needs both canContinue and no load in progress. While loading, the button is
        // invisible but keeps its space in the layout, and the activity indicator shows instead.
        binding.continueButton.isEnabled = dataSource.canContinue() && !isLoading
        binding.continueButton.isInvisible = isLoading
        binding.startIdealTransactionActivityIndicator.isVisible = isLoading
    }
}
