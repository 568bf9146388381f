/*
 * Caches the signed-in user's groups, the church's groups, member lists per group and pending
 * access requests, all fetched through GroupsApi under the session's access token, and tells
 * observers after each change. Changes to the user's groups go through updateMyGroups, which
 * rebuilds the list with the synthetic church group in front; changes to the church's groups go
 * through updateAllGroups. replaceGroup routes a fresh copy of a group into whichever of the two
 * lists already holds it. Every collection is replaced whole rather than mutated, so a list handed
 * to an observer as "old" never changes afterwards. Session events wipe the cache, user updates
 * drop member lists, and notification events lower unread counts.
 */
package app.quanonex.church.repository

import android.content.res.Resources
import app.quanonex.church.api.group.CreateGroupBody
import app.quanonex.church.api.group.GroupSortOption
import app.quanonex.church.api.group.GroupsApi
import app.quanonex.church.api.group.UpdateGroupBody
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.GroupMembersInformation
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.approvedGroupMembers
import app.quanonex.church.model.createMyChurchGroup
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isHome
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.model.unapprovedGroupMembers
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostsInformation
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.user.MinimalUser
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File

/**
 * Holds the signed-in user's groups (newest post first, as the server sorts them), all groups of
 * the church for Discover and Search, the members loaded per group and the access requests of the
 * groups the user administers. Observers always get the user's groups with the synthetic "my
 * church" group in front.
 */
class GroupRepository(
    private val groupsApi: GroupsApi,
    private val resources: Resources,
    private val church: Church,
    private val session: Session,
    /** Unread posts of a group whose mark-as-read is still queued; read only after construction. */
    private val getNumberOfFailedUnreadPosts: (groupId: String) -> Int,
) : GroupRepositorySubject, SessionRepository.Observer, UserRepository.Observer, NotificationRepository.Observer {

    /**
     * Tells observers why a list changed; LEFT is also used when an access change leaves the user
     * without approved membership.
     */
    enum class GroupAction { UPDATED, ADDED, DELETED, LEFT }

    /**
     * Every method has an empty default body, so an observer overrides only the events it needs.
     */
    interface Observer {
        fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupAction) {}
        fun onAllGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupAction) {}
        fun onIsRequestingOrWithdrawingAccessUpdated(groupId: String, isRequestingAccess: Boolean, newGroupMemberState: GroupMemberState?) {}
        fun onGroupMembersUpdated(groupId: String, groupMembers: List<GroupMember>) {}
        fun onIsLoadingGroupMembersUpdated(groupId: String, isLoadingGroupMembers: Boolean) {}
        fun onGroupsWithAccessRequestsUpdated(groupsWithAccessRequests: List<GroupWithAccessRequests>) {}
    }

    /**
     * Replaced instead of mutated, so adding or removing an observer during a forEach does not
     * disturb that loop, which keeps iterating the old set.
     */
    private var observers = setOf<Observer>()
    /**
     * Serialises only loadGroupsIfAllowed; a second call waits for the first and then loads again.
     */
    private val mutexGroups = Mutex()

    /** The user's own groups, HOME included, without the "my church" group. */
    private var myGroups = listOf<Group>()
    /** Built once per change, so the "my church" group keeps its createdAt between changes. */
    private var myGroupsWithMyChurchList = listOf<Group>()
    /**
     * Sorted by name when it comes from loadAllGroupsIfAllowed or createGroup; other changes keep
     * the existing order.
     */
    private var allGroupsList = listOf<Group>()
    /**
     * No entry for a group means getGroupMembersInformation hands out a default
     * GroupMembersInformation(groupId).
     */
    private var groupMembersInformationByGroupId = mapOf<String, GroupMembersInformation>()
    /**
     * Ids of groups with a requestAccess or withdrawAccessRequest call in flight.
     */
    private var groupIdsRequestingOrWithdrawingAccess = setOf<String>()

    var groupsWithAccessRequests = listOf<GroupWithAccessRequests>()
        private set
    /**
     * The JvmName annotations give these accessors JVM names that do not clash with the explicit
     * isLoadingGroups/get/set functions below, which otherwise would have the same JVM signatures.
     */
    @get:JvmName("isLoadingGroupsValue")
    var isLoadingGroups = false
        private set
    /**
     * This class only resets this counter, to 0 in clearData; everything else is done by callers.
     */
    var numberOfOpenGroupDetailViews = 0
    @get:JvmName("selectedMyChurchGroupIdValue") @set:JvmName("selectedMyChurchGroupIdValue")
    var selectedMyChurchGroupId: String? = null
    @get:JvmName("selectedCalendarGroupIdValue") @set:JvmName("selectedCalendarGroupIdValue")
    var selectedCalendarGroupId: String? = null

    // Callers use both the property and the getter/setter form of these.
    fun isLoadingGroups() = isLoadingGroups
    fun getSelectedMyChurchGroupId() = selectedMyChurchGroupId
    fun setSelectedMyChurchGroupId(groupId: String?) { selectedMyChurchGroupId = groupId }
    fun setSelectedCalendarGroupId(groupId: String?) { selectedCalendarGroupId = groupId }

    fun getMyGroupsWithoutMyChurch(): List<Group> = myGroups
    @get:JvmName("myGroupsWithoutMyChurchValue")
    val myGroupsWithoutMyChurch get() = getMyGroupsWithoutMyChurch()

    /**
     * The "my church" group first: it shows the home group's image, the newest post date of all
     * groups and the sum of their unread posts. Empty while no group is loaded.
     */
    fun getMyGroupsWithMyChurch(): List<Group> = myGroupsWithMyChurchList

    /**
     * The newest date is picked by parsed millis, so an unparsable date ranks below all others but
     * is still chosen when it is the only one; groups without a date are skipped, giving null if
     * none has one. Example: groups with 2 and 3 unread posts give a church group with 5.
     */
    private fun withMyChurchGroup(groups: List<Group>): List<Group> {
        if (groups.isEmpty()) return groups
        val myChurchGroup = createMyChurchGroup(
            church,
            groups.firstOrNull { it.isHome() }?.image,
            groups.mapNotNull { it.mostRecentPostDate }.maxByOrNull { it.toDateTime()?.millis ?: Long.MIN_VALUE },
            resources,
        ).copy(numberOfUnreadPosts = groups.sumOf { it.numberOfUnreadPosts })
        return listOf(myChurchGroup) + groups
    }
    @get:JvmName("myGroupsWithMyChurchValue")
    val myGroupsWithMyChurch get() = getMyGroupsWithMyChurch()

    /**
     * The synthetic church group is never in myGroups, so it is never offered here.
     */
    fun getMyGroupsWithPermissionToCreatePosts() = myGroups.filter { it.canCreatePosts && it.isApprovedMember() }
    @get:JvmName("myGroupsWithPermissionToCreatePostsValue")
    val myGroupsWithPermissionToCreatePosts get() = getMyGroupsWithPermissionToCreatePosts()

    fun getAllGroups(): List<Group> = allGroupsList
    @get:JvmName("allGroupsValue")
    val allGroups get() = getAllGroups()

    // region Groups

    /** Loads the user's groups when the session may see groups; a load in progress is waited for. */
    suspend fun loadGroupsIfAllowed(): List<Group> {
        // Without permission or a signed-in user, the cached list is returned and no request is
        // made.
        if (!session.canSeeGroups) return myGroups
        val userId = session.signedInUser?._id ?: return myGroups
        return mutexGroups.withLock {
            // Set inside the lock; the finally clears it even when the token or request fails, and
            // the exception then leaves withLock, which releases the lock.
            isLoadingGroups = true
            try {
                val groups = session.withAccessToken {
                    groupsApi.getGroups(userId, true, GroupSortOption.MOST_RECENT_POST_DATE)
                }.map { it.withoutFailedUnreadPosts() }
                updateMyGroups(groups, GroupAction.UPDATED)
            } finally {
                isLoadingGroups = false
            }
            // Read inside the lock, so this is the list updateMyGroups just stored.
            myGroups
        }
    }

    /** Loads every group of the church (for Discover and Search), sorted by name. */
    suspend fun loadAllGroupsIfAllowed(): List<Group> {
        if (!session.canSeeGroups) return allGroupsList
        val userId = session.signedInUser?._id ?: return allGroupsList
        // These copies do not go through withoutFailedUnreadPosts, and they are returned in the
        // server's order.
        val groups = session.withAccessToken { groupsApi.getGroups(userId, null, GroupSortOption.NAME) }
        updateAllGroups(groups, GroupAction.UPDATED)
        return groups
    }

    /** Fetches the group and refreshes its cached copies. */
    suspend fun fetchGroup(groupId: String): Group {
        // replaceGroup only touches lists that already hold the group; a group in neither list is
        // returned but not cached.
        val group = session.withAccessToken { groupsApi.getGroup(groupId) }.withoutFailedUnreadPosts()
        replaceGroup(group)
        return group
    }

    suspend fun getGroup(groupId: String) = fetchGroup(groupId)

    suspend fun createGroup(body: CreateGroupBody): Group {
        val group = session.withAccessToken { groupsApi.createGroup(body) }
        // A new group holds the newest post (its first one), so it goes in front.
        updateMyGroups(listOf(group) + myGroups.filter { it._id != group._id }, GroupAction.ADDED)
        // lowercase() uses the root locale, so the order does not depend on the device language.
        updateAllGroups((allGroupsList.filter { it._id != group._id } + group).sortedBy { it.name.lowercase() }, GroupAction.ADDED)
        return group
    }

    suspend fun updateGroup(groupId: String, body: UpdateGroupBody): Group {
        val group = session.withAccessToken { groupsApi.updateGroup(groupId, body) }
        replaceGroup(group)
        return group
    }

    suspend fun updateImage(group: Group, localImage: LocalImage, fullSizeImage: File, thumbnailImage: File): Image {
        val image = session.withAccessToken { groupsApi.updateImage(group._id, localImage, fullSizeImage, thumbnailImage) }
        (myGroups + allGroupsList).firstOrNull { it._id == group._id }?.let { replaceGroup(it.copy(image = image)) }
        return image
    }

    suspend fun deleteGroup(groupId: String) {
        session.withAccessToken { groupsApi.deleteGroup(groupId) }
        // The member cache is dropped with the group so no member list outlives it.
        groupMembersInformationByGroupId = groupMembersInformationByGroupId - groupId
        updateMyGroups(myGroups.filter { it._id != groupId }, GroupAction.DELETED)
        updateAllGroups(allGroupsList.filter { it._id != groupId }, GroupAction.DELETED)
    }

    suspend fun leaveGroup(groupId: String) {
        session.withAccessToken { groupsApi.leaveGroup(groupId) }
        groupMembersInformationByGroupId = groupMembersInformationByGroupId - groupId
        updateMyGroups(myGroups.filter { it._id != groupId }, GroupAction.LEFT)
        // The group stays in the church list for Discover and Search, but now shows the user as a
        // non-member who cannot edit it.
        updateAllGroups(allGroupsList.map {
            if (it._id == groupId) it.copy(groupMemberState = GroupMemberState.NONE, canEdit = false) else it
        }, GroupAction.LEFT)
    }

    fun moveGroupToBeginning(groupId: String) {
        val group = myGroups.firstOrNull { it._id == groupId } ?: return
        // myGroups - group removes the first element equal to it, so the group appears once, at
        // the front.
        updateMyGroups(listOf(group) + (myGroups - group), GroupAction.UPDATED)
    }

    /**
     * After a post is deleted, a group whose newest post it was takes the date of its newest post
     * still loaded, and the groups are sorted again, newest first.
     */
    fun updateMostRecentPostDateIfNeeded(post: Post, postsInformationByGroupId: Map<String, PostsInformation>) {
        val group = myGroups.firstOrNull { it._id == post.groupId } ?: return
        // Dates are compared as millis, so two spellings of the same instant match; if the deleted
        // post was not the group's newest, nothing changes.
        if (group.mostRecentPostDate?.toDateTime()?.millis != post.createdAt.toDateTime()?.millis) return
        // Only posts already loaded are searched, and drafts marked isConcept are skipped; if none
        // remain the date becomes null, and the sort below puts the group last.
        val mostRecentPostDate = postsInformationByGroupId.values
            .flatMap { it.posts }
            .filter { it.groupId == post.groupId && it._id != post._id && !it.isConcept }
            .maxByOrNull { it.createdAt.toDateTime()?.millis ?: Long.MIN_VALUE }
            ?.createdAt
        val groups = myGroups.map { if (it._id == group._id) it.copy(mostRecentPostDate = mostRecentPostDate) else it }
        // Groups with equal dates keep their relative order because the sort is stable.
        updateMyGroups(groups.sortedByDescending { it.mostRecentPostDate?.toDateTime()?.millis ?: Long.MIN_VALUE }, GroupAction.UPDATED)
    }

    // endregion

    // region Access

    fun isRequestingOrWithdrawingAccess(groupId: String) = groupId in groupIdsRequestingOrWithdrawingAccess

    /** A START group admits the user at once (APPROVED); other groups record a PENDING request. */
    suspend fun requestAccess(groupId: String) = changeAccess(groupId) { groupsApi.requestAccess(groupId) }

    suspend fun withdrawAccessRequest(groupId: String) = changeAccess(groupId) { groupsApi.withdrawAccessRequest(groupId) }

    /** Withdraws a pending request or requests access; an approved member is left alone. */
    suspend fun requestOrWithdrawAccessToGroup(group: SharedGroup): Group? = when (group.groupMemberState) {
        // An APPROVED group returns null without a server call.
        GroupMemberState.PENDING -> withdrawAccessRequest(group.id)
        GroupMemberState.NONE -> requestAccess(group.id)
        GroupMemberState.APPROVED -> null
    }

    private suspend fun changeAccess(groupId: String, call: suspend () -> Group): Group {
        // The id is marked and observers told before the request, with a null state while it is
        // pending.
        groupIdsRequestingOrWithdrawingAccess = groupIdsRequestingOrWithdrawingAccess + groupId
        observers.forEach { it.onIsRequestingOrWithdrawingAccessUpdated(groupId, true, null) }
        var newGroupMemberState: GroupMemberState? = null
        // The finally always unmarks the id and notifies; when the call failed, the reported state
        // is still null.
        try {
            val group = session.withAccessToken { call() }.withoutFailedUnreadPosts()
            newGroupMemberState = group.groupMemberState
            // Changes the church list only if it already holds the group.
            updateAllGroups(allGroupsList.map { if (it._id == groupId) group else it }, GroupAction.UPDATED)
            val isMine = myGroups.any { it._id == groupId }
            when {
                // A newly approved group goes to the front of the user's groups as ADDED; an
                // approved group already there is replaced; a pending or NONE group still in the
                // list is removed as LEFT; a group that is neither approved nor cached stays out.
                group.isApprovedMember() && !isMine -> updateMyGroups(listOf(group) + myGroups, GroupAction.ADDED)
                group.isApprovedMember() -> replaceGroup(group)
                isMine -> updateMyGroups(myGroups.filter { it._id != groupId }, GroupAction.LEFT)
            }
            return group
        } finally {
            groupIdsRequestingOrWithdrawingAccess = groupIdsRequestingOrWithdrawingAccess - groupId
            observers.forEach { it.onIsRequestingOrWithdrawingAccessUpdated(groupId, false, newGroupMemberState) }
        }
    }

    /** Loads the pending requests of the groups the user administers. */
    suspend fun getAccessRequests(): List<GroupWithAccessRequests> {
        val requests = session.withAccessToken { groupsApi.getGroupAccessRequests() }
        updateGroupsWithAccessRequests(requests)
        return requests
    }

    suspend fun grantAccess(id: String, userId: String) = answerAccessRequest(id, userId, true)

    suspend fun denyAccess(id: String, userId: String) = answerAccessRequest(id, userId, false)

    /**
     * The API takes a list of user ids; this answers one user per call.
     */
    private suspend fun answerAccessRequest(groupId: String, userId: String, isGranted: Boolean): Group {
        val group = session.withAccessToken {
            if (isGranted) groupsApi.grantAccess(groupId, listOf(userId)) else groupsApi.denyAccess(groupId, listOf(userId))
        }.withoutFailedUnreadPosts()
        // Only this user's entry is removed from the request; a group with no requests left is
        // dropped from the list.
        updateGroupsWithAccessRequests(groupsWithAccessRequests.map { request ->
            if (request.id == groupId) request.copy(members = request.members.filter { it.id != userId }) else request
        }.filter { it.members.isNotEmpty() })
        // Member lists are patched only if already loaded: a granted member becomes approved, and
        // a denied one is removed.
        groupMembersInformationByGroupId[groupId]?.let { information ->
            updateGroupMembers(groupId, information.groupMembers.mapNotNull { member ->
                when {
                    member._id != userId -> member
                    isGranted -> member.copy(isApproved = true)
                    else -> null
                }
            })
        }
        replaceGroup(group)
        return group
    }

    /** Ids of the push notifications about these users' requests for the group, and its summary. */
    fun getGroupAccessRequestPushNotificationIds(groupId: String, userIds: List<String>): List<Int> =
        userIds.map { (groupId + it + NotificationType.USER_REQUESTED_ACCESS_TO_GROUP).hashCode() } +
            (groupId + NotificationType.USER_REQUESTED_ACCESS_TO_GROUP).hashCode()

    /**
     * All ids for every cached request, computed again on each read.
     */
    val groupAccessRequestsPushNotificationIds: List<Int>
        get() = groupsWithAccessRequests.flatMap { request ->
            getGroupAccessRequestPushNotificationIds(request.id, request.members.map { it.id })
        }

    // endregion

    // region Members

    fun getGroupMembersInformation(groupId: String) =
        groupMembersInformationByGroupId[groupId] ?: GroupMembersInformation(groupId)

    /**
     * With no cached entry these read the default information for the group.
     */
    fun getGroupMembers(groupId: String) = getGroupMembersInformation(groupId).groupMembers

    fun getApprovedGroupMembers(groupId: String) = getGroupMembersInformation(groupId).approvedGroupMembers

    fun getUnapprovedGroupMembers(groupId: String) = getGroupMembersInformation(groupId).unapprovedGroupMembers

    /** isApproved true loads only approved members; null loads pending requests too. */
    suspend fun loadGroupMembers(groupId: String, isApproved: Boolean?) {
        // The loading flag is set before the request, and the finally clears it whether or not the
        // request succeeds.
        setIsLoadingGroupMembers(groupId, true)
        try {
            val members = session.withAccessToken { groupsApi.getGroupMembers(groupId, isApproved) }
            // Each write copies the current entry, so setting hasFetchedAtLeastOneTime here and
            // storing the members next do not overwrite each other's fields.
            groupMembersInformationByGroupId = groupMembersInformationByGroupId +
                (groupId to getGroupMembersInformation(groupId).copy(hasFetchedAtLeastOneTime = true))
            updateGroupMembers(groupId, members)
        } finally {
            setIsLoadingGroupMembers(groupId, false)
        }
    }

    suspend fun addGroupMembers(groupId: String, members: List<MinimalUser>) {
        val groupMembers = session.withAccessToken { groupsApi.addGroupMembers(groupId, members.map { it.id }) }
        // The list the server returns replaces the cached members, and the approved count is then
        // taken from it.
        updateGroupMembers(groupId, groupMembers)
        updateNumberOfApprovedMembers(groupId)
    }

    suspend fun deleteGroupMember(groupId: String, userId: String) {
        session.withAccessToken { groupsApi.deleteGroupMember(groupId, userId) }
        updateGroupMembers(groupId, getGroupMembers(groupId).filter { it._id != userId })
        // The approved count is taken from the cached member list, not from the server.
        updateNumberOfApprovedMembers(groupId)
    }

    suspend fun makeGroupAdmin(groupId: String, userId: String) {
        session.withAccessToken { groupsApi.makeGroupAdmin(groupId, userId) }
        updateGroupMembers(groupId, getGroupMembers(groupId).map { if (it._id == userId) it.copy(isAdmin = true) else it })
    }

    /**
     * Only the members field changes; the loading and fetched flags stay as they were.
     */
    private fun updateGroupMembers(groupId: String, members: List<GroupMember>) {
        groupMembersInformationByGroupId = groupMembersInformationByGroupId +
            (groupId to getGroupMembersInformation(groupId).copy(groupMembers = members))
        observers.forEach { it.onGroupMembersUpdated(groupId, members) }
    }

    private fun setIsLoadingGroupMembers(groupId: String, isLoading: Boolean) {
        groupMembersInformationByGroupId = groupMembersInformationByGroupId +
            (groupId to getGroupMembersInformation(groupId).copy(isLoading = isLoading))
        observers.forEach { it.onIsLoadingGroupMembersUpdated(groupId, isLoading) }
    }

    private fun updateNumberOfApprovedMembers(groupId: String) {
        val count = getApprovedGroupMembers(groupId).size
        (myGroups + allGroupsList).firstOrNull { it._id == groupId }?.let { replaceGroup(it.copy(numberOfApprovedMembers = count)) }
    }

    // endregion

    // region State

    private fun Group.withoutFailedUnreadPosts() =
        copy(numberOfUnreadPosts = (numberOfUnreadPosts - getNumberOfFailedUnreadPosts(_id)).coerceAtLeast(0))

    /** Puts the new copy of a group wherever the old one is cached. */
    private fun replaceGroup(group: Group) {
        // A group cached in both lists triggers two notifications, one for each list.
        if (myGroups.any { it._id == group._id }) {
            updateMyGroups(myGroups.map { if (it._id == group._id) group else it }, GroupAction.UPDATED)
        }
        if (allGroupsList.any { it._id == group._id }) {
            updateAllGroups(allGroupsList.map { if (it._id == group._id) group else it }, GroupAction.UPDATED)
        }
    }

    private fun updateMyGroups(groups: List<Group>, action: GroupAction) {
        // Taken before the rebuild so observers get the previous list with its church group; they
        // never receive bare myGroups.
        val oldGroups = myGroupsWithMyChurchList
        myGroups = groups
        myGroupsWithMyChurchList = withMyChurchGroup(groups)
        val newGroups = myGroupsWithMyChurchList
        observers.forEach { it.onGroupsUpdated(oldGroups, newGroups, action) }
    }

    private fun updateAllGroups(groups: List<Group>, action: GroupAction) {
        val oldGroups = allGroupsList
        allGroupsList = groups
        observers.forEach { it.onAllGroupsUpdated(oldGroups, groups, action) }
    }

    private fun updateGroupsWithAccessRequests(requests: List<GroupWithAccessRequests>) {
        groupsWithAccessRequests = requests
        observers.forEach { it.onGroupsWithAccessRequestsUpdated(requests) }
    }

    /**
     * Observers are not told, and isLoadingGroups and the observer set are left as they are.
     */
    private fun clearData() {
        myGroups = emptyList()
        myGroupsWithMyChurchList = emptyList()
        allGroupsList = emptyList()
        groupMembersInformationByGroupId = emptyMap()
        groupIdsRequestingOrWithdrawingAccess = emptySet()
        groupsWithAccessRequests = emptyList()
        selectedMyChurchGroupId = null
        selectedCalendarGroupId = null
        numberOfOpenGroupDetailViews = 0
    }

    // endregion

    override fun addObserver(observer: Observer) {
        observers = observers + observer
    }

    override fun removeObserver(observer: Observer) {
        observers = observers - observer
    }

    /**
     * The token is forwarded so later API calls use it.
     */
    override fun onAccessTokenUpdated(accessToken: String?) = groupsApi.setAccessToken(accessToken)

    override fun onAccountDeleted() = clearData()

    override fun onSessionInvalidated() = clearData()

    override fun onSignedOut() = clearData()

    /** Approving or deleting church members changes group memberships, so member lists are reloaded when next shown. */
    override fun onUsersUpdated() {
        // No observer is told; callers get the default entry until loadGroupMembers runs again.
        groupMembersInformationByGroupId = emptyMap()
    }

    /**
     * Marking the church group zeroes every group's count; any other group zeroes only its own.
     * The comparison skips notifying when nothing changed.
     */
    override fun onAllPostsInGroupMarkedAsRead(group: Group) {
        val groups = myGroups.map { if (group.isMyChurch() || it._id == group._id) it.copy(numberOfUnreadPosts = 0) else it }
        if (groups != myGroups) updateMyGroups(groups, GroupAction.UPDATED)
    }

    /**
     * A count already at 0 stays 0, so a repeated mark leaves the list equal and sends no
     * notification.
     */
    override fun onPostMarkedAsRead(post: Post) {
        val groups = myGroups.map {
            if (it._id == post.groupId && it.numberOfUnreadPosts > 0) it.copy(numberOfUnreadPosts = it.numberOfUnreadPosts - 1) else it
        }
        if (groups != myGroups) updateMyGroups(groups, GroupAction.UPDATED)
    }
}
