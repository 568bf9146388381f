/*
 * Click callback for a web link preview that passes the whole LinkPreviewResponse to the
 * delegate's onWebLinkPreviewButtonClicked, so the delegate gets every field of the preview.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.linkpreview.LinkPreviewResponse

internal class OnWebLinkPreviewButtonClicked(private val delegate: PostDetailView.Delegate) :
    (LinkPreviewResponse) -> Unit {

    override fun invoke(linkPreviewResponse: LinkPreviewResponse) {
        delegate.onWebLinkPreviewButtonClicked(linkPreviewResponse)
    }

}
