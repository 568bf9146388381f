/*
 * Converts between the preview response and the LinkPreview model in both directions.
 */
package app.quanonex.church.model

import app.quanonex.church.linkpreview.LinkPreviewResponse

fun LinkPreviewResponse.toLinkPreview(): LinkPreview {
    return LinkPreview(this.url, this.title, this.description, this.imageUrl)
}

fun LinkPreview.toWebLinkPreviewResponse(): LinkPreviewResponse {
    // The same url fills both of the first two arguments, and thumbnailUrl returns to the position
    // that toLinkPreview reads as imageUrl.
    return LinkPreviewResponse(this.url, this.url, this.title, this.description, this.thumbnailUrl)
}
