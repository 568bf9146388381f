/*
 * Robolectric tests that drive the group timeline, post creation, sharing, editing, likes and
 * comments through the real pages as Anna, with Bob and the Choir group made on the test backend
 * before each test. Helpers find views by their exact visible text, walk up to whatever handles a
 * click, choose toolbar menu items as a tap would, and reach dialogs and popups through
 * WindowManagerGlobal's window list. await() polls while advancing the main looper's clock, so
 * debounced and delayed work runs between checks. Results are checked on the server through
 * choirPosts() and similar calls, not only on screen. Two content providers at the end supply a
 * picked PDF and a device photo.
 */
package app.quanonex.church.post

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.Manifest
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.core.view.children
import app.quanonex.church.choosemedia.LocalImageOrVideoViewHolder
import org.robolectric.RuntimeEnvironment
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.AppTest
import app.quanonex.church.R
import app.quanonex.church.post.creatoredit.CreateOrEditPostViewImpl
import app.quanonex.church.post.detail.PostDetailViewImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Section B of the jobs: group timelines, posts, likes and comments, as a signed-in member. */
class PostJobsTest : AppTest() {

    /**
     * Ids returned by the server, set in seed() before every test.
     */
    private lateinit var me: String
    private lateinit var bob: String
    private lateinit var choir: String

    /** Anna and Bob, members of HOME and of Choir, which Bob runs. */
    @Before
    fun seed() {
        me = server.createUser("anna@example.org", "secret1", "Anna", "Bakker")
        bob = server.createUser("bob@example.org", "secret1", "Bob", "Visser")
        choir = server.createGroup("Choir", bob, false)
        server.addGroupMember(choir, me)
    }

    /** Anna signs in and closes the push-permission prompt. */
    private fun toMain(): Activity = signInPastThePushPrompt("anna@example.org", "secret1")

    /** Polls like waitUntil, also letting the clock run so delayed work (debounces, animations) happens. */
    private fun await(condition: () -> Boolean) = try {
        // Each poll advances the main looper by 100 ms before testing, so work posted with a delay
        // gets its turn; 20_000 is passed on to waitUntil.
        waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            condition()
        }
    } catch (e: IllegalStateException) {
        // The timeout is rethrown as an AssertionError that lists the visible texts of every
        // window plus each RecyclerView's state, so a failing test shows what was on screen.
        throw AssertionError("timed out; on screen: " + windows().joinToString(" | ") { w -> visibleTexts(w).toString() + lists(w) }, e)
    }

    /**
     * Collects every RecyclerView under v, depth first, into the list passed in, which is also
     * returned.
     */
    private fun lists(v: View, into: MutableList<RecyclerView>): List<RecyclerView> = into.apply {
        if (v is RecyclerView) add(v)
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { lists(g.getChildAt(it), into) } }
    }

    /**
     * Describes each RecyclerView in the tree by its adapter's item count, shown flag, height and
     * child count, for the timeout message.
     */
    private fun lists(v: View): String = (if (v is RecyclerView) " [list ${v.javaClass.simpleName} items=${v.adapter?.itemCount} shown=${v.isShown} h=${v.height} children=${v.childCount}]" else "") +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { lists(g.getChildAt(it)) } } ?: "")

    private fun texts(a: Activity) = visibleTexts(a.window.decorView)
    private fun awaitText(a: Activity, text: String) = await { texts(a).any { it.contains(text) } }

    /**
     * Hidden subtrees are skipped, the text must match exactly rather than contain, and the first
     * match in child order wins.
     */
    private fun textView(root: View, text: String): TextView? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view showing [text] (or the row or button it sits in) in [root]. */
    private fun tap(root: View, text: String) {
        var v: View = textView(root, text) ?: error("no '$text' in ${visibleTexts(root)}")
        // Walks up from the text view: an AdapterView parent gets an item click, since its rows
        // usually have no click listener of their own; otherwise the first view with a listener is
        // clicked, or the top view if none has one.
        while (true) {
            val parent = v.parent
            if (parent is AdapterView<*>) {
                parent.performItemClick(v, parent.getPositionForView(v), 0); break
            }
            if (v.hasOnClickListeners() || parent !is View) {
                v.performClick(); break
            }
            v = parent
        }
        // Runs whatever the click posted to the main thread before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Long-presses the comment that reads [text] once its row shows it (the comment field may hold it a moment longer). */
    private fun longPressComment(a: Activity, text: String) {
        var message: View? = null
        // Only a TextView with the comment-message id counts, so the same text still sitting in
        // the comment input field is not pressed.
        await { message = textView(a.window.decorView, text)?.takeIf { it.id == R.id.commentMessageTextView }; message != null }
        message!!.performLongClick()
    }

    /**
     * Non-null, and so done, only once the text is found and tapped; until then await keeps
     * polling.
     */
    private fun tapUntilShown(a: Activity, text: String) = await { textView(a.window.decorView, text)?.let { tap(a.window.decorView, text) } != null }

    /** Chooses an item of the page's toolbar menu as a tap on it does; false when it is hidden or disabled. */
    private fun menu(a: Activity, id: Int): Boolean {
        val menu = find(a.window.decorView, Toolbar::class.java)!!.menu
        // An item that is missing, hidden or disabled returns false without acting, which lets
        // await keep trying until it becomes usable.
        if (menu.findItem(id)?.let { it.isVisible && it.isEnabled } != true) return false
        menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    /** Every window's root view: the page, dialogs and popups, newest last. */
    private fun windows(): List<View> = android.view.WindowManagerGlobal.getInstance().let { wm ->
        wm.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(wm) as List<View>
    }

    /**
     * Searches the newest window first, so a popup or dialog showing the text wins over the page
     * beneath it.
     */
    private fun tapInAnyWindow(text: String) = await { windows().reversed().firstOrNull { textView(it, text) != null }?.also { tap(it, text) } != null }

    private fun <T : View> find(root: View, type: Class<T>): T? = if (type.isInstance(root)) type.cast(root)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    private fun dialogRoot(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView

    /**
     * The seeded Choir already counts one post (b13_anEmptyPostCannotBeSent expects 1), so one new
     * post brings the count to 2; first() is taken as the newest.
     */
    private fun choirPosts() = server.postsOf(choir, me)

    /** Opens Choir's tab on Main and the create-post page there. */
    private fun openCreatePost(main: Activity): Activity {
        tapUntilShown(main, "Choir")
        // Waits for the Choir tab's button row before pressing the create-post button it holds.
        await { main.findViewById<View>(R.id.myChurchButtonsContainer)!!.isShown }
        return clickThrough(main, main.findViewById<View>(R.id.createPostButton)!!).also { assertTrue(it is CreateOrEditPostViewImpl) }
    }

    private fun openPost(main: Activity, message: String): Activity {
        awaitText(main, message)
        var intent: Intent? = null
        // Taps again on every poll until a started activity shows up, since the list may not yet
        // respond on the first tap.
        await {
            textView(main.window.decorView, message)?.let { tap(main.window.decorView, message) }
            shadowOf(main).nextStartedActivity?.also { intent = it } != null
        }
        return start(intent!!).also { assertTrue(it is PostDetailViewImpl) }
    }

    @Test
    fun b12_browseTimelines_allGroupsThenOneGroupTab() {
        server.createPost(choir, bob, "Rehearsal moved to Friday")
        server.createPost(server.homeGroupId(), bob, "Church picnic on Sunday")
        val main = toMain()
        awaitText(main, "Rehearsal moved to Friday")
        awaitText(main, "Church picnic on Sunday")
        tapUntilShown(main, "Choir")
        await { texts(main).none { it.contains("Church picnic") } }
        assertTrue(texts(main).any { it.contains("Rehearsal moved to Friday") })
    }

    @Test
    fun b12_pagingReachesTheEndOfATimeline() {
        (1..14).forEach { server.createPost(choir, bob, "Choir news $it") }
        val main = toMain()
        awaitText(main, "Choir news 14")
        // The page on screen (My church: every group's posts); the pager may keep its neighbours attached beside it.
        val list = lists(main.window.decorView, mutableListOf()).single { it.id == R.id.postsRecyclerView && it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) }
        // Scrolling down loads the next page, until the group's first post ends the list.
        await {
            list.scrollBy(0, 10_000)
            // 16 items counts the 14 posts made here plus two more; the list must also be unable
            // to scroll further down.
            list.adapter!!.itemCount == 16 && !list.canScrollVertically(1)
        }
    }

    @Test
    fun b13_createATextPostWithALinkPreview() {
        val main = toMain()
        // The served page's og:title is what the link preview must show.
        val url = server.servePage("concert", "<html><head><meta property=\"og:title\" content=\"Spring concert\"></head></html>")
        val create = openCreatePost(main)
        typeInto(create.findViewById<View>(R.id.createOrEditPostMessageTextField)!!, "Come along! $url")
        awaitText(create, "Spring concert")
        assertTrue(menu(create, R.id.finishMenuItem))
        await { choirPosts().size == 2 }
        val post = choirPosts().first()
        assertEquals("Come along! $url", post["message"])
        // The post carries exactly one link preview, titled from that page.
        assertEquals("Spring concert", (post["linkPreviews"] as List<Map<String, Any?>>).single()["title"])
    }

    // The app decodes the picked photo with ImageDecoder on a content Uri; legacy graphics has no shadow for SDK 35's nCreate(fd, length, ...).
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun b13_createAPostWithAPhotoFromTheDevice() {
        // The permission and the media provider under MediaStore's authority are set up before the
        // create page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        val create = openCreatePost(toMain())
        click(create.findViewById<View>(R.id.createOrEditPostSelectMediaButton)!!)
        // The picker is started by hand from the captured intent, and its result is handed back
        // through receiveResult, as Robolectric does not deliver it itself.
        val forResult = shadowOf(create).nextStartedActivityForResult
        val choose = start(forResult.intent)
        val grid = find(choose.window.decorView, RecyclerView::class.java)!!
        // Clicks the first cell holding a device image or video, retrying until the grid has bound
        // one.
        await { grid.children.firstOrNull { grid.getChildViewHolder(it) is LocalImageOrVideoViewHolder }?.performClick() != null }
        // Either the picker finishes by itself after the pick, or its finish item is chosen.
        await { choose.isFinishing || menu(choose, R.id.finishMenuItem) }
        shadowOf(create).receiveResult(forResult.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        await { menu(create, R.id.finishMenuItem) }
        await { choirPosts().size == 2 }
        // The new post holds exactly the one picked image.
        assertEquals(1, (choirPosts().first()["images"] as List<*>).size)
    }

    @Test
    fun b13_anEmptyPostCannotBeSent() {
        val create = openCreatePost(toMain())
        typeInto(create.findViewById<View>(R.id.createOrEditPostMessageTextField)!!, "   ")
        // Whitespace alone leaves the finish item unavailable, and no post is sent: the count
        // stays at 1.
        assertFalse(menu(create, R.id.finishMenuItem))
        assertEquals(1, choirPosts().size)
    }

    @Test
    fun b13_aPdfOverTenMegabytesIsRefused() {
        val create = openCreatePost(toMain())
        typeInto(create.findViewById<View>(R.id.createOrEditPostMessageTextField)!!, "The annual report")
        // The message alone enables the finish item, so its being disabled later is due to the
        // PDF.
        assertTrue(menu(create, R.id.finishMenuItem))
        click(create.findViewById<View>(R.id.createOrEditPostSelectPdfButton)!!)
        val chooser = shadowOf(create).nextStartedActivityForResult
        // The document picker hands back a file of 10,000,001 bytes.
        Robolectric.setupContentProvider(PickedFile::class.java, "picker.documents")
        val uri = Uri.parse("content://picker.documents/document/7")
        // The picked document's Uri comes back as a successful result; its size is read from
        // PickedFile, one byte above ten million.
        shadowOf(create).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
        awaitText(create, "report.pdf")
        // Its name appears on the page, but sending stays unavailable.
        assertFalse(menu(create, R.id.finishMenuItem))
    }

    @Test
    fun b16_attachGivingToAPost() {
        val create = openCreatePost(toMain())
        click(create.findViewById<View>(R.id.createOrEditPostSelectGivingActionButton)!!)
        val forResult = shadowOf(create).nextStartedActivityForResult
        val select = start(forResult.intent)
        val rows = find(select.window.decorView, RecyclerView::class.java)!!
        // The first row is clicked and the finish item chosen in the same poll, retrying until
        // both succeed.
        await { rows.findViewHolderForAdapterPosition(0)?.itemView?.performClick() != null && menu(select, R.id.givingFinishMenuItem) }
        shadowOf(create).receiveResult(forResult.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        await { menu(create, R.id.finishMenuItem) }
        await { choirPosts().size == 2 }
        // The sent post is marked as a giving post.
        assertEquals("GIVING", choirPosts().first()["contentType"])
    }

    @Test
    fun b17_shareAPostInAGroup() {
        val postId = server.createPost(choir, bob, "Concert tickets on sale")
        val detail = openPost(toMain(), "Concert tickets on sale")
        click(detail.findViewById<View>(R.id.postDetailActionsView)!!.findViewById<View>(R.id.postToolbarShareButton)!!)
        // The share offers the groups in a popup or dialog; choosing Choir opens the create page
        // with the shared post.
        tapInAnyWindow("Choir")
        val create = next(detail)
        assertTrue(create is CreateOrEditPostViewImpl)
        awaitText(create, "Concert tickets on sale")
        await { menu(create, R.id.finishMenuItem) }
        // 3 counts the seeded post, Bob's post and the share, and the share must point back at
        // Bob's post.
        await { choirPosts().size == 3 }
        assertEquals(postId, choirPosts().first()["sharedPostId"])
    }

    @Test
    fun b14_b15_editThenDeleteOwnPost() {
        val postId = server.createPost(choir, me, "Practice at 7")
        val main = toMain()
        val detail = openPost(main, "Practice at 7")
        // The edit item may appear only once the post has loaded, so it is retried.
        await { menu(detail, R.id.postDetailEditPostMenuItem) }
        val edit = next(detail)
        assertTrue(edit is CreateOrEditPostViewImpl)
        typeInto(edit.findViewById<View>(R.id.createOrEditPostMessageTextField)!!, "Practice at 8")
        assertTrue(menu(edit, R.id.finishMenuItem))
        await { choirPosts().first()["message"] == "Practice at 8" }

        // Opened again from Main, which must show the edited text before it can be tapped.
        val again = openPost(main, "Practice at 8")
        await { menu(again, R.id.postDetailDeletePostMenuItem) }
        // Choosing delete opens a confirmation dialog; the post must then be gone from the server.
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        await { choirPosts().none { it["_id"] == postId } }
    }

    @Test
    fun b20_b21_b22_b23_b24_viewLikeSeeLikersAndComment() {
        val postId = server.createPost(choir, bob, "Thanks for singing")
        // Bob's PRAY like gives the post a starting count of 1.
        server.likePost(postId, bob, "PRAY")
        val main = toMain()
        val detail = openPost(main, "Thanks for singing")
        awaitText(detail, "Bob Visser")

        // The first tap adds Anna's LOVE, the second takes it away again (back to 1), and the
        // third adds it once more (2).
        click(detail.findViewById<View>(R.id.postDetailActionsView)!!.findViewById<View>(R.id.postToolbarLikeButton)!!)
        await { (choirPosts().first()["likes"] as Map<*, *>)["likeFromSignedInUser"] == "LOVE" }
        click(detail.findViewById<View>(R.id.postDetailActionsView)!!.findViewById<View>(R.id.postToolbarLikeButton)!!)
        await { (choirPosts().first()["likes"] as Map<*, *>)["totalLikeCount"] == 1 }

        click(detail.findViewById<View>(R.id.postDetailActionsView)!!.findViewById<View>(R.id.postToolbarLikeButton)!!)
        await { (choirPosts().first()["likes"] as Map<*, *>)["totalLikeCount"] == 2 }
        click(detail.findViewById<View>(R.id.postDetailActionsView)!!.findViewById<View>(R.id.postToolbarLikesContainer)!!)
        // Tapping the likes opens a dialog that must list Bob among the likers.
        await { ShadowDialog.getLatestDialog()?.isShowing == true && visibleTexts(dialogRoot()).any { it.contains("Bob Visser") } }
        ShadowDialog.getLatestDialog().dismiss()

        // The comment field is on screen with a height of its own, as a user must see it to type.
        val commentField = detail.findViewById<View>(R.id.commentEditTextContainer)!!
        assertTrue("comment field ${commentField.width}x${commentField.height}", commentField.isShown && commentField.height > 0)
        typeInto(detail.findViewById<View>(R.id.commentEditText)!!, "Lovely evening")
        click(detail.findViewById<View>(R.id.createCommentButton)!!)
        // The server must hold exactly this one comment, not just show it on screen.
        await { server.commentsOf(postId) == listOf("Lovely evening") }
        awaitText(detail, "Lovely evening")

        // B24: a long press on the comment offers edit and delete.
        longPressComment(detail, "Lovely evening")
        // The long press offers edit and delete by their localized labels; edit puts the comment
        // back in the field for the second send.
        tapInAnyWindow(detail.getString(R.string.post_detail_edit_comment))
        typeInto(detail.findViewById<View>(R.id.commentEditText)!!, "Lovely evening, thanks")
        click(detail.findViewById<View>(R.id.createCommentButton)!!)
        await { server.commentsOf(postId) == listOf("Lovely evening, thanks") }
        awaitText(detail, "Lovely evening, thanks")
        longPressComment(detail, "Lovely evening, thanks")
        tapInAnyWindow(detail.getString(R.string.post_detail_delete_comment))
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // After confirming delete, the post has no comments left.
        await { server.commentsOf(postId).isEmpty() }
    }
}

/** The document picker's side: one file, report.pdf, of 10,000,001 bytes. */
class PickedFile : ContentProvider() {
    override fun onCreate() = true
    /**
     * Ignores the Uri and projection and always returns one row: report.pdf with size 10,000,001.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf("report.pdf", 10_000_001L)) }
    override fun getType(uri: Uri) = "application/pdf"
    /**
     * The write methods do nothing and report no change.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** The device's media store: one photo, choir.png (40 x 30) in the Camera album. */
class DeviceMedia : ContentProvider() {
    override fun onCreate() = true
    /**
     * Ignores the Uri, projection and selection and always returns one row describing a 40 by 30
     * PNG with orientation 0 and duration 0.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(arrayOf(
        MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.WIDTH,
        MediaStore.Files.FileColumns.HEIGHT, MediaStore.Images.Media.ORIENTATION, MediaStore.MediaColumns.DURATION,
    )).apply { addRow(arrayOf(1L, "choir.png", "image/png", 1_700_000_000L, "Camera", 40, 30, 0, 0L)) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Writes a new black 40 by 30 PNG to a temp file on each call with the JVM's ImageIO, and
        // opens it read-only for the app to decode.
        val file = java.io.File.createTempFile("choir", ".png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
