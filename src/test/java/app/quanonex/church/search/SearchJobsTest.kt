/*
 * Robolectric tests of the search screen, opened from Main's search button. One test types a query
 * that matches both a group name and a post, then taps the post and checks that the post detail
 * page starts with that post's id. The other types a matching query and then one without matches,
 * and checks that the no-results view appears and the old result disappears.
 */
package app.quanonex.church.search

import android.view.View
import android.widget.EditText
import app.quanonex.church.R
import app.quanonex.church.notifications.MemberTest
import app.quanonex.church.post.detail.PostDetailViewImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SearchJobsTest : MemberTest() {

    @Test
    fun b31_aQueryFindsGroupsAndPostsAndATapOpensThePost() {
        var postId = ""
        // postId is assigned inside the sign-in block so the started intent can later be checked
        // against it.
        val main = signInToMain {
            postId = server.createPostWithMedia(server.homeGroupId(), me, "Choir rehearsal on Friday", 0, null, null, null)
            server.createGroup("Rehearsal team", me, false)
        }
        val search = clickThrough(main, main.find(R.id.searchButton))
        assertTrue(search is SearchActivity)
        type(search.find<EditText>(R.id.searchEditText), "rehearsal")
        val results = search.find<View>(R.id.recyclerView)
        waitForText(results, "Rehearsal team")
        // Waits until the post's text is listed, then clicks the row that holds it.
        click(rowOf(waitForText(results, "on Friday")))
        val opened = shadowOf(search).nextStartedActivity
        // The post detail page must be the next activity started, and its parameters extra must
        // carry the post's id.
        assertEquals(PostDetailViewImpl::class.java.name, opened.component!!.className)
        assertTrue(opened.getStringExtra("parameters")!!.contains(postId))
    }

    @Test
    fun b31_aQueryWithoutMatchesSaysSo() {
        val main = signInToMain { server.createPostWithMedia(server.homeGroupId(), me, "Choir rehearsal", 0, null, null, null) }
        val search = clickThrough(main, main.find(R.id.searchButton))
        val field = search.find<EditText>(R.id.searchEditText)
        val results = search.find<View>(R.id.recyclerView)
        val none = search.find<View>(R.id.noResultsContainer)
        type(field, "choir")
        waitForText(results, "Choir rehearsal")
        assertFalse(none.isShown)
        type(field, "zebra")
        // Both conditions must hold together: the earlier result is gone and the no-results view
        // is shown.
        waitAsTimePasses { none.isShown && findText(results, "Choir rehearsal") == null }
    }
}
