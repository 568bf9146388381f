/*
 * Robolectric tests that feed push messages to the push service and read back what the
 * notification manager's shadow holds: each notification's title and text, and the intent a tap on
 * it would start. Each push is a RemoteMessage whose data map holds a "type" and, when given, a
 * JSON "payload". Other tests work the notification center and the unread badge against the test
 * backend `server`, where a user signs in first. shown() leaves out group summaries, so one test
 * can tell which single notification each push added by comparing snapshots.
 */
package app.quanonex.church.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.quanonex.church.R
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.notifications.center.NotificationCenterActivity
import app.quanonex.church.notifications.push.PushNotificationServiceImpl
import app.quanonex.church.post.detail.PostDetailViewImpl
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NotificationJobsTest : MemberTest() {

    /**
     * A getter, so the manager is looked up again on every use and always comes from the running
     * test application.
     */
    private val notificationManager get() =
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Creates a new service through Robolectric's service lifecycle; tests that keep one across
     * several pushes reuse the same instance.
     */
    private fun pushService() = Robolectric.buildService(PushNotificationServiceImpl::class.java).create().get()

    private fun push(service: PushNotificationServiceImpl, type: String, payload: String? = null) {
        // listOfNotNull drops the payload pair when payload is null: push(s, "USER_APPROVED")
        // sends the map {"type": "USER_APPROVED"} with no "payload" key at all.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(listOfNotNull("type" to type, payload?.let { "payload" to it }).toMap()).build())
        waitUntil { true }
    }

    /**
     * Title and text are joined by one space, and a missing part prints as "null"; assertions use
     * contains, so an expected string may run across that space.
     */
    private fun Notification.texts() = "${extras.getCharSequence(Notification.EXTRA_TITLE)} ${extras.getCharSequence(Notification.EXTRA_TEXT)}"

    /** The Activity a tap on the notification opens (the last intent of its task stack). */
    private fun Notification.opens() = shadowOf(contentIntent).savedIntents.last()

    /**
     * Group summaries are filtered out, because a summary posted beside a notification would make
     * the single() checks below count two.
     */
    private fun shown() = shadowOf(notificationManager).allNotifications.filter { !it.isSummary() }

    /**
     * Kotlin infix calls bind tighter than !=, so this reads (flags and FLAG_GROUP_SUMMARY) != 0.
     */
    private fun Notification.isSummary() = flags and Notification.FLAG_GROUP_SUMMARY != 0

    @Test
    fun n1_aPushOfEachTypeIsShownAndOpensItsPage() {
        signInToMain()
        val group = server.createGroup("Choir", me, false)
        val bob = """{"_id":"u2","firstName":"Bob","lastName":"Vos"}"""
        val post = """{"_id":"p1","type":"USER","creator":$bob,"message":"Rehearsal moved"}"""
        val choir = """{"_id":"$group","name":"Choir"}"""
        // Each case is the push type, its payload (null for USER_APPROVED, which then sends no
        // payload), a text the notification must contain, and the page a tap must open.
        val cases = listOf(
            Triple("USER_REGISTERED", bob, "Bob Vos has registered") to MainViewImpl::class,
            Triple("USER_APPROVED", null, "User approved") to MainViewImpl::class,
            Triple("USER_ADDED_TO_GROUP", """{"admin":$bob,"group":$choir}""", "Bob Vos added you to Choir") to MainViewImpl::class,
            Triple("USER_REQUESTED_ACCESS_TO_GROUP", """{"groupId":"$group","groupName":"Choir","userId":"u2","userFirstName":"Bob","userLastName":"Vos"}""", "asks to join Choir") to GroupDetailViewImpl::class,
            Triple("USER_ACCESS_GRANTED_TO_GROUP", """{"userId":"u2","userFirstName":"Bob","userLastName":"Vos","groupId":"$group","groupName":"Choir"}""", "Choir") to MainViewImpl::class,
            Triple("USER_ACCESS_DENIED_TO_GROUP", """{"groupId":"$group","groupName":"Choir"}""", "Your request to join Choir has been denied") to MainViewImpl::class,
            Triple("POST_PLACED_IN_GROUP", """{"post":$post,"group":$choir}""", "Bob Vos placed a post in Choir Rehearsal moved") to PostDetailViewImpl::class,
            Triple("COMMENT_ON_POST", """{"group":$choir,"post":$post,"comment":{"_id":"c1","creator":$bob,"message":"See you there"}}""", "Bob Vos placed a comment See you there") to PostDetailViewImpl::class,
            Triple("POST_LIKED", """{"groupId":"$group","postId":"p1","likeType":"LOVE","likeCreator":{"firstName":"Bob","lastName":"Vos"}}""", "Bob Vos Has responded to your message") to PostDetailViewImpl::class,
        )
        val service = pushService()
        for ((message, page) in cases) {
            val (type, payload, text) = message
            val before = shown()
            push(service, type, payload)
            // Compared with the snapshot taken before this push; single() fails when the push
            // added no notification or more than one.
            val notification = shown().filter { it !in before }.single()
            assertTrue("$type: ${notification.texts()}", notification.texts().contains(text))
            // The type is the assertion message, so a failure names the case; the component is
            // taken from the last intent of the tap's task stack.
            assertEquals(type, page.java.name, notification.opens().component!!.className)
            assertEquals(type, notification.opens().action)
        }
    }

    @Test
    fun n1_tappingAPostNotificationOpensThePost() {
        signInToMain()
        // Uses real server records this time, so the post detail page opened by the tap can load
        // the post by its id.
        val bob = server.createUser("bob@example.org", "secret1", "Bob", "Vos")
        val group = server.createGroup("Choir", bob, false)
        server.addGroupMember(group, me)
        val postId = server.createPostWithMedia(group, bob, "Rehearsal moved", 0, null, null, null)
        push(pushService(), "POST_PLACED_IN_GROUP",
            """{"post":{"_id":"$postId","type":"USER","creator":{"_id":"$bob","firstName":"Bob","lastName":"Vos"},"message":"Rehearsal moved"},"group":{"_id":"$group","name":"Choir"}}""")
        // The tap's intent is started as a real activity, which must then show the post's message.
        val detail = start(shown().single().opens())
        assertTrue(detail is PostDetailViewImpl)
        waitForText(detail.window.decorView, "Rehearsal moved")
    }

    @Test
    fun n1_anUnknownTypeAMalformedPayloadOrASignedOutUserShowNothing() {
        val service = pushService()
        // Pushed before anyone signs in, so this checks the signed-out case; the later pushes come
        // after sign-in.
        push(service, "USER_APPROVED")
        assertEquals(0, shown().size)
        signInToMain()
        // An unknown type, a POST_LIKED payload missing most of its fields, and a COMMENT_ON_POST
        // with no payload must all be dropped.
        push(service, "EVENT_CREATED", "{}")
        push(service, "POST_LIKED", """{"postId":"p1"}""")
        push(service, "COMMENT_ON_POST")
        assertEquals(0, shown().size)
    }

    @Test
    fun n2_aNewPushTokenIsRegisteredForTheDevice() {
        signInToMain()
        pushService().onNewToken("token-123")
        waitUntil { server.deviceTokensOf(me).containsValue("token-123") }
        // Exactly one token, so registering the same device twice would fail here.
        assertEquals(1, server.deviceTokensOf(me).size)
    }

    @Test
    fun b30_theCenterListsNotificationsAndATapOpensThePost() {
        val main = signInToMain()
        val bob = server.createUser("bob@example.org", "secret1", "Bob", "Vos")
        val group = server.createGroup("Choir", bob, false)
        server.addGroupMember(group, me)
        val postId = server.createPostWithMedia(group, bob, "Rehearsal moved", 0, null, null, null)
        // Creates the stored notification the center lists; no push is sent in this test.
        server.notify(me, "POST_PLACED_IN_GROUP", bob, group, postId)
        val center = clickThrough(main, main.find(R.id.notificationCenterButton))
        assertTrue(center is NotificationCenterActivity)
        val row = waitForText(center.find(R.id.notificationCenterRecyclerView), "Bob Vos")
        // The sender's picture is a thumbnail beside the message, which keeps the rest of the row.
        val picture = rowOf(row).find<ImageView>(R.id.notificationRowImageView)
        waitUntil { picture.drawable != null }
        // The picture must be narrower than a quarter of the row while the text view stays wider
        // than half of it.
        assertTrue(picture.width < rowOf(row).width / 4 && row.width > rowOf(row).width / 2)
        click(rowOf(row))
        val opened = shadowOf(center).nextStartedActivity
        assertEquals(PostDetailViewImpl::class.java.name, opened.component!!.className)
        // The post is handed over in the "parameters" extra, which must mention its id.
        assertTrue(opened.getStringExtra("parameters")!!.contains(postId))
    }

    @Test
    fun n6_aPushReloadsTheUnreadCountWhichLightsTheBellUntilTheCenterIsLeft() {
        val main = signInToMain()
        val bob = server.createUser("bob@example.org", "secret1", "Bob", "Vos")
        val group = server.createGroup("Choir", bob, false)
        server.addGroupMember(group, me)
        // Two unread notifications on the server; only `added` is expected to be marked read once
        // the center has been opened and left.
        val added = server.notify(me, "USER_ADDED_TO_GROUP", bob, group, null)
        val posted = server.notify(me, "POST_PLACED_IN_GROUP", bob, group, server.createPostWithMedia(group, bob, "Hi", 0, null, null, null))
        val service = pushService()
        // The push is what makes the app reload the unread count, and the badge must appear from
        // it.
        push(service, "USER_ADDED_TO_GROUP", """{"admin":{"_id":"$bob","firstName":"Bob","lastName":"Vos"},"group":{"_id":"$group","name":"Choir"}}""")
        val badge = main.find<View>(R.id.unread_notifications_badge_view)
        waitUntil { badge.visibility == View.VISIBLE }
        val center = clickThrough(main, main.find(R.id.notificationCenterButton))
        waitForText(center.find(R.id.notificationCenterRecyclerView), "Choir")
        center.onBackPressed()
        waitUntil { server.isNotificationRead(added) && badge.visibility != View.VISIBLE }
        // The post notification stays unread on the server until its post is read, but it was seen in the
        // center: a reload that still finds it unread keeps the bell dark.
        assertFalse(server.isNotificationRead(posted))
        // A second push makes a new reload; the sleep lets it finish, and `posted`, still unread
        // on the server, must not light the badge again.
        push(service, "USER_APPROVED")
        Thread.sleep(500)
        waitUntil { true }
        assertNotEquals(View.VISIBLE, badge.visibility)
    }
}
