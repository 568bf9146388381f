/*
 * Sets out the contract for the unapproved-users screen: the view pulls its state from DataSource
 * and reports taps to Delegate, both assigned by the controller.
 */
package app.quanonex.church.user.unapprovedusers

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.user.DeleteUserViewModel
import app.quanonex.church.user.MinimalUser

interface UnapprovedUsersView : DonkeyView {
    var dataSource: DataSource
    var delegate: Delegate

    /**
     * Suspends until the user answers; true means the denial should go ahead.
     */
    suspend fun confirmDenyUser(): Boolean
    fun navigateBack()
    fun navigateToNotificationSettingsPage()

    interface DataSource {
        fun deleteUserViewModel(): DeleteUserViewModel?
        fun isLoading(): Boolean
        fun unapprovedUserViewModels(): List<UnapprovedUserListViewModel>
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onRefreshUsers()
        fun onSettingsButtonClicked()

        fun onApproveUserClicked(user: MinimalUser)
        fun onDenyUserClicked(user: MinimalUser)
        fun onUserClicked(user: MinimalUser)
    }
}
