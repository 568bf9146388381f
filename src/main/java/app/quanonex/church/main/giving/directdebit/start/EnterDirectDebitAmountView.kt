/*
 * Defines the contract between the direct debit amount screen and its controller. The view reads
 * its state through DataSource and sends user actions through Delegate. Its navigation methods
 * pass the next page's controller, typed as Any, to a callback.
 */
package app.quanonex.church.main.giving.directdebit.start

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Fundraiser

import java.text.DecimalFormat

interface EnterDirectDebitAmountView : DonkeyView {

	fun navigateBack()
	fun navigateToEnterIbanPage(onRendered: (Any) -> Unit)
	fun navigateToGivingInformationPage(onRendered: (Any) -> Unit)

	var dataSource: DataSource
	interface DataSource {
		fun amountAsString(): String
		fun canContinue(): Boolean
		fun decimalFormat(): DecimalFormat
		fun decimalSeparator(): Char
		fun fundraiser(): Fundraiser?
		fun numberOfTerms(): Int
		fun totalAmountAsString(): String
		/**
		 * Returns the text the amount field should show after validation.
		 */
		fun validateAmountInput(amountInput: String): String
	}

	var delegate: Delegate
	interface Delegate {
		fun onAmountChanged(amount: Double)
		fun onBackButtonClicked()
		fun onContinueButtonClicked()
		fun onInfoButtonClicked()
	}

}
