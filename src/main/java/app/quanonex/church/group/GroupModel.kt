/*
 * Holds one selected group and turns screen actions into GroupRepository calls keyed by that
 * group's id. It also reads the repository's member lists and loading flags for that id. Set group
 * before calling anything, because every method quietly returns early while it is null: with
 * nothing, an empty list, false or null. Editing rights come only from group.canEdit, and they
 * gate both member removal and admin promotion.
 */
package app.quanonex.church.group

import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.wordOfLastNameToSortOn
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.MinimalUser
import java.io.File

class GroupModel(
    val sessionRepository: SessionRepository,
    val userRepository: UserRepository,
    val groupRepository: GroupRepository,
) {

    /**
     * The group every method works on; callers assign it, and each call reads its current value.
     */
    var group: Group? = null

    // Editing
    private val canEdit: Boolean
        get() = group?.canEdit == true

    // Signed in user
    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser

    // Delete functionality
    suspend fun deleteGroup() {
        val group = this.group ?: return
        groupRepository.deleteGroup(group._id)
    }

    suspend fun deleteGroupMemberIfPossible(user: MinimalUser) {
        // Without edit rights the call returns silently without touching the repository, and the
        // same goes for a null group.
        if (!canDeleteMember()) return

        val group = this.group ?: return
        groupRepository.deleteGroupMember(group._id, user.id)
    }

    suspend fun leaveGroup() {
        val group = this.group ?: return
        groupRepository.leaveGroup(group._id)
    }

    // Loading group members
    suspend fun loadGroupMembers() {
        val group = this.group ?: return
        // Editors pass null rather than true, so only non-editors ask the repository for approved
        // members alone.
        val onlyApproved = if (group.canEdit) null else true
        groupRepository.loadGroupMembers(group._id, onlyApproved)
    }

    // Making admin
    suspend fun makeGroupAdminIfPossible(user: MinimalUser) {
        if (!canMakeAdmin()) return

        val group = this.group ?: return
        groupRepository.makeGroupAdmin(group._id, user.id)
    }

    // Can
    fun canDeleteGroup(): Boolean {
        return canEdit
    }

    fun canDeleteMember(): Boolean {
        return canEdit
    }

    fun canMakeAdmin(): Boolean {
        return canEdit
    }

    // Getters
    fun groupMembers(): List<GroupMember> {
        val group = this.group ?: return emptyList()
        return groupRepository.getGroupMembers(group._id)
    }

    fun hasFetchedGroupMembersAtLeastOneTime(): Boolean {
        val group = this.group ?: return false
        return groupRepository.getGroupMembersInformation(group._id).hasFetchedAtLeastOneTime
    }

    fun isLoadingGroupMembers(): Boolean {
        val group = this.group ?: return false
        return groupRepository.getGroupMembersInformation(group._id).isLoading
    }

    fun isSignedInUser(userId: String): Boolean {
        // Gives false for every id when nobody is signed in, since the id is then compared with
        // null.
        return userId == signedInUser?._id
    }

    suspend fun mapGroupMembersByAlphabeticKey(users: List<MinimalUser>): Map<String, List<MinimalUser>> {
        return userRepository.mapByAlphabeticKey(users)
    }

    /**
     * A non-null group reads approved members from the repository's stored data without loading
     * them; an empty list comes back for a null group.
     */
    fun sortedApprovedGroupMembers(): List<GroupMember> {
        val group = this.group ?: return emptyList()
        val members = groupRepository.getApprovedGroupMembers(group._id)
        // Signed in user first, then admins, then by first letter of the last name
        return members.sortedWith(
            compareByDescending<GroupMember> { isSignedInUser(it._id) }
                .thenByDescending { it.isAdmin }
                .thenBy { it.wordOfLastNameToSortOn?.first() }
        )
    }

    fun unapprovedGroupMembers(): List<GroupMember> {
        val group = this.group ?: return emptyList()
        return groupRepository.getUnapprovedGroupMembers(group._id)
    }

    // Updating group image
    suspend fun updateImage(
        localImage: LocalImage,
        fullSizeImage: File,
        thumbnailImage: File,
    ): Image? {
        // Null is returned both when no group is set and when the repository gives null.
        val group = this.group ?: return null
        return groupRepository.updateImage(group, localImage, fullSizeImage, thumbnailImage)
    }
}
