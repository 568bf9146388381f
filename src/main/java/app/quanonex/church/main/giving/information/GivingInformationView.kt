/*
 * Defines the contract between the giving information screen and its controller. The view reads
 * its content from a data source, reports back presses to a delegate, and exposes navigateBack for
 * the controller to call.
 */
package app.quanonex.church.main.giving.information

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Denomination
import app.quanonex.church.model.Fundraiser

// region View
interface GivingInformationView : DonkeyView {
    // region Properties
    var dataSource: DataSource
    var delegate: Delegate
    //endregion

    // region Data Source
    interface DataSource {
        fun denomination(): Denomination
        /**
         * May be null, so implementations must handle a screen without a fundraiser.
         */
        fun fundraiser(): Fundraiser?
        fun givingInformationType(): GivingInformationType?
        fun transactionCosts(): Double
    }

    enum class GivingInformationType {
        UPDATE_BALANCE,
        DONATE_TO_FUNDRAISER_WITH_IDEAL,
        DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT
    }
    //endregion

    // region Delegate
    interface Delegate {
        fun onBackButtonClicked()
    }
    //endregion

    // region Logic
    fun navigateBack()
    //endregion
}
//endregion
