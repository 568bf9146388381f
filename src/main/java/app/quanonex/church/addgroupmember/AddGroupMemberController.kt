/*
 * Drives a screen where the signed-in user picks approved users, either to add to an existing
 * group or to become the members of a new group. The view reads state through the DataSource
 * methods and reports taps through the Delegate methods. The controller changes its lists and then
 * calls notifyDataChanged. Approved users, minus the signed-in user and anyone already in the
 * group, become alphabetically keyed rows and also a separate search result list. Existing members
 * arrive through GroupRepository.Observer callbacks, which are registered in onViewCreate and
 * removed in onViewDestroy. Finishing either adds the picked users to the group or creates a new
 * group, and a busy flag blocks further taps while that request runs.
 */
package app.quanonex.church.addgroupmember

import android.content.res.Resources
import android.net.Uri
import app.quanonex.church.api.group.CreateGroupBody
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.extension.core.toggle
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AddGroupMemberController(
    private val view: AddGroupMemberView,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val resources: Resources,
    sessionRepository: SessionRepository
): DonkeyController(view, sessionRepository), AddGroupMemberView.DataSource, AddGroupMemberView.Delegate, GroupRepository.Observer {

    // AddGroupMemberView.DataSource

    override fun approvedUserListViewModels(): List<ApprovedUserListViewModel> {
        // Any non-empty query switches the list to searchResults; an empty query shows the full
        // alphabetical list.
        return if (getHasSearchQuery()) searchResults else approvedUserListViewModels
    }
    override fun canFinish(): Boolean = getCanFinish()
    override fun canSearch(): Boolean = getCanSearch()
    override fun groupMembers(): List<MinimalUser> = groupMembers
    override fun hasAddedAllApprovedUsers(): Boolean = getHasAddedAllApprovedUsers()
    override fun isCreatingGroupOrAddingGroupMembers(): Boolean = isCreatingGroupOrAddingGroupMembers
    /**
     * The loading state lasts while approved users are loading or, for an existing group, while
     * the repository reports its members as loading.
     */
    override fun isLoading(): Boolean = isLoadingApprovedUsers || isLoadingGroupMembers()
    /**
     * True only when there is no existing group and the start flag is set; such a group may finish
     * with nobody selected and skips loading approved users.
     */
    override fun isNewStartGroup(): Boolean = group == null && isStart
    override fun transitionType(): TransitionType = transitionType
    override fun usersFilter(): SearchQueryFilter = usersFilter

    // Models

    private val parameters: AddGroupMemberParameters?
    private val transitionType: TransitionType
    private var name: String? = null
    private var description: String? = null
    private var isStart = false
    private var isRestricted = false
    private var localImage: LocalImage? = null
    private var imageUri: Uri? = null
    /**
     * Every non-null assignment, including the ones in init and in onViewRestore, reloads approved
     * members for that group id from the repository; assigning null leaves existingGroupMembers as
     * it was.
     */
    private var group: Group? = null
        set(value) {
            field = value
            if (value != null) {
                existingGroupMembers = groupRepository.getApprovedGroupMembers(value._id)
            }
        }

    // Lists

    var existingGroupMembers: List<GroupMember> = emptyList()
    /**
     * Rows built by mapUsersByAlphabeticKey from approved users who are not yet members.
     */
    private var approvedUserListViewModels: List<ApprovedUserListViewModel> = emptyList()
    private var searchResults: List<ApprovedUserListViewModel> = emptyList()
    /**
     * Users picked on this screen; both selection and deletion go through the same toggle, and
     * this list is sent as the member list when finishing.
     */
    private var groupMembers: List<MinimalUser> = emptyList()

    // Data

    private var isCreatingGroupOrAddingGroupMembers = false
    private var isLoadingApprovedUsers = false
    private var usersFilter: SearchQueryFilter

    init {
        this.usersFilter = SearchQueryFilter()
        parameters = view.parameters
        // Without parameters the screen uses a modal push and becomes a non-start, unrestricted
        // new group with no name.
        transitionType = parameters?.transitionType ?: TransitionType.MODAL_PUSH
        name = parameters?.name
        description = parameters?.description
        isStart = parameters?.isStart ?: false
        isRestricted = parameters?.isRestricted ?: false
        localImage = parameters?.localImage
        imageUri = parameters?.imageUri

        view.dataSource = this
        view.delegate = this
        // Assigned after the data source and delegate and through the setter, so a non-null group
        // fills existingGroupMembers from the repository before any later load runs.
        group = parameters?.group
    }

    override fun onSearchQueryChanged(query: String) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The filter is replaced before filtering, so filterUsers builds results for the new
            // query; the view refreshes only after searchResults is rebuilt.
            usersFilter = SearchQueryFilter(query)
            filterUsers()
            view.notifyDataChanged()
        }
    }

    // AddGroupMemberView.Delegate

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onDeleteGroupMemberSelected(user: MinimalUser) {
        toggleGroupMemberIfPossible(user)
    }

    override fun onFinishButtonClicked() {
        finishIfPossible()
    }

    override fun onUserSelected(user: MinimalUser) {
        toggleGroupMemberIfPossible(user)
    }

    // GroupRepository.Observer

    override fun onGroupMembersUpdated(groupId: String, groupMembers: List<GroupMember>) {
        // Updates for other groups are ignored; with no group, group?._id is null and never equals
        // the non-null groupId.
        if (groupId != group?._id) return
        launchWithSupervisorScope {
            existingGroupMembers = groupMembers
            view.notifyDataChanged()

            // Note: filter ApprovedUserListViewModels to take into account the
            // latest existing group members.

            mapUsersByAlphabeticKey()
        }
    }

    override fun onIsLoadingGroupMembersUpdated(groupId: String, isLoading: Boolean) {
        view.notifyDataChanged()
    }

    // DonkeyController

    override fun onViewCreate() {
        super.onViewCreate()
        // The observer is registered before the loads start, so membership updates caused by
        // loadGroupMembersIfNeeded reach this controller.
        groupRepository.addObserver(this)
        loadApprovedUsers()
        loadGroupMembersIfNeeded()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        groupRepository.removeObserver(this)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Going through the setter also refreshes existingGroupMembers; the name is restored only
        // for a new group.
        group = savedState.getParcelable<Group?>("group")
        if (group == null) {
            name = savedState.getParcelable<String>("name")
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.putParcelable("group", group)
        if (group == null) {
            state.putParcelable("name", name)
        }
    }

    // Private functions

    private fun addGroupMembersAndNavigateBack(group: Group) {
        // The flag is set before launching, so a repeated finish, back or toggle returns early
        // while the request runs.
        setCreatingGroupOrAddingGroupMembers(true)
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                groupRepository.addGroupMembers(group._id, groupMembers)
                view.navigateBack()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            // Reset on both success and failure; after an error the screen stays open with its
            // selection intact.
            setCreatingGroupOrAddingGroupMembers(false)
        }
    }

    private fun createGroupAndNavigateBack() {
        // Without a name, nothing is created and the busy flag is never set, so finishing does
        // nothing.
        val name = name ?: return
        setCreatingGroupOrAddingGroupMembers(true)

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                val groupMemberIds = groupMembers.map { it.id }
                val body = CreateGroupBody(
                    name = name,
                    description = description,
                    userIds = groupMemberIds,
                    isRestricted = isRestricted,
                    isStart = isStart
                )
                val group = groupRepository.createGroup(body)
                // The image needs the created group, so it is uploaded afterwards; an upload
                // failure reaches the same catch, and navigation is then skipped.
                updateImageIfNeeded(group)
                navigateToMainPage(group)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            setCreatingGroupOrAddingGroupMembers(false)
        }
    }

    /**
     * Filters the same source as the alphabetical list. Users currently in groupMembers are built
     * as checked, so the checked state survives a change of query.
     */
    private suspend fun filterUsers() = suspendCoroutine<Unit> { continuation ->
        val source = getApprovedUsersWithoutExistingGroupMembers()
        val filteredUsers = usersFilter.applyTo(source)
        val requestUserId = sessionRepository.signedInUser?._id
        searchResults = ApprovedUserListViewModel.build(
            filteredUsers,
            resources,
            requestUserId,
            true,
            { user -> groupMembers.contains(user) },
            searchQuery = usersFilter.query
        )
        continuation.resume(Unit)
    }

    private fun loadApprovedUsers() {
        // A new start group needs no members, so no approved users are fetched; the list stays
        // empty and canSearch stays false.
        if (isNewStartGroup()) return
        setLoadingApprovedUsers(true)

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // The return value is not used; mapUsersByAlphabeticKey reads approved users back
                // through the repository's getters.
                userRepository.getApprovedUsers()
                mapUsersByAlphabeticKey()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            setLoadingApprovedUsers(false)
        }
    }

    private fun loadGroupMembersIfNeeded() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The group is read inside the coroutine; for a new group nothing is loaded.
            val group = group ?: return@launchWithSupervisorScope
            try {
                // Groups the user can edit pass null, and all other groups pass true.
                val shouldIgnoreExisting = if (group.canEdit) null else true
                groupRepository.loadGroupMembers(group._id, shouldIgnoreExisting)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    private suspend fun mapUsersByAlphabeticKey() {
        val source = getApprovedUsersWithoutExistingGroupMembers()
        val requestUserId = sessionRepository.signedInUser?._id
        approvedUserListViewModels = ApprovedUserListViewModel.build(
            userRepository.mapByAlphabeticKey(source),
            requestUserId,
            true,
            { user -> groupMembers.contains(user) }
        )
        // Search results are rebuilt afterwards so they match the new source and keep the current
        // query.
        filterUsers()
    }

    private suspend fun updateImageIfNeeded(group: Group) {
        // The upload happens only when both the local image and its uri are present.
        val localImage = localImage ?: return
        val imageUri = imageUri ?: return
        photoToFullSizeAndThumbnailFile(localImage, imageUri) { files ->
            groupRepository.updateImage(group, localImage, files.fullSize, files.thumbnail)
        }
    }

    // Helper functions

    private fun finishIfPossible() {
        if (!getCanFinish()) return
        // Prevents a second create or add request while one is still running.
        if (isCreatingGroupOrAddingGroupMembers) return
        val group = group
        if (group != null) {
            addGroupMembersAndNavigateBack(group)
        } else {
            createGroupAndNavigateBack()
        }
    }

    private fun getApprovedUsersWithoutExistingGroupMembers(): List<MinimalUser> {
        return userRepository.getApprovedUsersWithoutSignedInUser().filter { !isExistingGroupMember(it) }
    }

    private fun getCanFinish(): Boolean {
        // A new start group with zero selections can finish; an existing group or a non-start new
        // group needs at least one picked user.
        return isNewStartGroup() || groupMembers.isNotEmpty()
    }

    private fun getCanSearch(): Boolean {
        // Searching is disabled while the list is empty or while a request is running.
        return approvedUserListViewModels.isNotEmpty() && !isCreatingGroupOrAddingGroupMembers
    }

    private fun getHasAddedAllApprovedUsers(): Boolean {
        // Only counts are compared: with 10 approved users and 10 existing members this returns
        // true, whoever those members are.
        return userRepository.approvedUsers.size == existingGroupMembers.size
    }

    private fun getHasSearchQuery(): Boolean {
        return usersFilter.query.isNotEmpty()
    }

    private fun isExistingGroupMember(user: MinimalUser): Boolean {
        // Users and members are matched by id, because they are different types.
        return existingGroupMembers.any { user.id == it._id }
    }

    private fun isLoadingGroupMembers(): Boolean {
        val group = group ?: return false
        return groupRepository.getGroupMembersInformation(group._id).isLoading
    }

    private fun navigateBackIfPossible() {
        if (isCreatingGroupOrAddingGroupMembers) return
        view.navigateBack()
    }

    private fun navigateToMainPage(group: Group) {
        // The new group is selected before navigating, so the My Church tab opens on it.
        groupRepository.selectedMyChurchGroupId = group._id
        view.navigateToMainPage(MainParameters(
            activeTab = MainView.Tab.MY_CHURCH
        ), TransitionType.MODAL_POP, IntentFlagType.CLEAR_TOP)
    }

    private fun setCreatingGroupOrAddingGroupMembers(value: Boolean) {
        isCreatingGroupOrAddingGroupMembers = value
        view.notifyDataChanged()
    }

    private fun setLoadingApprovedUsers(value: Boolean) {
        isLoadingApprovedUsers = value
        view.notifyDataChanged()
    }

    private fun toggleGroupMemberIfPossible(user: MinimalUser) {
        if (isCreatingGroupOrAddingGroupMembers) return
        // Both lists are searched before the toggle, so each matching row flips its own checked
        // state; a list without the user is left unchanged.
        val viewModel = approvedUserListViewModels
            .filterIsInstance<ApprovedUserViewModel>()
            .firstOrNull { it.user.id == user.id }

        val foundInSearchResults = searchResults
            .filterIsInstance<ApprovedUserViewModel>()
            .firstOrNull { it.user.id == user.id }

        groupMembers = groupMembers.toggle(user)

        approvedUserListViewModels = if (viewModel != null) {
            approvedUserListViewModels.replaceElement(viewModel, viewModel.copy(isChecked = !viewModel.isChecked))
        } else approvedUserListViewModels

        searchResults = if (foundInSearchResults != null) {
            searchResults.replaceElement(foundInSearchResults, foundInSearchResults.copy(isChecked = !foundInSearchResults.isChecked))
        } else searchResults

        // One refresh covers the member list and both row lists.
        view.notifyDataChanged()
    }
}
