/*
 * Callback that casts the given controller to FeedDetailController, throwing ClassCastException
 * for any other type, and sets its feed id and feed from the held post.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.feed.detail.FeedDetailController
import app.quanonex.church.feed.toFeed
import app.quanonex.church.post.Post

private class NavigateToFeedDetailPage(private val post: Post) : (Any) -> Unit {
    override fun invoke(controller: Any) {
        with(controller as FeedDetailController) {
            feedId = post.creatorId
            feed = post.toFeed()
        }
    }
}
