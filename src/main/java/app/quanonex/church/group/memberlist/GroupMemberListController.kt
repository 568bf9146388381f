/*
 * Drives a screen that lists a group's approved members, offers a search over them and offers
 * delete and make-admin actions. The init block takes the group from the view parameters and the
 * model's sorted approved members; onViewCreate then registers for repository updates and builds
 * the alphabetic list. A repository update replaces the members, and the setters and rebuild chain
 * then refresh the derived users, the alphabetic view models and the search results. The view
 * reads through the DataSource methods, which return search results only while the query is
 * non-empty.
 */
package app.quanonex.church.group.memberlist

import android.content.res.Resources
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.GroupModel
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.model.toMinimalUser
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.GroupRepositorySubject
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel
import app.quanonex.church.user.detail.UserDetailParameters
import kotlinx.coroutines.Dispatchers

class GroupMemberListController (
    private val model: GroupModel,
    private val view: GroupMemberListView,
    private val groupRepositorySubject: GroupRepositorySubject,
    private val userDetailRepository: UserDetailRepository,
    private val resources: Resources,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), GroupMemberListView.DataSource, GroupMemberListView.Delegate,
    GroupRepository.Observer {

    /**
     * Every assignment also writes model.group, so the controller and the model always hold the
     * same group.
     */
    private var group: Group?
        get() = _group
        set(value) {
            _group = value
            model.group = value
        }
    private var _group: Group? = null
    private val parameters: GroupMemberListParameters? = view.parameters
    /**
     * The setter rebuilds users from the new list, so users is never stale relative to
     * approvedGroupMembers.
     */
    private var approvedGroupMembers: List<GroupMember> = listOf()
        set(value) {
            field = value
            users = approvedGroupMembers.map { it.toMinimalUser() }
        }
    /**
     * The initializer does not run the setter; only later assignments notify the view.
     */
    private var isLoadingGroupMembers: Boolean = true
        set(value) {
            field = value
            view.notifyDataChanged()
        }
    private var usersFilter: SearchQueryFilter = SearchQueryFilter()
    private var users: List<MinimalUser> = listOf()
    private var approvedUserListViewModels: List<ApprovedUserListViewModel> = listOf()
    private var searchResults: List<ApprovedUserListViewModel> = listOf()
    /**
     * An empty query means the full alphabetic list is shown instead of searchResults.
     */
    private val hasSearchQuery: Boolean
        get() = usersFilter.query.isNotEmpty()

    init {
        view.dataSource = this
        view.delegate = this
        // The group is set first, because that assignment also sets model.group before
        // sortedApprovedGroupMembers is asked for members.
        group = parameters?.group
        approvedGroupMembers = model.sortedApprovedGroupMembers()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Without a group the screen leaves at once and registers no observer or load.
        if (group == null) { view.navigateBack(); return }
        groupRepositorySubject.addObserver(this)
        loadGroupMembers()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        groupRepositorySubject.removeObserver(this)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        var restoredGroup: Group? = null
        // A missing key or a null string leaves the restored group null; JSON that fails to parse
        // is printed and rethrown.
        if (savedState.bundle.containsKey("group")) {
            savedState.bundle.getString("group").apply {
                restoredGroup = if (this == null) null else {
                    try {
                        moshi.adapter(Group::class.java).fromJson(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        throw e
                    }
                }
            }
        }
        // This runs even when nothing was restored, so group is then reset to null.
        group = restoredGroup
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.bundle.also { savedStateBundle ->
            this.group?.also {
                savedStateBundle.putString("group", moshi.adapter(Group::class.java).toJson(it))
            } ?: run {
                // Removing the key keeps an earlier saved group from coming back after the group
                // has become null.
                savedStateBundle.remove("group")
            }
        }
    }

    override fun approvedUserListViewModels(): List<ApprovedUserListViewModel> {
        return if (hasSearchQuery) searchResults else approvedUserListViewModels
    }

    override fun canDeleteGroupMember(): Boolean {
        return model.canDeleteMember()
    }

    override fun canMakeGroupAdmin(): Boolean {
        return model.canMakeAdmin()
    }

    override fun isLoadingGroupMembers() = isLoadingGroupMembers

    /**
     * This counts all approved members, even while a search narrows the shown list.
     */
    override fun numberOfGroupMembers() = approvedGroupMembers.size

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onDeleteGroupMemberButtonClicked(user: MinimalUser) {
        deleteGroupMemberIfPossible(user)
    }

    override fun onGroupMembersUpdated(groupId: String, groupMembers: List<GroupMember>) {
        // Updates for other groups are dropped; with a null group, every update is dropped.
        if (groupId != group?._id) return
        launchWithSupervisorScope(Dispatchers.IO) {
            // Only approved members are kept, and the setter then recomputes users before the view
            // models are rebuilt.
            approvedGroupMembers = groupMembers.filter { it.isApproved }
            mapUsersByAlphabeticKey()
            view.notifyDataChanged()
        }
    }

    override fun onMakeGroupAdminButtonClicked(user: MinimalUser) {
        makeGroupAdminIfPossible(user)
    }

    override fun onSearchQueryChanged(query: String) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The filter is replaced before filterUsers, so the results match the new query; for
            // example, query "" clears hasSearchQuery.
            usersFilter = SearchQueryFilter(query)
            filterUsers()
            view.notifyDataChanged()
        }
    }

    override fun onUserSelected(user: MinimalUser) {
        navigateToUserDetailPage(user)
    }

    override fun usersFilter(): SearchQueryFilter {
        return usersFilter
    }

    private fun deleteGroupMemberIfPossible(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // Any exception from the model is wrapped in DonkeyError and passed to
                // onErrorOccurred rather than thrown out of the coroutine.
                model.deleteGroupMemberIfPossible(user)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    private suspend fun filterUsers() {
        val filteredUsers = usersFilter.applyTo(users)
        // Unlike the alphabetic build, this call gets resources and the search query.
        searchResults = ApprovedUserListViewModel.build(
            filteredUsers,
            resources,
            sessionRepository.signedInUser?._id,
            false,
            null,
            ::isGroupAdmin,
            searchQuery = usersFilter.query,
        )
    }

    private fun loadGroupMembers() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The loading flag is cleared only after the first build, and its setter tells the
            // view to redraw.
            mapUsersByAlphabeticKey()
            isLoadingGroupMembers = false
        }
    }

    private fun makeGroupAdminIfPossible(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                model.makeGroupAdminIfPossible(user = user)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    private suspend fun mapUsersByAlphabeticKey() {
        // This groups users, which the approvedGroupMembers setter derives, so it reflects the
        // latest member list.
        val mappedUsers = model.mapGroupMembersByAlphabeticKey(users)
        approvedUserListViewModels = ApprovedUserListViewModel.build(
            mappedUsers,
            sessionRepository.signedInUser?._id,
            false,
            null,
            ::isGroupAdmin,
        )
        // Search results are rebuilt as well, so an active query stays in step with new members.
        filterUsers()
    }

    private fun navigateToUserDetailPage(user: MinimalUser) {
        // The detail repository receives the list that is on screen, so the detail page sees the
        // same users the list shows.
        val viewModels = if (hasSearchQuery) searchResults else approvedUserListViewModels
        // Only ApprovedUserViewModel entries carry a user; other list items are dropped.
        val allUserViewModels = viewModels.filterIsInstance<ApprovedUserViewModel>()
        userDetailRepository.users = allUserViewModels.map { it.user }
        val userDetailParameters = UserDetailParameters(user)
        view.navigateToUserDetailPage(userDetailParameters, TransitionType.PUSH)
    }

    private fun isGroupAdmin(user: MinimalUser): Boolean {
        // A user who is not among the approved members counts as not an admin.
        val member: GroupMember? = approvedGroupMembers.firstOrNull { it._id == user.id }
        return member?.isAdmin ?: false
    }
}
