/*
 * Keeps the app's loaded notification pages and its set of unread notifications in memory, fetches
 * both from the notifications API, and marks notifications read locally and on the server. Local
 * state changes go through markUnreadNotificationsAsRead, which tells registered observers; server
 * requests follow in background coroutines, and when one throws, the request is stored in one of
 * three lists persisted as JSON in the encrypted preferences so markFailedNotificationsAsRead can
 * resend it later. Notifications read from the notification center are persisted too, so
 * hasUnreadNotifications ignores them across launches. Session callbacks wipe all of this state
 * and pass new access tokens on to the API client.
 */
package app.quanonex.church.notifications

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.quanonex.church.api.notification.MarkAsReadBody
import app.quanonex.church.api.notification.MarkNotificationTypeAsReadBody
import app.quanonex.church.api.notification.NotificationsApi
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.Group
import app.quanonex.church.post.Post
import app.quanonex.church.post.isRead as isPostRead
import app.quanonex.church.repository.Session
import app.quanonex.church.repository.SessionRepository
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.sync.Mutex
import org.joda.time.DateTime

/**
 * Acts as its own CoroutineScope through MainScope; the background methods pass
 * Dispatchers.Default to launchWithSupervisorScope, so fields and observer callbacks are touched
 * from those coroutines.
 */
class NotificationRepository(
    private val notificationsClientApi: NotificationsApi,
    private val encryptedPreferences: SharedPreferences,
    private val session: Session,
) : CoroutineScope by MainScope(), NotificationRepositorySubject, SessionRepository.Observer {

    /**
     * An immutable set that is replaced on each add or remove, so a forEach over it walks the set
     * as it stood when the loop began; adding the same observer twice keeps one entry.
     */
    private var observers = setOf<Observer>()

    private val mutexNotificationIdsBeingMarkedAsRead = Mutex()
    internal var notificationIdsBeingMarkedAsRead: Set<String> = setOf()

    /* region Failures
    Requests to mark notifications as read that failed are stored and retried later. */

    data class FailedPostPlacedInGroupNotification(
        val body: MarkNotificationTypeAsReadBody,
        val numberOfUnreadPosts: Int,
    )

    /**
     * Restored when the repository is built: a stored value of another type (ClassCastException)
     * or JSON that does not parse gives an empty list instead of an exception.
     */
    private var failedPostPlacedInGroupNotifications: List<FailedPostPlacedInGroupNotification> =
        (try { encryptedPreferences.getString(FAILED_ALL_POST_PLACED_IN_GROUP_NOTIFICATIONS, null) } catch (e: ClassCastException) { null })
            ?.let { try { getMoshi().adapter<List<FailedPostPlacedInGroupNotification>>(Types.newParameterizedType(
                List::class.java, FailedPostPlacedInGroupNotification::class.java)).fromJson(it) } catch (e: Exception) { null } }
            ?: listOf()
        set(value) {
            field = value
            // Every assignment, including each append, rewrites the whole list under its key;
            // apply() writes in the background while the field already holds the new value.
            encryptedPreferences.edit()
                .putString(FAILED_ALL_POST_PLACED_IN_GROUP_NOTIFICATIONS, getMoshi().adapter<List<FailedPostPlacedInGroupNotification>>(List::class.java).toJson(value))
                .apply()
        }

    /**
     * Entries added by markNotificationAsReadIfNeeded carry only the id, so
     * getNumberOfFailedUnreadPosts never counts them toward a group.
     */
    data class FailedNotification(
        val notificationId: String,
        val groupId: String? = null,
    )

    /**
     * Ids whose single mark-as-read request threw, loaded with the same fallback to an empty list.
     */
    private var failedNotifications: List<FailedNotification> =
        (try { encryptedPreferences.getString(FAILED_NOTIFICATIONS, null) } catch (e: ClassCastException) { null })
            ?.let { try { getMoshi().adapter<List<FailedNotification>>(Types.newParameterizedType(
                List::class.java, FailedNotification::class.java)).fromJson(it) } catch (e: Exception) { null } }
            ?: listOf()
        set(value) {
            field = value
            encryptedPreferences.edit()
                .putString(FAILED_NOTIFICATIONS, getMoshi().adapter<List<FailedNotification>>(List::class.java).toJson(value))
                .apply()
        }

    /**
     * Type-wide bodies from markAllGroupNotificationsAsRead whose request threw; the same body can
     * appear more than once after repeated failures.
     */
    private var failedNotificationTypeBodies: List<MarkNotificationTypeAsReadBody> =
        (try { encryptedPreferences.getString(FAILED_NOTIFICATION_TYPES, null) } catch (e: ClassCastException) { null })
            ?.let { try { getMoshi().adapter<List<MarkNotificationTypeAsReadBody>>(Types.newParameterizedType(
                List::class.java, MarkNotificationTypeAsReadBody::class.java)).fromJson(it) } catch (e: Exception) { null } }
            ?: listOf()
        set(value) {
            field = value
            encryptedPreferences.edit()
                .putString(FAILED_NOTIFICATION_TYPES, getMoshi().adapter<List<MarkNotificationTypeAsReadBody>>(List::class.java).toJson(value))
                .apply()
        }

    // endregion Failures

    var notifications: List<Notification> = emptyList()
        /**
         * Replaced as a whole on each change, never edited in place; code outside the class can
         * only read it.
         */
        private set

    /**
     * Cursor from the last page response; a null value means the server sent no further page, and
     * loadNotifications then sets hasFetchedAllNotifications.
     */
    var nextFrom: String? = null
        private set

    private var hasFetchedAllNotifications = false

    /**
     * Shared by page loading and loadUnreadNotifications, so while unread notifications are being
     * fetched, loadNotificationsIfPossible returns without loading.
     */
    internal var isLoadingNotifications = false

    /* region Locally read notifications
       Unread notifications that were read in the notification center, persisted across launches. */

    private var locallyReadNotifications: Set<UnreadNotification> = (
        (try { encryptedPreferences.getString(READ_NOTIFICATIONS, null) } catch (e: ClassCastException) { null })
            ?.let { try { getMoshi().adapter<List<UnreadNotification>>(Types.newParameterizedType(
                List::class.java, UnreadNotification::class.java)).fromJson(it) } catch (e: Exception) { null } }
            ?.toSet()
            ?: setOf()
        )
        set(value) {
            // Every assignment stores the full set, so clearData's empty set also empties the
            // stored copy; it is read back as a list and turned into a set, so duplicates
            // collapse.
            field = value
            encryptedPreferences.edit()
                .putString(READ_NOTIFICATIONS, getMoshi().adapter<Set<UnreadNotification>>(Set::class.java).toJson(value))
                .apply()
        }

    // endregion Locally read notifications

    var unreadNotifications: Set<UnreadNotification> = emptySet()
        /**
         * Filled by loadUnreadNotifications and then shrunk locally as items are marked read.
         */
        private set

    override fun addObserver(observer: Observer) {
        observers = observers + observer
    }

    /**
     * True when any unread entry is not in the locally read set, compared with equals; unread {A,
     * B} with locally read {A} gives true, and after the notification center copies the whole
     * unread set it gives false until a new fetch adds another entry.
     */
    val hasUnreadNotifications
        get() = unreadNotifications.any { it !in locallyReadNotifications }

    /**
     * Sums failed single ids tagged with this group and the count of the first failed group-wide
     * entry for it; two tagged ids plus an entry with count 1 for group g give 3.
     */
    fun getNumberOfFailedUnreadPosts(groupId: String): Int {
        // Skips both scans when nothing is pending.
        if (failedNotifications.isEmpty() && failedPostPlacedInGroupNotifications.isEmpty()) {
            return 0
        }

        return failedNotifications.count { it.groupId == groupId } + (failedPostPlacedInGroupNotifications.find { it.body.groupId == groupId }?.numberOfUnreadPosts ?: 0)
    }

    /**
     * Each unread notification of the three group types contributes two ids; other types
     * contribute none.
     */
    fun getPushNotificationIds(): List<Int> {
        val idsList = mutableListOf<Int>()

        for (notification in unreadNotifications) {
            // Returns an empty list as soon as any unread notification has no groupId, whatever
            // its type.
            val groupId = notification.groupId ?: return listOf()
            val newIds = when (notification.type) {
                NotificationType.USER_ADDED_TO_GROUP -> userAddedToGroupPushNotificationIds(groupId)
                NotificationType.USER_ACCESS_GRANTED_TO_GROUP -> userAccessGrantedToGroupPushNotificationIds(groupId)
                NotificationType.USER_ACCESS_DENIED_TO_GROUP -> userAccessDeniedToGroupPushNotificationIds(groupId)
                else -> listOf()
            }
            idsList.addAll(newIds)
        }

        // The second id of each pair depends only on the type, so two groups with
        // USER_ADDED_TO_GROUP give four ids of which three are distinct.
        return idsList.distinct()
    }

    /**
     * The first id is the String hashCode of the groupId followed by the type's string form; the
     * second is the type constant's own hashCode, the same for every group.
     */
    fun userAccessGrantedToGroupPushNotificationIds(groupId: String) = listOf("$groupId${NotificationType.USER_ACCESS_GRANTED_TO_GROUP}".hashCode(), NotificationType.USER_ACCESS_GRANTED_TO_GROUP.hashCode())
    fun userAccessDeniedToGroupPushNotificationIds(groupId: String) = listOf("$groupId${NotificationType.USER_ACCESS_DENIED_TO_GROUP}".hashCode(), NotificationType.USER_ACCESS_DENIED_TO_GROUP.hashCode())
    fun userAddedToGroupPushNotificationIds(groupId: String) = listOf("$groupId${NotificationType.USER_ADDED_TO_GROUP}".hashCode(), NotificationType.USER_ADDED_TO_GROUP.hashCode())

    /**
     * All six ids of the three group types for one group.
     */
    fun getGroupRelatedPushNotificationIds(groupId: String) = userAddedToGroupPushNotificationIds(groupId) + userAccessGrantedToGroupPushNotificationIds(groupId) + userAccessDeniedToGroupPushNotificationIds(groupId)

    /* region Loading notifications */

    private fun clearData() {
        // Each assignment goes through its setter, so the three failure lists and the locally read
        // set are also written empty to preferences.
        failedPostPlacedInGroupNotifications = listOf()
        failedNotifications = listOf()
        failedNotificationTypeBodies = listOf()
        notifications = emptyList()
        locallyReadNotifications = emptySet()
        unreadNotifications = emptySet()
        nextFrom = null
        hasFetchedAllNotifications = false
        isLoadingNotifications = false
    }

    /**
     * Returns at once while a load runs, or once all pages are in unless forced; the flag is
     * cleared on success and on failure, and the exception is passed on to the caller.
     */
    suspend fun loadNotificationsIfPossible(from: String? = null, isForceRefresh: Boolean = false) {
        // && binds tighter than ||, so this reads isLoadingNotifications ||
        // (hasFetchedAllNotifications && !isForceRefresh).
        if (isLoadingNotifications || hasFetchedAllNotifications && !isForceRefresh) {
            return
        }

        isLoadingNotifications = true

        try {
            loadNotifications(from, isForceRefresh)
            isLoadingNotifications = false
        } catch (e: Exception) {
            isLoadingNotifications = false
            throw e
        }
    }

    /**
     * A forced refresh replaces the list with the page fetched from from; otherwise the page is
     * appended, so 20 loaded plus a page of 20 gives 40.
     */
    private suspend fun loadNotifications(from: String? = null, isForceRefresh: Boolean = false) = session.withAccessToken {
        val response = notificationsClientApi.getNotifications(from = from)
        var newNotifications = response.notifications

        nextFrom = response.nextFrom

        if (isForceRefresh) {
            // A forced refresh makes paging possible again, unless this page already has no
            // nextFrom.
            hasFetchedAllNotifications = false
        } else {
            newNotifications = notifications.plus(newNotifications)
        }

        notifications = newNotifications

        if (nextFrom == null) {
            this@NotificationRepository.hasFetchedAllNotifications = true
        }

        notifications
    }

    /**
     * Raises isLoadingNotifications during the fetch, which blocks page loads, then replaces the
     * unread set and notifies observers.
     */
    fun loadUnreadNotifications() {
        launchWithSupervisorScope(Dispatchers.Default) {
            try {
                isLoadingNotifications = true

                session.withAccessToken {
                    unreadNotifications = notificationsClientApi.getUnReadNotifications().toSet()
                    isLoadingNotifications = false
                    observers.forEach { it.onUnreadNotificationsUpdated() }
                }
            } catch (e: Exception) {
                // A failed request (e.g. before sign-in) is no longer running: paging may load.
                isLoadingNotifications = false
            }
        }
    }

    // endregion Loading notifications

    fun markNotificationAsReadFromNotificationCenter() {
        // Failures anywhere in this block are caught and dropped, and nothing is queued for retry.
        launchWithSupervisorScope(Dispatchers.Default) {
            try {
                // Copies every current unread entry into the persisted locally read set, so
                // hasUnreadNotifications turns false while unreadNotifications itself stays
                // unchanged.
                locallyReadNotifications = unreadNotifications
                val typesOfNotificationsToApplyReadAtTo = listOf(
                    NotificationType.USER_APPROVED,
                    NotificationType.USER_ADDED_TO_GROUP,
                    NotificationType.USER_REQUESTED_ACCESS_TO_GROUP,
                    NotificationType.USER_ACCESS_GRANTED_TO_GROUP,
                    NotificationType.USER_ACCESS_DENIED_TO_GROUP,
                )

                // Only the listed types get readAt set to now; post-related notifications keep
                // their state.
                notifications = notifications.map { notification ->
                    if (notification.type in typesOfNotificationsToApplyReadAtTo) {
                        // Mark all notifications that aren't tied to resources as read
                        notification.copy(readAt = getNow())
                    } else {
                        notification
                    }
                }

                observers.forEach { it.onUnreadNotificationsUpdated() }

                // Sends only the notification-center flag, with no ids and no type bodies.
                markNotificationsAsRead(isFromNotificationCenter = true)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Already read notifications cause no request and no local change.
     */
    fun markNotificationAsReadIfNeeded(notification: Notification) {
        if (notification.isRead) {
            return
        }

        launchWithSupervisorScope(Dispatchers.Default) {
            try {
                // The local update comes before the request, so the notification shows as read
                // even when the request then fails.
                markUnreadNotificationsAsRead(listOf(notification.id))

                markNotificationsAsRead(notificationIds = listOf(notification.id))
            } catch (e: Exception) {
                // Queues the id for markFailedNotificationsAsRead.
                failedNotifications += FailedNotification(notification.id)
            }
        }
    }

    /**
     * One endpoint carries all three kinds of request: the notification-center flag, single ids
     * and per-type bodies.
     */
    private suspend fun markNotificationsAsRead(isFromNotificationCenter: Boolean = false, notificationIds: List<String> = listOf(), notificationTypeBodies: List<MarkNotificationTypeAsReadBody> = listOf()) = session.withAccessToken {
        notificationsClientApi.markAsRead(MarkAsReadBody(isFromNotificationCenter, notificationIds, notificationTypeBodies))
    }

    /**
     * Local only: clears every unread POST_PLACED_IN_GROUP notification of the group without a
     * server request.
     */
    internal fun markPostPlacedInGroupNotificationsAsRead(groupId: String) {
        markUnreadNotificationsAsRead(unreadNotifications
            .filter { it.type == NotificationType.POST_PLACED_IN_GROUP && it.groupId == groupId }
            .map { it.id })
    }

    /**
     * Looks in the unread set first and then in the loaded pages by post; if neither has a match,
     * nothing changes and no observer is told.
     */
    internal fun markUnreadPostLikedNotificationAsRead(postId: String) {
        val notificationId = unreadNotifications
            .find { it.type == NotificationType.POST_LIKED && it.postId == postId }?.id
            ?: notifications.find { it.type == NotificationType.POST_LIKED && it.post?.id == postId }?.id
            ?: return
        markUnreadNotificationsAsRead(listOf(notificationId))
    }

    /**
     * The same lookup as markUnreadPostLikedNotificationAsRead, for COMMENT_ON_POST.
     */
    internal fun markUnreadCommentOnPostNotificationAsRead(postId: String) {
        val notificationId = unreadNotifications
            .find { it.type == NotificationType.COMMENT_ON_POST && it.postId == postId }?.id
            ?: notifications.find { it.type == NotificationType.COMMENT_ON_POST && it.post?.id == postId }?.id
            ?: return
        markUnreadNotificationsAsRead(listOf(notificationId))
    }

    /**
     * Removes the ids from the unread and the locally read sets, stamps readAt on loaded copies,
     * and notifies observers even when no id matched or the list is empty.
     */
    internal fun markUnreadNotificationsAsRead(notificationIds: List<String>) {
        unreadNotifications = unreadNotifications
            .filter { it.id !in notificationIds }
            .toSet()

        locallyReadNotifications = locallyReadNotifications
            .filter { it.id !in notificationIds }
            .toSet()

        notifications = notifications.map {
            if (it.id in notificationIds) {
                it.copy(readAt = DateTime.now())
            } else {
                it
            }
        }

        observers.forEach { it.onUnreadNotificationsUpdated() }
    }

    /**
     * The read check runs inside the coroutine, so a read post still launches one that returns at
     * once.
     */
    fun markPostAsReadIfNeeded(post: Post) {
        launchWithSupervisorScope(Dispatchers.Default) {
            try {
                if (post.isPostRead) {
                    return@launchWithSupervisorScope
                }

                // The body covers every POST_PLACED_IN_GROUP notification of the post's group, not
                // just this post's.
                markNotificationsAsRead(notificationTypeBodies = listOf(MarkNotificationTypeAsReadBody(NotificationType.POST_PLACED_IN_GROUP, post.groupId)), isFromNotificationCenter = false)
                post.postPlacedInGroupNotificationId?.let { this@NotificationRepository.markUnreadNotificationsAsRead(listOf(it)) }

                // listOfNotNull gives an empty list when the post has no notification id, so then
                // nothing is removed.
                failedNotifications = failedNotifications.filter { it.notificationId !in listOfNotNull(post.postPlacedInGroupNotificationId) }

                // Drops pending group-wide retries for this group, since the request above has
                // just succeeded.
                failedPostPlacedInGroupNotifications = failedPostPlacedInGroupNotifications.filter {
                    it.body.groupId != post.groupId
                }

                observers.forEach { it.onPostMarkedAsRead(post) }
            } catch (e: Exception) {
                // Each failure appends another entry with count 1, even for a group already
                // queued; isRead then treats every post of that group as read.
                failedPostPlacedInGroupNotifications = failedPostPlacedInGroupNotifications + listOf(FailedPostPlacedInGroupNotification(MarkNotificationTypeAsReadBody(NotificationType.POST_PLACED_IN_GROUP, post.groupId), 1))
            }
        }
    }

    fun markAllGroupNotificationsAsRead(groupId: String) {
        launchWithSupervisorScope(Dispatchers.Default) {
            // Bodies for the four group-related types, sent as one request.
            val notificationBodies = listOf(NotificationType.USER_ADDED_TO_GROUP, NotificationType.USER_REQUESTED_ACCESS_TO_GROUP, NotificationType.USER_ACCESS_GRANTED_TO_GROUP, NotificationType.USER_ACCESS_DENIED_TO_GROUP).map {
                MarkNotificationTypeAsReadBody(it, groupId)
            }

            val notificationIds = mutableListOf<String>()

            // Takes one id per type: from the unread set by groupId first, else from the loaded
            // pages by the group's id.
            listOf(NotificationType.USER_ADDED_TO_GROUP, NotificationType.USER_REQUESTED_ACCESS_TO_GROUP, NotificationType.USER_ACCESS_GRANTED_TO_GROUP, NotificationType.USER_ACCESS_DENIED_TO_GROUP).forEach { type ->
                (unreadNotifications.find { it.groupId == groupId && it.type == type }?.id
                    ?: notifications.find { it.group?.id == groupId && it.type == type }?.id)?.let {
                    notificationIds.add(it)
                }
            }

            try {
                markUnreadNotificationsAsRead(notificationIds)

                markNotificationsAsRead(notificationTypeBodies = notificationBodies)
            } catch (e: Exception) {
                // All four bodies are queued again on failure, even if the local step was what
                // threw.
                failedNotificationTypeBodies = failedNotificationTypeBodies + notificationBodies
            }
        }
    }

    /**
     * Local change, then server request, then observers; a failure is neither queued nor reported.
     */
    fun markAllPostsAsReadIfNeeded(group: Group) {
        launchWithSupervisorScope(Dispatchers.Default) {
            try {
                markPostPlacedInGroupNotificationsAsRead(group._id)
                markNotificationsAsRead(notificationTypeBodies = listOf(MarkNotificationTypeAsReadBody(NotificationType.POST_PLACED_IN_GROUP, group._id)))
                observers.forEach { it.onAllPostsInGroupMarkedAsRead(group) }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Local only, with no server request.
     */
    fun markCommentsAsRead(postId: String) {
        launchWithSupervisorScope(Dispatchers.Default) {
            markUnreadCommentOnPostNotificationAsRead(postId)
        }
    }

    /**
     * Local only, with no server request.
     */
    fun markLikesAsRead(postId: String) {
        launchWithSupervisorScope(Dispatchers.Default) {
            markUnreadPostLikedNotificationAsRead(postId)
        }
    }

    /**
     * Local only, covering every unread USER_REGISTERED notification.
     */
    fun markUnreadUserRegisteredNotificationsAsRead() = markUnreadNotificationsAsRead(unreadNotifications.filter { it.type == NotificationType.USER_REGISTERED }.map { it.id })

    /**
     * Local only; takes at most one id per type, the first match found.
     */
    fun markUnreadAddedToGroupOrAccessGrantedToGroupNotificationsAsRead(groupId: String) {
        val notificationIds = mutableListOf<String>()
        listOf(NotificationType.USER_ADDED_TO_GROUP, NotificationType.USER_ACCESS_GRANTED_TO_GROUP).forEach { type ->
            (unreadNotifications.find { it.groupId == groupId && it.type == type }?.id
                ?: notifications.find { it.group?.id == groupId && it.type == type }?.id)?.let {
                notificationIds.add(it)
            }
        }

        markUnreadNotificationsAsRead(notificationIds)
    }

    /**
     * All pending failures go out in one request: failed ids [n1], bodies [b1] and a group entry
     * for g give ids [n1] and bodies [b1, body for g].
     */
    suspend fun markFailedNotificationsAsRead() {
        val validPostsPlacedInGroupNotificationBodies = failedNotificationTypeBodies + failedPostPlacedInGroupNotifications.map { it.body }
        val failedNotificationIds = failedNotifications.map { it.notificationId }

        if (validPostsPlacedInGroupNotificationBodies.isNotEmpty() || failedNotificationIds.isNotEmpty()) {
            try {
                // Type bodies from both failure lists are sent together as notification type
                // bodies.
                markNotificationsAsRead(notificationIds = failedNotificationIds, notificationTypeBodies = validPostsPlacedInGroupNotificationBodies, isFromNotificationCenter = false)
            } catch (e: Exception) {
                // Keep the pending failures so they are retried next time
                return
            }

            try {
                // The lists are emptied only after the request succeeded; each assignment also
                // empties the stored copy.
                failedPostPlacedInGroupNotifications = listOf()
                failedNotifications = listOf()
                failedNotificationTypeBodies = listOf()
            } catch (e: Exception) {}
        }
    }

    /**
     * Also counts a post as read while a retry that covers it is pending, either its own
     * notification id or a group-wide entry for its group.
     */
    fun isRead(post: Post): Boolean {
        return post.isPostRead
            || post.postPlacedInGroupNotificationId in failedNotifications.map { it.notificationId }
            || post.groupId in failedPostPlacedInGroupNotifications.map { it.body.groupId }
    }

    /**
     * Each session end clears memory and stored state alike.
     */
    override fun onSignedOut() = clearData()

    override fun onAccountDeleted() = clearData()

    override fun onSessionInvalidated() = clearData()

    /**
     * Keeps the API client's token in step with the session.
     */
    override fun onAccessTokenUpdated(accessToken: String?) {
        this@NotificationRepository.notificationsClientApi.setAccessToken(accessToken)
    }

    /* region group access requests
       Drops access request notifications of groups that are not in the given list. */

    fun updateGroupAccessRequestNotifications(groupsWithAccessRequests: List<GroupWithAccessRequests>) {
        // Keeps USER_REQUESTED_ACCESS_TO_GROUP notifications only for groups in the given list;
        // other types stay, and observers are not notified.
        val groupIds = groupsWithAccessRequests.map { it.id }
        notifications = notifications.filter {
            when (it.type) {
                NotificationType.USER_REQUESTED_ACCESS_TO_GROUP -> it.group?.id in groupIds
                else -> true
            }
        }
    }

    override fun removeObserver(observer: Observer) {
        observers = observers - observer
    }

    // endregion group access requests

    @Keep
    companion object {
        /**
         * Preference keys for the persisted lists; renaming one leaves the data stored under the
         * old key unread.
         */
        private const val FAILED_ALL_POST_PLACED_IN_GROUP_NOTIFICATIONS = "failed_all_post_placed_in_group_notifications"
        private const val FAILED_NOTIFICATIONS = "failed_notifications"
        private const val FAILED_NOTIFICATION_TYPES = "failed_notification_types"
        private const val READ_NOTIFICATIONS = "read_notifications"
    }

    /**
     * Every callback has an empty default body, so an observer overrides only the events it needs.
     */
    interface Observer {
        fun onUnreadNotificationsUpdated() {}
        fun onAllPostsInGroupMarkedAsRead(group: Group) {}
        fun onPostMarkedAsRead(post: Post) {}
    }
}
