/*
 * Post row that adds a read-only link preview built from the post's stored preview data.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostLinkPreviewBinding
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.quanonex.church.post.Post

class PostLinkPreviewRowViewHolder(itemView: View) : PostBaseRowViewHolder(itemView) {

    private val binding = RowPostLinkPreviewBinding.bind(itemView)

    var onLinkPreviewButtonClicked: ((LinkPreviewResponse?) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostLinkPreviewView.onLinkPreviewClicked = value
        }

    fun updateWith(post: Post) {
        // Only the first stored preview is shown; any others are ignored.
        val linkPreviewResponse: LinkPreviewResponse? = post.linkPreviews
            .firstOrNull()
            ?.toWebLinkPreviewResponse()
        // No fetch happens here: a missing preview maps to UNKNOWN and a present one to SUCCEEDED.
        val state: LinkPreviewState = if (linkPreviewResponse == null) {
            LinkPreviewState.UNKNOWN
        } else LinkPreviewState.SUCCEEDED

        binding.rowPostLinkPreviewView.isEditable = false
        binding.rowPostLinkPreviewView.updateWith(state, linkPreviewResponse)
    }
}
