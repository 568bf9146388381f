/*
 * Contract between the bank-selection screen and its controller. The view reads all state through
 * DataSource and forwards taps through Delegate, and BankSelectedFlow chooses whether picking a
 * bank closes the screen or waits for Continue.
 */
package app.quanonex.church.main.giving.ideal.selectbank

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Bank

interface SelectBankView : DonkeyView {

    enum class BankSelectedFlow {
        GO_BACK,
        CONTINUE_WITH_TRANSACTION,
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onBankSelected(bank: Bank)
        fun onContinueButtonClicked()
    }

    interface DataSource {
        fun banks(): List<Bank>
        fun canContinue(): Boolean
        fun isContinueWithTransactionFloat(): Boolean
        fun isLoading(): Boolean
        fun isModal(): Boolean
        fun isStartingTransaction(): Boolean
        fun selectedBank(): Bank?
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()

}
