/*
 * Defines the contract between the screen and its controller: the view pulls display state through
 * DataSource, reports user actions through Delegate, and offers navigation calls whose configure
 * lambdas receive the next screen's controller as Any for the caller to cast.
 */
package app.quanonex.church.main.giving.ideal.start

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Fundraiser

import java.text.DecimalFormat

interface StartIdealTransactionView: DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    interface DataSource {
        fun amountAsString(): String
        fun canContinue(): Boolean
        fun decimalFormat(): DecimalFormat
        fun decimalSeparator(): Char
        fun fundraiser(): Fundraiser?
        fun isLoading(): Boolean
        fun selectedBank(): Bank?
        fun transactionCosts(): Double
        /**
         * Returns the text the input should show after validation.
         */
        fun validateAmountInput(amountInput: String): String
    }

    interface Delegate {
        fun onAmountChanged(amount: Double)
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onInformationButtonClicked()
        fun onSelectBankButtonClicked()
    }

    fun navigateBack()
    fun navigateToGivingInformationPage(configure: (controller: Any) -> Unit)
    /**
     * Unlike the information page call, configure may be null here.
     */
    fun navigateToSelectBankPage(configure: ((controller: Any) -> Unit)?)
}
