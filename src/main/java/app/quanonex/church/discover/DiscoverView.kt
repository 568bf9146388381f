package app.quanonex.church.discover

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group

/**
 * Reads its content from dataSource and reports user actions to delegate; both are assigned from
 * outside (by the controller) before use.
 */
interface DiscoverView : DonkeyView {

    interface Delegate {
        fun onAccessButtonClicked(group: Group)
        fun onShareDiscoverGroupsInGroupClicked(group: Group)
        fun onCreateGroupButtonClicked()
        fun onGroupSelected(group: Group)
        fun onRefreshGroups()
        fun onSearchButtonClicked()
        fun onUserProfileButtonClicked()
    }

    interface DataSource {
        fun canSeeGroups(): Boolean
        fun canCreateGroups(): Boolean
        /**
         * Implementations should report the current loading state on each call.
         */
        fun isLoading(): Boolean
        fun viewModels(): List<DiscoverViewModel>

        fun groupsWithPermissionToCreatePosts(): List<Group>
        /**
         * Null when there is no link to share.
         */
        fun shareDiscoverGroupsUrl(): String?
    }

    var dataSource: DataSource
    var delegate: Delegate
}
