/*
 * Implements PIN-gating navigation with activities, where the modal flag picks modal or regular
 * transitions for both closing and opening. The PIN page starts as PinViewImpl, and the
 * preparation callback is passed through so the shared controller can wire the new PIN controller
 * before it is used.
 */
package app.quanonex.church.authorizewithpin

import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.pin.PinViewImpl

abstract class AuthorizeWithPinViewImpl : DonkeyBaseActivity(), AuthorizeWithPinView {

    override fun navigateBack(modal: Boolean) = finish(if (modal) ModalPopActivityTransition else PopActivityTransition)

    override fun navigateToPinPage(modal: Boolean, controllerPreparationHandler: (Any) -> Unit) {
        startActivity(
            PinViewImpl::class,
            controllerPreparationHandler,
            if (modal) ModalPushActivityTransition else PushActivityTransition
        )
    }
}
