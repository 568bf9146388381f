/*
 * Click callback that passes the given Post unchanged to the delegate's
 * onShowOriginalPostButtonClicked, with no further handling here.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.post.Post

internal class OnShowOriginalPostButtonClicked(private val delegate: PostDetailView.Delegate) :
    (Post) -> Unit {

    override fun invoke(post: Post) {
        delegate.onShowOriginalPostButtonClicked(post)
    }

}
