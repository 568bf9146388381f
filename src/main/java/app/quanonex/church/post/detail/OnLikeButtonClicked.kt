/*
 * Click callback that passes the LikeType, which may be null, unchanged to the delegate's
 * onLikeButtonClicked.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.LikeType

internal class OnLikeButtonClicked(private val delegate: PostDetailView.Delegate) :
    (LikeType?) -> Unit {

    override fun invoke(type: LikeType?) {
        delegate.onLikeButtonClicked(type)
    }

}
