/*
 * Binds one search result row for a post or comment: the date, a "message or comment in group"
 * label, the creator name and the message text, followed by a rebuilt container of extra content.
 * updatedWith is the full bind. It empties that container, sets a default margin, then adds a
 * horizontal media strip, a PDF view and a link preview in that order, each only when the item has
 * that content. The PDF and link preview views are kept in fields so updatePdf and
 * updateLinkPreview can refresh them later without rebuilding, and prepareForReuse drops those
 * references. The click listener properties are copied into the child views when they are created,
 * so they must be set before updatedWith.
 */
package app.quanonex.church.search.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.api.search.PostOrCommentType
import app.quanonex.church.common.extension.android.setLayoutWidth
import app.quanonex.church.common.extension.android.setMargin
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.media.PdfView
import app.quanonex.church.common.ui.media.horizontalMediaRecylerView.HorizontalMediaRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSearchPostOrCommentBinding
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.linkpreview.LinkPreviewView
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.quanonex.church.search.SearchPostOrCommentViewModel

class SearchPostOrCommentViewHolder(itemView: View): BetterViewHolder(itemView) {

    // View
    private val binding = RowSearchPostOrCommentBinding.bind(itemView)

    // Extra Content Views
    private var pdfView: PdfView? = null
    /**
     * Null when the current item has no link preview or after prepareForReuse; updateLinkPreview
     * then does nothing.
     */
    private var linkPreviewView: LinkPreviewView? = null

    // Listeners
    var onImageOrVideoClicked: ((ImageOrVideo) -> Unit)? = null
    /**
     * Read only when a child view is built, so assigning a new listener later does not reach views
     * that already exist.
     */
    var onLinkPreviewClicked: ((LinkPreviewResponse) -> Unit)? = null
    var onPdfButtonClicked: ((Pdf) -> Unit)? = null

    /**
     * Images come first and videos after them in the combined list. The margin is reset to zero
     * because the strip's own padding gives the spacing. Later steps in updatedWith may override
     * that margin: for media plus a PDF, the final margin is 16dp top and bottom.
     */
    private fun addHorizontalMediaRecyclerViewIfNeeded(viewModel: SearchPostOrCommentViewModel) {
        val imagesOrVideos = viewModel.postOrComment.images + viewModel.postOrComment.videos

        if (imagesOrVideos.isEmpty()) return

        val horizontalMediaRecyclerView = HorizontalMediaRecyclerView(context)
        horizontalMediaRecyclerView.updateWith(imagesOrVideos)
        horizontalMediaRecyclerView.setPadding(
            dp(12),
            dp(16),
            dp(12),
            dp(16)
        )
        horizontalMediaRecyclerView.clipToPadding = false
        horizontalMediaRecyclerView.onImageOrVideoClicked = onImageOrVideoClicked

        binding.extraContentContainer.addView(horizontalMediaRecyclerView)
        // Runs after addView, once the container has given the view layout params to change.
        horizontalMediaRecyclerView.setLayoutWidth(ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.extraContentContainer.setMargin(
            0,
            0,
            0,
            0
        )
    }

    private fun addLinkPreviewIfNeeded(viewModel: SearchPostOrCommentViewModel) {
        // Only the first link preview is shown, and any others are ignored.
        val linkPreview = viewModel.postOrComment.linkPreviews.firstOrNull() ?: return

        linkPreviewView = LinkPreviewView(context)
        linkPreviewView?.isEditable = false
        linkPreviewView?.onLinkPreviewClicked = onLinkPreviewClicked

        // Always passes SUCCEEDED along with the preview already stored on the result.
        linkPreviewView?.updateWith(
            state = LinkPreviewState.SUCCEEDED,
            linkPreviewResponse = linkPreview.toWebLinkPreviewResponse(),
            titleSpannableString = viewModel.spannableLinkPreviewTitle,
            descriptionSpannableString = viewModel.spannableLinkPreviewDescription,
        )
        binding.extraContentContainer.addView(linkPreviewView)

        // Replaces whatever margin an earlier step set, giving 16dp above and below.
        binding.extraContentContainer.setMargin(
            0,
            dp(16),
            0,
            dp(16)
        )
    }

    private fun addPdfViewIfNeeded(viewModel: SearchPostOrCommentViewModel) {
        // Only the first PDF is shown.
        val pdf = viewModel.postOrComment.pdfs.firstOrNull() ?: return

        pdfView = PdfView(context)
        pdfView?.onPdfButtonClicked = this.onPdfButtonClicked
        pdfView?.isEditable = false
        pdfView?.updateWith(
            remotePdf = pdf,
            spannableTitle = viewModel.spannablePdfName,
        )
        binding.extraContentContainer.addView(pdfView)

        binding.extraContentContainer.setMargin(
            0,
            dp(16),
            0,
            dp(16)
        )
    }

    /**
     * Clears the references so the partial update methods cannot touch views built for the
     * previous item; updatedWith removes the views themselves with removeAllViews.
     */
    override fun prepareForReuse() {
        super.prepareForReuse()

        pdfView = null
        linkPreviewView = null
    }

    fun updateCreatorName(viewModel: SearchPostOrCommentViewModel) {
        binding.creatorNameTextView.setText(viewModel.spannableCreatorName, TextView.BufferType.SPANNABLE)
    }

    /**
     * Refreshes in place only: this is a no-op if updatedWith created no link preview view or the
     * item has no preview.
     */
    fun updateLinkPreview(viewModel: SearchPostOrCommentViewModel) {
        val linkPreview = viewModel.postOrComment.linkPreviews.firstOrNull() ?: return

        this.linkPreviewView?.updateWith(
            state = LinkPreviewState.SUCCEEDED,
            linkPreviewResponse = linkPreview.toWebLinkPreviewResponse(),
            titleSpannableString = viewModel.spannableLinkPreviewTitle,
            descriptionSpannableString = viewModel.spannableLinkPreviewDescription,
        )
    }

    fun updateMessage(viewModel: SearchPostOrCommentViewModel) {
        binding.messageTextView.setText(viewModel.spannableMessage, TextView.BufferType.SPANNABLE)
    }

    fun updatePdf(viewModel: SearchPostOrCommentViewModel) {
        val pdf = viewModel.postOrComment.pdfs.firstOrNull() ?: return

        this.pdfView?.updateWith(
            remotePdf = pdf,
            spannableTitle = viewModel.spannablePdfName,
        )
    }

    /**
     * The order matters: the container is cleared and given its default margin before the add
     * steps, and the last add step that runs decides the final margin.
     */
    fun updatedWith(viewModel: SearchPostOrCommentViewModel) {
        val postOrComment = viewModel.postOrComment
        val type = postOrComment.type

        // Converted to a local date, so the row shows only the day and no time.
        binding.createdAtTextView.text = postOrComment.createdAt.toLocalDate().toShortStyleString(itemView.context)

        // The when is exhaustive over the two types, so every item gets a label that includes its
        // group name.
        binding.messageInGroupTextView.text =
            when(type) {

                PostOrCommentType.POST -> {
                    getString(
                        R.string.message_in_group,
                        postOrComment.groupName,
                    )
                }
                PostOrCommentType.COMMENT -> {
                    getString(
                        R.string.comment_in_group,
                        postOrComment.groupName,
                    )
                }
            }

        updateCreatorName(viewModel)
        updateMessage(viewModel)

        // A reused holder still carries the previous item's children, so without this call the
        // extra content would pile up.
        binding.extraContentContainer.removeAllViews()

        // Default of 0 on top and 16dp below, which stays in place when the item has no media, PDF
        // or link preview.
        binding.extraContentContainer.setMargin(
            0,
            0,
            0,
            dp(16)
        )

        // With both a PDF and a link preview, both views are added and both set the same 16dp
        // margins.
        addHorizontalMediaRecyclerViewIfNeeded(viewModel)
        addPdfViewIfNeeded(viewModel)
        addLinkPreviewIfNeeded(viewModel)
    }

}
