/*
 * Sets the contract for the group member list: the view pulls its state through DataSource and
 * reports user actions through Delegate. Whoever drives the view assigns both before it renders,
 * and calls navigateBack to leave the screen.
 */
package app.quanonex.church.group.memberlist

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel

interface GroupMemberListView : DonkeyView {
    interface DataSource {
        fun canDeleteGroupMember(): Boolean
        fun canMakeGroupAdmin(): Boolean
        fun isLoadingGroupMembers(): Boolean
        fun numberOfGroupMembers(): Int
        fun usersFilter(): SearchQueryFilter
        fun approvedUserListViewModels(): List<ApprovedUserListViewModel>
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onDeleteGroupMemberButtonClicked(user: MinimalUser)
        fun onMakeGroupAdminButtonClicked(user: MinimalUser)
        fun onSearchQueryChanged(query: String)
        fun onUserSelected(user: MinimalUser)
    }

    /**
     * Null when no parameters were supplied or they could not be read.
     */
    val parameters: GroupMemberListParameters?

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
}
