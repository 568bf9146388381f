/*
 * Click callback that hands the tapped Media item to the delegate's onMediaButtonClicked.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.Media

internal class OnImageOrVideoButtonClicked(private val delegate: PostDetailView.Delegate) :
    (Media) -> Unit {

    override fun invoke(media: Media) {
        delegate.onMediaButtonClicked(media)
    }

}
