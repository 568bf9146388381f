/*
 * Checks that posts another member places in a group appear as unread notifications and as unread
 * post counts, and that opening the group clears both. The notification repository reports through
 * an observer, so the test counts those calls and waits on the count instead of on the load call.
 * The group repository's counts are checked both locally and after a reload from the server, so
 * both the immediate and the stored read state are covered.
 */
package app.quanonex.church.repository

import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.NotificationType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NotificationRepositoryTest : DataLayerTest() {
    @Test
    fun countsUnreadPostsUntilTheGroupIsRead() = runBlocking {
        val me = server.createUser("ann@example.org", PASSWORD, "Ann", "Smith")
        val admin = server.createUser("bob@example.org", PASSWORD, "Bob", "Jones")
        val choirId = server.createGroup("Choir", admin, false).also { server.addGroupMember(it, me) }
        val data = DataLayer()
        data.sessionRepository.signIn("ann@example.org", PASSWORD)
        val notifications = data.notificationRepository
        val groups = data.groupRepository
        // Counts onUnreadNotificationsUpdated calls; the waits below compare against it because
        // loading finishes asynchronously.
        var updates = 0
        notifications.addObserver(object : NotificationRepository.Observer {
            override fun onUnreadNotificationsUpdated() {
                updates++
            }
        })

        groups.loadGroupsIfAllowed()
        val choir = groups.myGroupsWithoutMyChurch.first { it._id == choirId }
        postAs(server, "bob@example.org", choir, "Rehearsal at eight")
        postAs(server, "bob@example.org", choir, "Bring the new songbook")

        notifications.loadUnreadNotifications()
        waitUntil { updates == 1 }
        assertTrue(notifications.hasUnreadNotifications)
        // Each of Bob's two posts gives one POST_PLACED_IN_GROUP notification for Choir;
        // notifications of other types are filtered out first.
        assertEquals(listOf(choirId, choirId), notifications.unreadNotifications.filter { it.type == NotificationType.POST_PLACED_IN_GROUP }.map { it.groupId })
        groups.loadGroupsIfAllowed()
        assertEquals(2, groups.myGroupsWithoutMyChurch.first { it._id == choirId }.numberOfUnreadPosts)
        // The my-church entry sums unread posts over all groups, so it also shows 2 while only
        // Choir has any.
        assertEquals(2, groups.myGroupsWithMyChurch.first().numberOfUnreadPosts)

        // Opening the group marks its posts read: at once on this device, then on the server.
        notifications.markAllPostsAsReadIfNeeded(choir)
        // The local count drops before the server is told, so the test waits for it instead of
        // asserting at once.
        waitUntil { groups.myGroupsWithoutMyChurch.first { it._id == choirId }.numberOfUnreadPosts == 0 }
        assertFalse(notifications.hasUnreadNotifications)
        assertEquals(0, groups.myGroupsWithMyChurch.first().numberOfUnreadPosts)
        // After a reload from the server the count is still 0, which shows the read state reached
        // the server too.
        groups.loadGroupsIfAllowed()
        assertEquals(0, groups.myGroupsWithoutMyChurch.first { it._id == choirId }.numberOfUnreadPosts)
        // Snapshot of the counter, so the wait below needs a new notification and not the one
        // already counted.
        val before = updates
        notifications.loadUnreadNotifications()
        waitUntil { updates > before }
        assertTrue(notifications.unreadNotifications.none { it.type == NotificationType.POST_PLACED_IN_GROUP })
    }
}
