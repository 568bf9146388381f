/*
 * Declares the PIN screen contract: the screen reads its state from DataSource and reports input
 * through Delegate. Its navigation calls pass the next page's controller to a configuration lambda
 * as Any, for the caller to cast.
 */
package app.quanonex.church.main.giving.pin

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinMode

interface PinView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    // DataSource protocol
    interface DataSource {
        fun isModal(): Boolean
        fun pin(): String?
        fun pinDescriptionType(): PinDescriptionType
        fun pinMode(): PinMode
        fun pinSize(): Int
    }

    // Delegate protocol
    interface Delegate {
        fun onBackButtonClicked()
        fun onForgotPinButtonClicked()
        fun onPinChanged(pin: String?)
    }

    fun navigateBack()
    fun navigateToForgotPinPage(configuration: (Any) -> Unit)
    fun navigateToMainPage()
    fun navigateToRepeatPinPage(configuration: (Any) -> Unit)
}
