/*
 * Defines the contract between the access-requests screen and its controller. The controller
 * supplies rows and loading state through DataSource and receives user actions through Delegate.
 * The view's own methods cover going back, opening notification settings and a suspending
 * confirmation before a deny.
 */
package app.quanonex.church.group.accessrequests

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.user.MinimalUser

interface GroupAccessRequestsView : DonkeyView {

    /*-------------------------------------------------------
                        Properties
     *-------------------------------------------------------*/

    var dataSource: DataSource

    var delegate: Delegate

    /*-------------------------------------------------------
                        Methods
     *-------------------------------------------------------*/

    fun navigateBack()
    fun navigateToNotificationSettingsPage()
    /**
     * Suspends until the user answers; true lets the controller go on to deny the request.
     */
    suspend fun confirmDenyAccess(firstName: String, lastName: String): Boolean


    /*-------------------------------------------------------
                        Interfaces
     *-------------------------------------------------------*/

    interface DataSource {
        /**
         * Group name rows and request rows mixed in display order.
         */
        fun groupAccessRequestViewModels(): List<GroupAccessRequestsViewModel>
        val isLoading: Boolean
    }

    interface Delegate {
        fun onRefresh()
        fun onBackButtonClicked()
        fun onSettingsButtonClicked()
        fun onGrantAccessButtonClicked(groupAccessRequestViewModel: GroupAccessRequestViewModel)
        fun onDenyButtonClicked(groupAccessRequestViewModel: GroupAccessRequestViewModel)
        fun onMemberClicked(user: MinimalUser)
    }
}
