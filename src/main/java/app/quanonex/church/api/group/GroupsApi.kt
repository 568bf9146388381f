/*
 * Declares the suspending group operations: creating, listing, reading, updating and deleting
 * groups, managing members and admins, handling access requests, and uploading a group image. Most
 * calls return the affected Group or GroupMember list. setAccessToken is the only non-suspending
 * member, and it accepts null.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import java.io.File

@Keep
interface GroupsApi {
    fun setAccessToken(accessToken: String?)
    suspend fun createGroup(body: CreateGroupBody): Group
    /**
     * isMember is nullable, so callers may pass null instead of a boolean filter.
     */
    suspend fun getGroups(userId: String, isMember: Boolean?, sortBy: GroupSortOption): List<Group>
    suspend fun getGroup(groupId: String): Group
    suspend fun updateGroup(groupId: String, body: UpdateGroupBody): Group
    suspend fun deleteGroup(groupId: String)
    /**
     * isApproved is nullable, like isMember in getGroups.
     */
    suspend fun getGroupMembers(groupId: String, isApproved: Boolean?): List<GroupMember>
    suspend fun addGroupMembers(groupId: String, userIds: List<String>): List<GroupMember>
    suspend fun deleteGroupMember(groupId: String, userId: String)
    suspend fun leaveGroup(groupId: String)
    suspend fun requestAccess(groupId: String): Group
    suspend fun withdrawAccessRequest(groupId: String): Group
    suspend fun getGroupAccessRequests(): List<GroupWithAccessRequests>
    suspend fun grantAccess(groupId: String, userIds: List<String>): Group
    suspend fun denyAccess(groupId: String, userIds: List<String>): Group
    suspend fun makeGroupAdmin(groupId: String, userId: String)
    /**
     * Takes a full-size file and a thumbnail file alongside the LocalImage, and returns one Image.
     */
    suspend fun updateImage(
        groupId: String,
        localImage: LocalImage,
        fullSizeImage: File,
        thumbnailImage: File,
    ): Image
}
