package app.quanonex.church.user.list

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Denomination
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.DeleteUserViewModel
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel
import app.quanonex.church.user.unapprovedusers.UnapprovedUserListViewModel

/**
 * The church members tab of the main screen: the approved members and, for those who may approve
 * or deny them, a second page with the users awaiting approval.
 */
interface UserListView : DonkeyView {

    /**
     * Set on the view by its controller.
     */
    var dataSource: DataSource
    var delegate: Delegate

    /**
     * Suspends until the user answers the delete (or deny) sheet; true means go ahead.
     */
    suspend fun confirmDeleteUser(): Boolean

    /**
     * The pages in display order; [value] is the page (and tab) position.
     */
    enum class UserListTab(val value: Int) {
        /**
         * The values must match the page order, so a new page takes the next value.
         */
        APPROVED(0),
        UNAPPROVED(1),
    }

    interface DataSource {
        fun activeTab(): UserListTab
        fun approvedUserListViewModels(): List<ApprovedUserListViewModel>
        fun unapprovedUserListViewModels(): List<UnapprovedUserListViewModel>
        /**
         * Without this right only the approved page is shown.
         */
        fun canApproveOrDenyUsers(): Boolean
        fun canDeleteUser(user: MinimalUser): Boolean
        fun canSearch(): Boolean
        fun canSeeUsers(): Boolean
        /**
         * Null while no user is up for deletion or denial.
         */
        fun deleteUserViewModel(): DeleteUserViewModel?
        fun denomination(): Denomination
        fun isLoading(): Boolean
        fun usersFilter(): SearchQueryFilter
    }

    interface Delegate {
        fun onTabSelected(userListTab: UserListTab)
        fun onSearchQueryChanged(query: String)
        fun onUserProfileButtonClicked()
        fun onUserSelected(user: MinimalUser)
        fun onApproveUserButtonClicked(user: MinimalUser)
        fun onDenyUserButtonClicked(user: MinimalUser)
        /**
         * Deny and delete are both confirmed through confirmDeleteUser.
         */
        fun onDeleteUserButtonClicked(user: MinimalUser)
        fun onRefreshUsers()
    }
}
