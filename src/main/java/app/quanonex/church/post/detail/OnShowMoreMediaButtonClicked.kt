/*
 * Click callback for the show-more-media button that passes the given Media unchanged to the
 * delegate's onShowMoreMediaButtonClicked.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.Media

internal class OnShowMoreMediaButtonClicked(private val delegate: PostDetailView.Delegate) :
    (Media) -> Unit {

    override fun invoke(media: Media) {
        delegate.onShowMoreMediaButtonClicked(media)
    }

}
