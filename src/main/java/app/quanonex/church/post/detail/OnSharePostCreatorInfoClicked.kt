/*
 * Click callback that passes the whole Post to the delegate's onSharePostCreatorInfoClicked.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.post.Post

internal class OnSharePostCreatorInfoClicked(private val delegate: PostDetailView.Delegate) :
    (Post) -> Unit {

    override fun invoke(post: Post) {
        delegate.onSharePostCreatorInfoClicked(post)
    }

}
