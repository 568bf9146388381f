/*
 * Navigation the PIN-gating controller relies on to close its screen or open the PIN page.
 */
package app.quanonex.church.authorizewithpin

import app.quanonex.church.donkey.DonkeyView

interface AuthorizeWithPinView : DonkeyView {
    fun navigateBack(modal: Boolean)
    fun navigateToPinPage(modal: Boolean, controllerPreparationHandler: (Any) -> Unit)
}
