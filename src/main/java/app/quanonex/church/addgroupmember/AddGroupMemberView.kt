/*
 * Defines the contract for an add-group-member screen, which reads its state through the assigned
 * dataSource and reports each user action through the assigned delegate. Both properties are
 * mutable, so either object can be replaced after the view exists.
 */
package app.quanonex.church.addgroupmember

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel

interface AddGroupMemberView : DonkeyView {

    var dataSource: DataSource

    var delegate: Delegate

    fun navigateBack()

    /**
     * Nullable, so any caller must handle a view that has no parameters.
     */
    val parameters: AddGroupMemberParameters?

    interface Delegate {
        fun onBackButtonClicked()
        fun onFinishButtonClicked()
        fun onSearchQueryChanged(searchText: String)
        fun onUserSelected(user: MinimalUser)
        fun onDeleteGroupMemberSelected(user: MinimalUser)
    }

    /**
     * State is pulled through function calls, so each read returns whatever the current data
     * source reports.
     */
    interface DataSource {
        fun isLoading(): Boolean
        fun transitionType(): TransitionType
        fun isNewStartGroup(): Boolean
        fun isCreatingGroupOrAddingGroupMembers(): Boolean
        fun canFinish(): Boolean
        fun groupMembers(): List<MinimalUser>
        fun approvedUserListViewModels(): List<ApprovedUserListViewModel>
        fun usersFilter(): SearchQueryFilter

        fun canSearch(): Boolean
        fun hasAddedAllApprovedUsers(): Boolean
    }
}
