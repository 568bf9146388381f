/*
 * Sets the contract between the repeat-PIN screen and its controller: the view reads display state
 * through DataSource and reports back taps and PIN edits through Delegate.
 */
package app.quanonex.church.main.giving.pin.repeat

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinMode

interface RepeatPinView : DonkeyView {
    interface DataSource {
        fun pinMode(): PinMode
        fun pinSize(): Int
        fun pin(): String?
        fun pinDescriptionType(): PinDescriptionType
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onPinChanged(pin: String?)
    }

    var dataSource: DataSource
    var delegate: Delegate
    fun navigateBack()
    fun navigateToPinConfirmationPage(controllerPreparationHandler: (Any) -> Unit)
}
