/*
 * Declares the contract between the IBAN entry screen and its controller: the screen reads banks,
 * the continue state, the fundraiser and the typed IBAN from its data source, and reports back,
 * continue and IBAN edits to its delegate.
 */
package app.quanonex.church.main.giving.directdebit.iban

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Fundraiser

interface EnterIbanView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    fun navigateToMoneyTransferPage(controllerPreparationHandler: (Any) -> Unit)

    interface DataSource {

        fun banks(): List<Bank>
        fun canContinue(): Boolean
        fun fundraiser(): Fundraiser?
        fun iban(): String
    }

    interface Delegate {

        fun onBackButtonButtonClicked()
        fun onContinueButtonClicked()
        fun onIbanChanged(value: String)
    }
}
