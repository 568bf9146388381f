/*
 * This is the contract between the group detail screen and the code that drives it. The screen
 * pulls everything it shows from DataSource: the group, loading flags, permission checks and the
 * list of row models. It reports each tap or selection to Delegate. The driving code answers
 * through the navigate and confirm methods. The confirm methods are suspend functions, so they can
 * only be called from a coroutine or another suspend function, and each yields a Boolean answer.
 */
package app.quanonex.church.group.detail

import android.net.Uri
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.group.edit.CreateOrEditGroupParameters
import app.quanonex.church.group.memberlist.GroupMemberListParameters
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.user.MinimalUser

interface GroupDetailView : DonkeyView {
    /**
     * Nullable, so implementations must handle opening the screen without parameters.
     */
    val parameters: GroupDetailParameters?
    var delegate: Delegate
    var dataSource: DataSource

    fun navigateBack()
    fun navigateToAddGroupMemberPage(parameters: AddGroupMemberParameters, transitionType: TransitionType)
    fun navigateToEditGroupPage(parameters: CreateOrEditGroupParameters)
    fun navigateToGroupMemberListPage(parameters: GroupMemberListParameters)
    fun navigateToNotificationSettingsPage()
    fun navigateToPostDetailPage(parameters: PostDetailParameters)

    /**
     * Suspends until a Boolean answer is available; the same holds for the two confirm methods
     * below.
     */
    suspend fun confirmDeleteGroup(): Boolean
    suspend fun confirmLeaveGroup(): Boolean
    /**
     * Takes the names as separate strings so the prompt can show them without the whole
     * MinimalUser.
     */
    suspend fun confirmDenyAccess(firstName: String, lastName: String): Boolean

    interface DataSource {
        /**
         * Nullable, so callers must handle the case where no group is available.
         */
        fun group(): Group?
        fun groupImage(): Image?
        fun groupPicture(): Uri?
        fun groupsToShareIn(): List<Group>
        /**
         * The rows to render, mixing row subclasses such as GroupDetailUnapprovedMemberViewModel.
         */
        fun groupDetailListViewModels(): List<GroupDetailListViewModel>

        fun isLoadingGroup(): Boolean
        fun isLeavingOrDeletingGroup(): Boolean
        fun isUpdatingGroupAccess(): Boolean
        fun isSharingPost(): Boolean

        fun canDeleteGroup(): Boolean
        fun canDeleteGroupMember(): Boolean
        fun canGoToGroupOnTimeline(): Boolean
        fun canMakeGroupAdmin(): Boolean

        /**
         * Builds a shareable URL string from a group id alone, without reading the current group.
         */
        fun shareGroupUrl(groupId: String): String
        /**
         * May return null; callers must handle that case instead of assuming a transition.
         */
        fun closePageTransitionType(): TransitionType?
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onNotificationSettingsButtonClicked()
        fun onAccessButtonClicked()
        fun onGrantAccessButtonClicked(user: MinimalUser)
        fun onDenyAccessButtonClicked(user: MinimalUser)
        fun onAddGroupMembersButtonClicked()
        fun onDeleteGroupMemberButtonClicked(user: MinimalUser)
        fun onMakeGroupAdminButtonClicked(user: MinimalUser)
        fun onShowAllGroupMembersButtonClicked()
        fun onGroupMemberSelected(user: MinimalUser)
        fun onEditGroupButtonClicked()
        fun onChangeGroupPictureButtonClicked()
        /**
         * Receives the cropped result both as a LocalImage and as its Uri.
         */
        fun onPictureSelectedAndCropped(image: LocalImage, uri: Uri)
        fun onGroupActionClicked(action: GroupAction)
        /**
         * Carries two groups: the group the share starts from and the group being mentioned.
         */
        fun onShareGroupInGroupClicked(fromGroup: Group, mentionGroup: Group)
        fun onGroupEdited(group: Group)
    }

    /**
     * The choices passed to onGroupActionClicked.
     */
    enum class GroupAction {
        LEAVE_GROUP, DELETE_GROUP
    }
}
