/*
 * Defines the contract between the permission screen and its controller. The view pulls its mode
 * from the data source, pushes clicks to the delegate, and exposes its launch parameters and a
 * back navigation that takes a transition type.
 */
package app.quanonex.church.notifications.askorenablepushpermission

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView

interface AskOrEnablePushPermissionView : DonkeyView {

    // region DataSource
    interface DataSource {
        fun canAskForPushPermissions(): Boolean
    }
    // endregion

    // region Delegate
    interface Delegate {
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
    }
    // endregion

    // region Properties
    var dataSource: DataSource
    var delegate: Delegate
    val parameters: AskOrEnablePushPermissionParameters?
    // endregion

    // region Public functions
    fun navigateBack(transitionType: TransitionType)
    // endregion
}
