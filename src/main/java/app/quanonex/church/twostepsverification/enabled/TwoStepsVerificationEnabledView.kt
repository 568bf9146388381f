/*
 * Contract for the two-step-enabled screen: an empty data source, a delegate for Back and Continue
 * taps, and one navigation call.
 */
package app.quanonex.church.twostepsverification.enabled

import app.quanonex.church.donkey.DonkeyView

interface TwoStepsVerificationEnabledView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    // DataSource

    interface DataSource

    // Delegate

    interface Delegate {

        fun onBackButtonClicked()

        fun onContinueButtonClicked()
    }

    // Navigation

    fun navigateBack()
}
