/*
 * Tests of how a member's timeline post opens its media: a photo in the gallery, a PDF downloaded
 * into shared Downloads and passed to a viewer, a link preview in the browser, and a feed post's
 * source. There is also a test of a link preview built while writing a post. Each test seeds the
 * server before signing in through MemberTest, then finds the post's row by its message. For the
 * PDF case, the Downloads provider stands in for the media store: it hands out ids 1, 2, … in
 * order of insertion, and the test registers an output stream for id 1 to capture the downloaded
 * bytes.
 */
package app.quanonex.church.media

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import org.robolectric.Robolectric
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.feed.detail.FeedDetailViewImpl
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryViewImpl
import app.quanonex.church.notifications.MemberTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PostMediaJobsTest : MemberTest() {

    /** Signs in with one post of the member in the home group and returns Main and that post's row. */
    private fun timelineWith(message: String, images: Int = 0, pdf: String? = null, link: String? = null): Pair<Activity, View> {
        val main = signInToMain {
            // PDF bytes are seeded only when a PDF name is given.
            server.createPostWithMedia(server.homeGroupId(), me, message, images, pdf, pdf?.let { "%PDF-1.4 hymns".toByteArray() }, link)
        }
        // Waits in Main's pager for the message, then climbs to its list row.
        return main to rowOf(waitForText(main.find(R.id.viewPager), message))
    }

    @Test
    fun b26_aTappedPhotoOpensTheGalleryAtThatPhoto() {
        val (main, row) = timelineWith("Photos of the picnic", images = 3)
        var second: View? = null
        // Index 1 is the second shown photo. It waits because the row's media load after the row
        // appears.
        waitUntil { row.findViewById<View>(R.id.rowPostImageAndVideoView)?.let { mediaButtons(it).getOrNull(1) }?.also { second = it } != null }
        val gallery = clickThrough(main, second!!)
        assertTrue(gallery is FullscreenMediaGalleryViewImpl)
        val pager = gallery.find<BetterViewPager>(R.id.viewPager)
        // Page 1 of the zero-based pager, so the gallery opens at the tapped photo.
        waitUntil { pager.currentPage == 1 }
    }

    private fun mediaButtons(view: View): List<View> = listOf(R.id.firstMediaButton, R.id.secondMediaButton, R.id.thirdMediaButton)
        .mapNotNull { view.findViewById<View>(it)?.takeIf { b -> b.isShown }?.findViewById<View>(R.id.imageOrVideoImageView) }

    /** Android's media provider, whose shared Downloads collection Robolectric lacks: its rows of display names. */
    class Downloads : ContentProvider() {
        /**
         * Each insert appends a name; its 1-based position is its id.
         */
        private val names = mutableListOf<String>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            names += values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
            // The first insert gets id 1, matching the rows that query returns (index + 1).
            return ContentUris.withAppendedId(uri, names.size.toLong())
        }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME))
                .apply { names.forEachIndexed { i, name -> addRow(arrayOf(i + 1L, name)) } }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun b27_aTappedPdfIsDownloadedAndHandedToAViewer() {
        val (main, row) = timelineWith("Hymns for Sunday", pdf = "hymns.pdf")
        // Registered under the media store authority before the tap, so the app's insert reaches
        // this provider.
        Robolectric.setupContentProvider(Downloads::class.java, MediaStore.AUTHORITY)
        // The first download's file (Robolectric's content resolver hands out streams by uri).
        val saved = ByteArrayOutputStream()
        // Id 1 is what the first insert returns; the app writes the file to the stream registered
        // for that uri.
        val firstDownload = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1)
        shadowOf(main.contentResolver).registerOutputStream(firstDownload, saved)
        click(row.find<View>(R.id.rowPostPdfView).find(R.id.button))
        var viewer: Intent? = null
        waitAsTimePasses { shadowOf(main).nextStartedActivity?.also { viewer = it } != null }
        assertEquals(Intent.ACTION_VIEW, viewer!!.action)
        assertEquals("application/pdf", viewer!!.type)
        assertEquals(firstDownload, viewer!!.data)
        // The saved bytes equal those the server was seeded with.
        assertEquals("%PDF-1.4 hymns", saved.toString())
    }

    @Test
    fun b28_aTappedLinkPreviewOpensTheBrowser() {
        val page = server.servePage("retreat", "<html><head><meta property=\"og:title\" content=\"Summer retreat\"></head></html>")
        val (main, row) = timelineWith("Sign up now", link = page)
        // The preview's title comes from the page's og:title meta tag; the click waits for it.
        waitForText(row, "Summer retreat")
        click(row.find<View>(R.id.rowPostLinkPreviewView).find(R.id.linkPreviewButton))
        // Read at once with no wait, so the click must start the browser synchronously.
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(page, browser.dataString)
    }

    @Test
    fun b29_tappingAFeedPostsSourceShowsTheFeed() {
        val main = signInToMain { server.createFeedPost("Daily Bread", "Verse of the day") }
        val row = rowOf(waitForText(main.find(R.id.viewPager), "Verse of the day"))
        // The creator line of a feed post leads to the feed's detail page, not a member's profile.
        val feed = clickThrough(main, row.find(R.id.postCreatorTextView))
        assertTrue(feed is FeedDetailViewImpl)
        waitForText(feed.window.decorView, "Daily Bread")
    }

    @Test
    fun n4_aLinkTypedIntoANewPostGetsItsPreview() {
        val page = server.servePage("retreat", "<html><head><title>Summer retreat</title><meta name=\"description\" content=\"Three days\"></head></html>")
        val main = signInToMain()
        val editor = clickThrough(main, main.find(R.id.createPostButton))
        // The preview is built from the URL inside the typed text; waitForText lets time pass for
        // the delayed lookup.
        typeInto(editor.find(R.id.createOrEditPostMessageTextField), "Join us $page")
        val preview = editor.find<View>(R.id.createOrEditPostWebLinkPreview)
        waitForText(preview, "Summer retreat")
        waitForText(preview, "Three days")
    }
}
