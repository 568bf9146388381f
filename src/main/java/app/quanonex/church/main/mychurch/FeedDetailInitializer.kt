package app.quanonex.church.main.mychurch

import app.quanonex.church.feed.detail.FeedDetailController
import app.quanonex.church.feed.toFeed
import app.quanonex.church.post.Post

// Points the feed detail page at the feed of the post's creator
internal class FeedDetailInitializer(
    private val post: Post
) : (Any) -> Unit {

    override fun invoke(controller: Any) {
        // Only valid for FeedDetailController; any other controller throws ClassCastException.
        val feedDetailController = controller as FeedDetailController
        feedDetailController.feedId = post.creatorId
        feedDetailController.feed = post.toFeed()
    }
}
