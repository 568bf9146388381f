/*
 * Callback that casts the given controller to PostDetailController and replaces its group and post
 * with the ones held here.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.Group
import app.quanonex.church.post.Post

private class NavigateToOriginalPost(
    private val group: Group,
    private val post: Post
) : (Any) -> Unit {
    override fun invoke(controller: Any) {
        with(controller as PostDetailController) {
            // The labelled this reads this callback's field, because a plain group inside the with
            // block means the controller's.
            this.group = this@NavigateToOriginalPost.group
            this.post = this@NavigateToOriginalPost.post
        }
    }
}
