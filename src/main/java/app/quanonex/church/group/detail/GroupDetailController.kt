/*
 * Runs a group's detail page. The controller feeds the view through the DataSource methods,
 * handles taps through the Delegate methods, and reacts to GroupRepository callbacks about
 * members, access requests and group lists. The current group is held both here and in GroupModel,
 * and setGroup keeps the two equal. On creation the controller registers as an observer, fetches
 * the group while the user's groups load and the group's notifications are marked read, then
 * starts the member load and rebuilds the list rows. The coroutine-based actions pass caught
 * exceptions to onErrorOccurred, and most state changes end with view.notifyDataChanged so the
 * view rereads the DataSource.
 */
package app.quanonex.church.group.detail

import android.content.res.Resources
import android.net.Uri
import app.quanonex.church.R
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.android.IntentFlagType.CLEAR_TOP
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.TransitionType.MODAL_POP
import app.quanonex.church.common.ui.transition.TransitionType.MODAL_PUSH
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType.ADDED_TO_GROUP
import app.quanonex.church.donkey.InformationMessageType.GROUP_ACCESS_REQUESTED
import app.quanonex.church.donkey.InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN
import app.quanonex.church.group.GroupModel
import app.quanonex.church.group.detail.GroupDetailView.GroupAction.DELETE_GROUP
import app.quanonex.church.group.detail.GroupDetailView.GroupAction.LEAVE_GROUP
import app.quanonex.church.group.edit.CreateOrEditGroupParameters
import app.quanonex.church.group.memberlist.GroupMemberListParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.main.MainView.Tab.MY_CHURCH
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isPendingMember
import app.quanonex.church.model.isStart
import app.quanonex.church.model.toMinimalUser
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.post.toSharedGroup
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.detail.UserDetailParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.math.min

/**
 * Serves as the view's DataSource and Delegate itself and assigns itself to both in init.
 * deepLinkRepository and sessionRepository are used only during construction or passed to the
 * superclass.
 */
class GroupDetailController(
    private val model: GroupModel,
    private val view: GroupDetailView,
    private val shareUrlBuilder: ShareUrlBuilder,
    private val groupRepository: GroupRepository,
    private val userDetailRepository: UserDetailRepository,
    private val notificationRepository: NotificationRepository,
    private val resources: Resources,
    deepLinkRepository: DeepLinkRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), GroupDetailView.DataSource, GroupDetailView.Delegate, GroupRepository.Observer {

    /**
     * Null until the parameters or a fetch supply a group. Write it only through setGroup so
     * model.group stays the same object.
     */
    private var group: Group? = null
    /**
     * Rows shown by the view. Only setupViewModels replaces them, after a refresh or a member
     * update.
     */
    private var groupDetailListViewModels: List<GroupDetailListViewModel> = listOf()
    /**
     * Comes from the parameters or from restored state. It stands in for group._id while no group
     * is loaded.
     */
    private var groupId: String?
    private var groupPicture: Uri? = null
    /**
     * True while a leave or delete is running. It blocks back navigation and is reported to the
     * view.
     */
    private var isLeavingOrDeletingGroup = false
    /**
     * True only while a refresh runs with no group shown yet. isLoadingGroup() combines it with
     * the first member load.
     */
    private var isLoadingGroup = false
    private var canGoToGroupOnTimeline: Boolean
    /**
     * Post to open after joining a start group. It is cleared once used, and while it is set
     * isSharingPost() returns true.
     */
    private var postId: String?
    private val parameters = view.parameters

    /**
     * The parameters are read before the view gets its dataSource and delegate, and setGroup runs
     * before any view query, so the model already holds the passed group. Any pending deep link is
     * cleared here.
     */
    init {
        canGoToGroupOnTimeline = parameters?.canGoToGroupOnTimeline ?: false
        postId = parameters?.postId
        groupId = parameters?.groupId
        view.dataSource = this
        view.delegate = this
        setGroup(parameters?.group)
        deepLinkRepository.deepLink = null
        // The comparison with true treats missing parameters as not coming from a push
        // notification.
        if(parameters?.isFromPushNotification == true) {
            // Opened from a push notification: select this group in the My Church tab
           groupRepository.setSelectedMyChurchGroupId(groupId)
            deepLinkRepository.activeTab = MainView.Tab.MY_CHURCH
        }
    }


    // Actions
    private fun deleteGroupMemberIfPossible(user: MinimalUser) {
        // Runs on Main. A failure in the model call goes to onErrorOccurred instead of escaping
        // the coroutine.
        launchWithSupervisorScope(Dispatchers.Main) {
            try {
                model.deleteGroupMemberIfPossible(user)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun denyAccessIfPossible(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.Main) {
            // The group is read when the coroutine runs. Without a group there is nothing to deny,
            // so the action is dropped.
            val group = this@GroupDetailController.group ?: return@launchWithSupervisorScope
            val confirmed = view.confirmDenyAccess(user.firstName, user.lastName)
            // Only a false answer from the dialog stops the denial.
            if (confirmed == false) return@launchWithSupervisorScope
            try {
                groupRepository.denyAccess(group._id, user.id)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun grantAccessIfPossible(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.Main) {
            val group = this@GroupDetailController.group ?: return@launchWithSupervisorScope
            try {
                groupRepository.grantAccess(group._id, user.id)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    /**
     * Fire-and-forget: callers continue without waiting for the members to arrive.
     */
    private fun loadGroupMembers() {
        launchWithSupervisorScope(Dispatchers.Main) {
            try {
                model.loadGroupMembers()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private suspend fun loadGroupsIfNeeded() {
        // The load is skipped when the user's groups other than My Church are already known. An
        // empty list triggers loadGroupsIfAllowed.
        if (groupRepository.myGroupsWithoutMyChurch.isNotEmpty()) return
        groupRepository.loadGroupsIfAllowed()
    }

    private fun makeGroupAdminIfPossible(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.Main) {
            try {
                model.makeGroupAdminIfPossible(user)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun refreshGroupDataAndMarkNotificationsAsRead() {
        launchWithSupervisorScope(Dispatchers.Main) {
            // Prefers the loaded group's id and falls back to the parameter or restored id. With
            // neither, there is nothing to fetch.
            val groupId = group?._id ?: groupId ?: return@launchWithSupervisorScope
            // The full loading state is shown only when no group is on screen yet, so refreshing a
            // group that is already shown stays silent.
            setLoadingGroup(group == null)
            try {
                // The group fetch and the group-list load start as concurrent children while
                // notifications are marked read. Both are awaited, so their exceptions reach the
                // catch below.
                val getGroupDeferred = async { groupRepository.getGroup(groupId) }
                val loadGroupsIfNeededDeferred = async { loadGroupsIfNeeded() }
                notificationRepository.markAllGroupNotificationsAsRead(groupId)
                setGroup(getGroupDeferred.await())
                loadGroupsIfNeededDeferred.await()
                // Member loading and row building come after setGroup, so the model already holds
                // the fresh group.
                loadGroupMembers()
                setupViewModels()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            // Runs after success and after a caught failure, so the loading state clears in both
            // cases.
            setLoadingGroup(false)
        }
    }

    private fun requestAccessOrWithdrawAccessRequest() {
        launchWithSupervisorScope(Dispatchers.Main) {
            val group = this@GroupDetailController.group ?: return@launchWithSupervisorScope
            try {
                // Three cases by membership: an approved member goes to the main page with this
                // group selected, a pending member withdraws the request, and anyone else requests
                // access.
                when {
                    group.isApprovedMember() -> {
                        navigateToMainPage(group)
                    }
                    group.isPendingMember() -> {
                        val  updatedGroup = groupRepository.withdrawAccessRequest(group._id)
                        setGroup(updatedGroup)
                        view.notifyInformationMessage(GROUP_ACCESS_REQUEST_WITHDRAWN, arrayOf(group.name))
                    }
                    else -> {
                        val  updatedGroup = groupRepository.requestAccess(group._id)
                        setGroup(updatedGroup)
                        val postId = postId
                        // isStart is checked on the group as it was before the request. For a
                        // start group with a waiting post, the post detail opens instead of a
                        // message, and postId is cleared so it opens only once.
                        if (group.isStart() && postId != null) {
                            navigateToPostDetailPage(postId)
                            this@GroupDetailController.postId = null
                        } else {
                            // A start group shows ADDED_TO_GROUP, and any other group shows
                            // GROUP_ACCESS_REQUESTED, both naming the group.
                            val type = if (group.isStart()) ADDED_TO_GROUP else GROUP_ACCESS_REQUESTED
                            view.notifyInformationMessage(type, arrayOf(group.name))
                        }
                    }
                }
                // Runs after every branch, including the navigation branch.
                view.notifyDataChanged()
            } catch (e: Exception) {
               onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun cancelPushNotifications() {
        // Here the parameter id takes precedence over the loaded group's id. With neither, nothing
        // is cancelled.
        val groupId = groupId ?: group?._id ?: return
        val groupRelatedPushNotificationIds = notificationRepository.getGroupRelatedPushNotificationIds(groupId)
        // Adds the access-request notification ids for the current members to the group's own
        // notification ids. Each id is narrowed with toInt before cancelling.
        val groupAccessRequestPushNotificationIds =
            groupRepository.getGroupAccessRequestPushNotificationIds(groupId, getGroupMembers().map { it._id })
        for (id in groupRelatedPushNotificationIds + groupAccessRequestPushNotificationIds) {
            view.cancelPushNotification(id.toInt())
        }
    }

    /**
     * The flag is set only after confirmation, so back still works while the dialog is open. The
     * flag is reset after a successful navigateBack and after a caught failure.
     */
    private fun deleteGroupIfConfirmed() {
        launchWithSupervisorScope {
            val confirmed = view.confirmDeleteGroup()
            if (confirmed == false) return@launchWithSupervisorScope
            setLeavingOrDeletingGroup(true)
            try {
                model.deleteGroup()
                view.navigateBack()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            setLeavingOrDeletingGroup(false)
        }
    }

    /**
     * Same flow as deleteGroupIfConfirmed, with model.leaveGroup in place of the delete.
     */
    private fun leaveGroupIfConfirmed() {
        launchWithSupervisorScope {
            val confirmed = view.confirmLeaveGroup()
            if (confirmed == false) return@launchWithSupervisorScope
            setLeavingOrDeletingGroup(true)
            try {
                model.leaveGroup()
                view.navigateBack()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            setLeavingOrDeletingGroup(false)
        }
    }

    private fun navigateBackIfPossible() {
        // Back is ignored while a leave or delete is in flight.
        if (isLeavingOrDeletingGroup) return
        view.navigateBack()
    }

    private fun navigateToAddGroupMemberPage() {
        // The same MODAL_PUSH value goes into the parameters and into the navigation call.
        val transitionType = MODAL_PUSH
        view.navigateToAddGroupMemberPage(AddGroupMemberParameters(transitionType, group()), transitionType)
    }

    private fun navigateToChooseMediaPage() {
        view.navigateToChooseMediaPage(ChooseMediaParameters(false, true, true))
    }

    /**
     * shareGroup is where the new post is created. sharedGroup is the group being shared: it is
     * converted for the post, and its description becomes the starting message.
     */
    private fun navigateToCreatePostPage(shareGroup: Group, sharedGroup: Group) {
        view.navigateToCreateOrEditPostPage(
            CreateOrEditPostParameters(
                group = shareGroup,
                sharedGroup = sharedGroup.toSharedGroup(),
                message = sharedGroup.description
            )
        )
    }

    private fun navigateToEditGroupPage() {
        // Passes the group as it stands, which may be null.
        view.navigateToEditGroupPage(CreateOrEditGroupParameters(group))
    }

    private fun navigateToGroupMemberListPage() {
        // Nothing happens until a group is loaded.
        val group = group ?: return
        val parameters = GroupMemberListParameters(group)
        view.navigateToGroupMemberListPage(parameters)
    }

    private fun navigateToMainPage(group: Group?) {
        // Selects the group for My Church, or clears the selection when given null, then returns
        // to the main page on that tab with MODAL_POP and CLEAR_TOP.
        groupRepository.setSelectedMyChurchGroupId(group?._id)
        view.navigateToMainPage(MainParameters(null, MY_CHURCH), MODAL_POP, CLEAR_TOP)
    }

    private fun navigateToPostDetailPage(postId: String) {
        view.navigateToPostDetailPage(PostDetailParameters(group(), null, null, postId))
    }

    private fun navigateToUserDetailPage(user: MinimalUser) {
        // For a pending requester, the repository's user list is emptied. Otherwise it is filled
        // with the approved members in sorted order: tapping one of 10 approved members hands all
        // 10 to the detail page.
        val shouldNavigateExpanded = model.unapprovedGroupMembers().any { it._id == user.id }
        val users =
            if (shouldNavigateExpanded) listOf()
            else model.sortedApprovedGroupMembers().map { it.toMinimalUser() }
        userDetailRepository.users = users
        view.navigateToUserDetailPage(UserDetailParameters(user, null, null, null, null, false), TransitionType.PUSH)
    }

    /**
     * Single writer for the group, keeping the controller and GroupModel in step. It does not
     * notify the view; callers do that when needed.
     */
    private fun setGroup(group: Group?) {
        this.group = group
        model.group = group
    }

    /**
     * Also notifies the view so it can show or hide the leaving or deleting state.
     */
    private fun setLeavingOrDeletingGroup(isLeavingOrDeletingGroup: Boolean) {
        this.isLeavingOrDeletingGroup = isLeavingOrDeletingGroup
        view.notifyDataChanged()
    }

    /**
     * Also notifies the view so the loading indicator follows the flag.
     */
    private fun setLoadingGroup(isLoadingGroup: Boolean) {
        this.isLoadingGroup = isLoadingGroup
        view.notifyDataChanged()
    }

    /**
     * Builds an access-request section (when there are requests) followed by a members section.
     * Each section has a pluralized title row and first/last flags on its items.
     */
    private fun setupViewModels() {
        val unapprovedGroupMembers = model.unapprovedGroupMembers()
        val sortedGroupMembers = model.sortedApprovedGroupMembers()
        val viewModels = mutableListOf<GroupDetailListViewModel>()
        if (unapprovedGroupMembers.isNotEmpty()) {
            // The plural title counts the requesters. For example, 2 pending users give a title
            // with the count 2 and two unapproved rows.
            val title = resources.getPluralString(R.plurals.plural_access_requests, unapprovedGroupMembers.size)
            viewModels += GroupDetailSectionViewModel(title)
            viewModels += unapprovedGroupMembers.mapIndexed { index, groupMember ->
                GroupDetailUnapprovedMemberViewModel(
                    groupMember.toMinimalUser(),
                    isFirstInSection = index == 0,
                    isLastInSection = index == unapprovedGroupMembers.size - 1
                )
            }
        }
        if (sortedGroupMembers.isNotEmpty()) {
            val size = sortedGroupMembers.size
            val title = resources.getPluralString(R.plurals.plural_group_members, size)
            // Caps the member rows at indices 0..5. With 3 members the limit is 2 and all three
            // rows show. With 10 members the limit is 5, six rows show, and a More row carries the
            // total of 10.
            val memberIndexLimit = min(sortedGroupMembers.size - 1, 5)
            viewModels += GroupDetailSectionViewModel(title)
            viewModels += sortedGroupMembers.slice(0..memberIndexLimit).mapIndexed { index, groupMember ->
                GroupDetailMemberViewModel(
                    groupMember.toMinimalUser(),
                    model.isSignedInUser(groupMember._id),
                    groupMember.isAdmin,
                    isFirstInSection = index == 0,
                    isLastInSection = index == sortedGroupMembers.size - 1
                )
            }
            // The More row appears only when there are more members than the six rows shown.
            if (sortedGroupMembers.size > 6) {
                viewModels += GroupDetailMoreViewModel(size)
            }
        }
        groupDetailListViewModels = viewModels
    }

    private fun uploadProfilePicture(image: LocalImage, photoUri: Uri) {
        // groupPicture already holds the cropped uri for immediate display. On failure it is
        // cleared and the view refreshed. On success the model stores the full-size and thumbnail
        // files, and the group copy takes the new image.
        photoToFullSizeAndThumbnailFileAsync(
            image,
            photoUri,
            onFailed = {
                groupPicture = null
                view.notifyDataChanged()
            },
            block = {
                val group = this@GroupDetailController.group ?: return@photoToFullSizeAndThumbnailFileAsync
                val newImage = model.updateImage(image, it.fullSize, it.thumbnail)
                setGroup(group.copy(image = newImage))
            }
        )
    }

    private fun isLoadingGroupMembers(): Boolean {
        // Counts as loading only before the first completed member fetch. Before that fetch, with
        // no members yet, it returns true. After the first fetch it returns false even while a
        // reload runs.
        return model.hasFetchedGroupMembersAtLeastOneTime().not() && (getGroupMembers().isEmpty() || model.isLoadingGroupMembers())
    }

    private fun isRequestingOrWithdrawingAccess(): Boolean {
        val group = group ?: return false
        // The repository keeps this flag per group. With no group loaded, it is false.
        return groupRepository.isRequestingOrWithdrawingAccess(group._id)
    }

    private fun getGroupMembers() = model.groupMembers()

    private fun getGroupsToShareIn(): List<Group> {
        // Removes the shown group from the share targets. With no group loaded, nothing is
        // removed.
        return groupRepository.myGroupsWithPermissionToCreatePosts.filter { it._id != group?._id }
    }

    // GroupDetailView.DataSource
    override fun canDeleteGroup() = model.canDeleteGroup()

    override fun canDeleteGroupMember() = model.canDeleteMember()

    override fun canGoToGroupOnTimeline() = canGoToGroupOnTimeline

    override fun canMakeGroupAdmin() = model.canMakeAdmin()

    /**
     * Null when the page was opened without parameters.
     */
    override fun closePageTransitionType() = parameters?.closePageTransitionType

    override fun group() = group

    override fun groupDetailListViewModels() = groupDetailListViewModels

    /**
     * Until the group itself is loaded, the image passed in the parameters is used.
     */
    override fun groupImage() = group?.image ?: parameters?.image

    override fun groupPicture() = groupPicture

    override fun groupsToShareIn() = getGroupsToShareIn()

    override fun isLeavingOrDeletingGroup() = isLeavingOrDeletingGroup

    /**
     * The page shows loading during the initial group fetch or until the first member fetch
     * completes.
     */
    override fun isLoadingGroup() = isLoadingGroup || isLoadingGroupMembers()

    override fun isSharingPost() = postId != null

    override fun isUpdatingGroupAccess() = isRequestingOrWithdrawingAccess()

    override fun shareGroupUrl(groupId: String) = shareUrlBuilder.groupUrl(groupId)

    // GroupDetailView.Delegate
    override fun onAccessButtonClicked() {
        requestAccessOrWithdrawAccessRequest()
    }

    override fun onAddGroupMembersButtonClicked() {
        navigateToAddGroupMemberPage()
    }

    override fun onBackButtonClicked() = navigateBackIfPossible()

    override fun onChangeGroupPictureButtonClicked() = navigateToChooseMediaPage()

    override fun onDeleteGroupMemberButtonClicked(user: MinimalUser) {
        deleteGroupMemberIfPossible(user)
    }

    override fun onDenyAccessButtonClicked(user: MinimalUser) {
        denyAccessIfPossible(user)
    }

    override fun onEditGroupButtonClicked() = navigateToEditGroupPage()

    override fun onGrantAccessButtonClicked(user: MinimalUser) {
        grantAccessIfPossible(user)
    }

    override fun onGroupActionClicked(action: GroupDetailView.GroupAction) {
        when (action) {
            LEAVE_GROUP -> leaveGroupIfConfirmed()
            DELETE_GROUP -> deleteGroupIfConfirmed()
        }
    }

    /**
     * Takes the edited group, redraws at once, then reloads the members for it.
     */
    override fun onGroupEdited(updatedGroup: Group) {
        setGroup(updatedGroup)
        view.notifyDataChanged()
        loadGroupMembers()
    }

    override fun onGroupMemberSelected(user: MinimalUser) = navigateToUserDetailPage(user)

    override fun onMakeGroupAdminButtonClicked(user: MinimalUser) {
        makeGroupAdminIfPossible(user)
    }

    override fun onNotificationSettingsButtonClicked() = view.navigateToNotificationSettingsPage()

    /**
     * The cropped picture is shown immediately, before the upload finishes.
     */
    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImageUri: Uri) {
        groupPicture = croppedImageUri
        view.notifyDataChanged()
        uploadProfilePicture(localImage, croppedImageUri)
    }

    override fun onShareGroupInGroupClicked(group: Group, sharedGroup: Group) {
        navigateToCreatePostPage(group, sharedGroup)
    }

    override fun onShowAllGroupMembersButtonClicked() {
        navigateToGroupMemberListPage()
    }

    // DonkeyController
    override fun onViewCreate() {
        super.onViewCreate()
        // Registration and the open-view counter are undone in onViewDestroy, so the two must stay
        // paired.
        groupRepository.addObserver(this)
        groupRepository.numberOfOpenGroupDetailViews++
        refreshGroupDataAndMarkNotificationsAsRead()
        // Cancels the push notifications for this group and its members when the page opens.
        cancelPushNotifications()
    }

    override fun onViewDestroy() {
        // Mirrors onViewCreate by unregistering and decrementing the counter. Notifications for
        // the group are cancelled again on leaving.
        super.onViewDestroy()
        groupRepository.removeObserver(this)
        groupRepository.numberOfOpenGroupDetailViews--
        cancelPushNotifications()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // The cast relies on onViewSave storing the id with putCharSequence from a String.
        groupId = if (bundle.containsKey("groupId")) bundle.get("groupId") as String else null
        // The group is stored as JSON
        setGroup(
            if (bundle.containsKey("group")) {
                // A JSON parse failure is printed and rethrown, so a corrupt saved group ends the
                // restore with an exception. A missing key restores a null group.
                bundle.getString("group", null)?.let {
                    try {
                        moshi.adapter(Group::class.java).fromJson(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        throw e
                    }
                }
            } else null
        )
    }

    override fun onViewResume() {
        super.onViewResume()
        // With neither a group nor an id there is nothing to show, so the page closes.
        if (group == null && groupId == null) {
            view.navigateBack()
        } else {
            view.notifyDataChanged()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val groupId = groupId
        val bundle = state.bundle
        // Each key is written or removed, so the bundle never keeps a value from an earlier save.
        if (groupId == null) {
            bundle.remove("groupId")
        } else {
            bundle.putCharSequence("groupId", groupId)
        }
        val group = group
        if (group == null) {
            bundle.remove("group")
        } else {
            // The group is saved with the same Moshi adapter that onViewRestore uses to read it
            // back.
            bundle.putString("group", moshi.adapter(Group::class.java).toJson(group))
        }
    }

    // GroupRepository.Observer
    override fun onGroupMembersUpdated(groupId: String, groupMembers: List<GroupMember>) {
        // Rebuilds the rows from the model whichever group id is passed.
        setupViewModels()
        view.notifyDataChanged()
    }

    override fun onIsLoadingGroupMembersUpdated(groupId: String, isLoadingGroupMembers: Boolean) {
            // Only triggers a redraw. isLoadingGroup() reads the model's loading state itself.
            view.notifyDataChanged()
    }

    override fun onIsRequestingOrWithdrawingAccessUpdated(
        groupId: String,
        isRequestingOrWithdrawingAccess: Boolean,
        userGroupState: GroupMemberState?
    ) {
        // When the update concerns this group and carries a membership state, the group copy takes
        // that state. Otherwise the view is only refreshed.
        val group = group ?: return
        if (group._id == groupId && userGroupState != null) {
            setGroup(group.copy(groupMemberState = userGroupState))
        } else {
            view.notifyDataChanged()
        }
    }

    override fun onGroupsUpdated(
        oldGroups: List<Group>,
        newGroups: List<Group>,
        action: GroupRepository.GroupAction
    ) {
        val group = group ?: return
        // Picks this group out of the new list by id. If it is absent, the current group is kept.
        val updatedGroup = newGroups.firstOrNull { it._id == group._id } ?: return
        setGroup(updatedGroup)
    }
}
