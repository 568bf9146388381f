/*
 * Declares the contract of the charity amount page. The view reads the charity, formatted amount,
 * number format and confirm state through DataSource, and passes raw input to validateAmountInput,
 * which returns the text to keep. It reports taps and parsed amounts through Delegate.
 */
package app.quanonex.church.main.giving.charity.amount

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Charity
import java.text.DecimalFormat

interface CharityAmountView : DonkeyView {

    interface DataSource {

        fun charity(): Charity?

        fun amountAsString(): String

        fun decimalFormat(): DecimalFormat

        fun decimalSeparator(): Char

        fun canConfirm(): Boolean

        fun validateAmountInput(amountInput: String): String
    }

    interface Delegate {

        fun onBackButtonClicked()

        fun onInformationButtonClicked()

        fun onConfirmButtonClicked()

        fun onAmountChanged(amount: Double)
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()

    fun navigateToCharityDetailPage(configure: (Any) -> Unit)
}
