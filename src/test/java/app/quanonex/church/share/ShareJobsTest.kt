/*
 * Robolectric tests of sharing: a post or the discover list goes out through the share sheet, and
 * incoming share links lead to a post, a group page, Main's discover tab or back to Main. Tests
 * put their data on server, mostly inside the block given to signInToMain so it exists before Main
 * loads, and then drive each page with taps. installChatApp registers an outside receiver of
 * shared text in the shadow package manager so the sheet can list it. openLink resolves an
 * incoming link through the manifest's filters as the system would. Results are read from the
 * started Intent, the next Activity or the server's stored records.
 */
package app.quanonex.church.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.quanonex.church.R
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.notifications.MemberTest
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.reportugc.ReportUGCViewImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ShareJobsTest : MemberTest() {

    /** Another app on the phone that takes shared text. */
    private fun installChatApp(): ComponentName {
        val app = RuntimeEnvironment.getApplication()
        val chat = ComponentName("org.example.chat", "org.example.chat.ShareActivity")
        // The shadow package manager accepts a package that is not really installed; without the
        // package, the activity and the filter below, the share sheet would have no outside app to
        // offer.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = chat.packageName
            applicationInfo = ApplicationInfo().apply { packageName = chat.packageName; name = "Chat"; nonLocalizedLabel = "Chat" }
        })
        pm.addActivityIfNotPresent(chat)
        pm.addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_SEND).apply {
            // Implicit intents are only matched to activities whose filter has CATEGORY_DEFAULT,
            // so without it the chat activity would not resolve for ACTION_SEND.
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("text/plain")
        })
        // The component is returned so a test can check that the sent Intent targets exactly this
        // activity.
        return chat
    }

    /** Opens a link as a tap on it in a browser or mail app does: Android picks the app's Activity from the manifest. */
    private fun openLink(url: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity picks the Activity whose BROWSABLE VIEW filter matches the URL; the !!
        // fails the test at once if no Activity does.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        // Setting the class makes the Intent explicit, so start launches the resolved Activity
        // while the URL stays as its data.
        return start(intent.setClassName(target.packageName, target.name))
    }

    /**
     * postId is appended only when given: shareLink("g1", "p1") ends in "?groupId=g1&postId=p1",
     * and shareLink("g1") ends at the group id.
     */
    private fun shareLink(groupId: String, postId: String? = null) =
        "https://api.app-vendor.example/share/app.quanonex.hgmonster?groupId=$groupId" + (postId?.let { "&postId=$it" } ?: "")

    @Test
    fun b18_aPostLinkIsSentToTheChosenApp() {
        val chat = installChatApp()
        var postId = ""
        // postId is a var written inside the sign-in block so that the expected link below can
        // name the post created there.
        val main = signInToMain { postId = server.createPostWithMedia(server.homeGroupId(), me, "Sunday service at ten", 0, null, null, null) }
        val row = rowOf(waitForText(main.find(R.id.viewPager), "Sunday service at ten"))
        click(row.find(R.id.postToolbarShareButton))
        // The share sheet is a dialog rather than part of Main's views, so it is taken as the
        // latest dialog; its second list holds the apps.
        val sheet = ShadowDialog.getLatestDialog()
        val apps = sheet.findViewById<RecyclerView>(R.id.shareSheetSecondRecyclerview)!!
        click(rowOf(waitForText(apps, "Chat")))
        // Robolectric records started Intents instead of launching them, so nextStartedActivity is
        // the Intent handed to the chat app.
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(chat, sent.component)
        // The expected text starts with server.baseUrl(), not the host used by shareLink, and
        // carries both the group id and the post id.
        assertEquals("${server.baseUrl()}/share/app.quanonex.hgmonster?groupId=${server.homeGroupId()}&postId=$postId",
            sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun b19_b25_aSharedPostLinkOpensThePostWhichCanBeReported() {
        val bob = server.createUser("bob@example.org", "secret1", "Bob", "Vos")
        val group = server.createGroup("Choir", bob, false)
        val postId = server.createPostWithMedia(group, bob, "Rude words", 0, null, null, null)
        // The group is owned by another user, and this member joins it inside the sign-in block,
        // so the post is visible once signed in.
        signInToMain { server.addGroupMember(group, me) }
        val share = openLink(shareLink(group, postId))
        assertTrue(share is ShareViewImpl)
        // ShareViewImpl only receives the link; the post detail is the Activity it starts next.
        val detail = next(share)
        assertTrue(detail is PostDetailViewImpl)
        waitForText(detail.window.decorView, "Rude words")
        clickMenu(detail, R.id.postDetailReportUGCMenuItem)
        val report = next(detail)
        assertTrue(report is ReportUGCViewImpl)
        typeInto(report.find(R.id.reportUGCTextField), "Offensive")
        clickMenu(report, R.id.sendUGCReportMenuItem)
        // The report is sent in the background, so the test waits until the server has stored one.
        waitUntil { server.ugcReports().isNotEmpty() }
        // Only three keys are compared, and the stored report must carry a userId entry set to
        // null: if that key were absent, filterKeys would drop it and the maps would differ.
        assertEquals(mapOf("reason" to "Offensive", "postId" to postId, "userId" to null),
            server.ugcReports().single().filterKeys { it in setOf("reason", "postId", "userId") })
        waitForText(report.window.decorView, report.getString(R.string.ugc_report_confirmation_message))
    }

    @Test
    fun b19_aLinkToAGroupTheMemberIsNotInOpensTheGroupPage() {
        val bob = server.createUser("bob@example.org", "secret1", "Bob", "Vos")
        val group = server.createGroup("Choir", bob, true)
        signInToMain()
        val share = openLink(shareLink(group))
        val opened = next(share)
        assertEquals("app.quanonex.church.group.detail.GroupDetailViewImpl", opened.javaClass.name)
        waitForText(opened.window.decorView, "Choir")
    }

    @Test
    fun b19_aLinkToAGroupThatIsGoneReturnsToMain() {
        val main = signInToMain()
        val share = openLink(shareLink("no-such-group", "p1"))
        // With an unknown group id the share page finishes itself instead of starting another
        // page.
        waitUntil { share.isFinishing }
        assertTrue(main is MainViewImpl)
    }

    @Test
    fun b19_aDiscoverLinkOpensTheDiscoverTab() {
        signInToMain()
        // A discover link carries no groupId; the share page hands it on to Main.
        val main = next(openLink("https://api.app-vendor.example/share/app.quanonex.hgmonster?discover=groups"))
        assertTrue(main is MainViewImpl)
        val tabs = main.find<BottomNavigationView>(R.id.bottomNavigationView)
        // The tab may be selected after Main starts, so the check waits instead of asserting at
        // once.
        waitUntil { tabs.selectedItemId == R.id.navigationItemDiscover }
    }

    @Test
    fun b18_theDiscoverListIsSharedInAGroupWithoutAMessage() {
        val main = signInToMain { server.createGroup("Choir", me, true) }
        click(main.find(R.id.navigationItemDiscover))
        // The share button appears only once the discover tab has loaded.
        waitUntil { main.find<View>(R.id.shareButton).isShown }
        click(main.find(R.id.shareButton))
        // Here the sheet's first list is used, which holds the member's groups rather than outside
        // apps.
        val groups = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.shareSheetFirstRecyclerview)!!
        click(rowOf(waitForText(groups, "Choir")))
        // Picking a group opens a post page with nothing typed, so the shared post carries no
        // message.
        val create = next(main)
        clickMenu(create, R.id.finishMenuItem)
        // The page hands the post to Main's My church tab, which places it.
        click(main.find(R.id.navigationItemChurch))
        // The group id is looked up by name because createGroup's result was not kept inside the
        // sign-in block.
        val choir = server.groupNamed("Choir")!!["id"] as String
        waitUntil { server.postsOf(choir, me).any { it["contentType"] == "DISCOVER_GROUPS" } }
        // The safe call yields null while no shared-discover row exists yet, so the wait keeps
        // polling instead of throwing.
        waitUntil { main.find<View>(R.id.viewPager).findViewById<View>(R.id.rowPostSharedDiscoverGroupsView)?.isShown == true }
    }
}
