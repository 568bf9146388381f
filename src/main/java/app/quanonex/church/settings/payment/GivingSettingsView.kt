/*
 * Contract between the giving settings screen and its controller. The view pulls its state through
 * DataSource, reports taps through Delegate and performs the navigation the controller asks for.
 */
package app.quanonex.church.settings.payment

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Bank

interface GivingSettingsView : DonkeyView {
    interface DataSource {
        fun hasPin(): Boolean

        fun selectedBank(): Bank?
    }

    interface Delegate {
        fun onBackButtonClicked()

        fun onCreateOrChangePinButtonClicked()

        fun onHistoryButtonClicked()

        fun onSelectBankButtonClicked()
    }



    // Properties

    var dataSource: DataSource

    var delegate: Delegate



    // Methods

    fun navigateBack()

    /**
     * The handler receives the new page's controller so the caller can configure it.
     */
    fun navigateToPinPage(controllerPreparationHandler: (Any) -> Unit)

    fun navigateToSelectBankPage(controllerPreparationHandler: (Any) -> Unit)
}
