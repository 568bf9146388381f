/*
 * Contract for the post-PIN confirmation screen: the view navigates to a Page, reads its texts
 * through DataSource and reports back and continue taps to Delegate.
 */
package app.quanonex.church.main.giving.pin.confirmation

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Page

interface PinConfirmationView : DonkeyView {
    fun navigateTo(page: Page, useModalPopTransition: Boolean)

    interface DataSource {
        fun closeAfterConfirmation(): Boolean

        val isPinChanged: Boolean
    }

    var dataSource: DataSource

    interface Delegate {
        fun onBackButtonClicked()

        fun onContinueButtonClicked()
    }

    var delegate: Delegate
}
