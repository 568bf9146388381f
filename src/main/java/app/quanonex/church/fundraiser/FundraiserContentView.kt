/*
 * Renders one fundraiser as a read-only block: the title, the description with links turned into
 * clickable text, the images followed by the videos, the first PDF and the first link preview.
 * updateWith is the only entry point. Each setter it calls sets both the content and the
 * visibility of its section, so a reused view hides any section the new fundraiser lacks. The
 * click callback properties store nothing of their own; they read and write the matching child
 * view's callback.
 */
package app.quanonex.church.fundraiser

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.databinding.FundraiserContentViewBinding
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.toWebLinkPreviewResponse

class FundraiserContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = FundraiserContentViewBinding.inflate(layoutInflater, this, true)

    private fun setImagesOrVideos(fundraiser: Fundraiser) {
        // Images come first, then videos; the whole media view is hidden when both lists are
        // empty.
        val imagesOrVideos = fundraiser.images + fundraiser.videos
        binding.fundraiserContentViewImageOrVideoView.isVisible = imagesOrVideos.isNotEmpty()
        binding.fundraiserContentViewImageOrVideoView.isEditable = false
        binding.fundraiserContentViewImageOrVideoView.showPlayButton = true
        binding.fundraiserContentViewImageOrVideoView.setImagesAndVideos(imagesOrVideos)
    }

    private fun setMessage(fundraiser: Fundraiser) {
        val description = fundraiser.description
        binding.fundraiserContentViewMessageTextView.isVisible = description.isNotNullOrBlank()
        binding.fundraiserContentViewMessageTextView.isLinkifyEnabled = true
        // Link taps follow whatever clickable state the text view has at the moment of each
        // update.
        binding.fundraiserContentViewMessageTextView.canClickLinks =
            binding.fundraiserContentViewMessageTextView.isClickable
        binding.fundraiserContentViewMessageTextView.text = description
    }

    private fun setPdf(fundraiser: Fundraiser) {
        // Only the first PDF is shown. With none, the view is hidden and keeps its earlier
        // content, because updateWith is skipped.
        val pdf = fundraiser.pdfs.firstOrNull()
        binding.fundraiserContentViewPdfView.isVisible = pdf != null
        binding.fundraiserContentViewPdfView.isEditable = false
        pdf?.let { binding.fundraiserContentViewPdfView.updateWith(pdf) }
    }

    private fun setTitle(fundraiser: Fundraiser) {
        binding.fundraiserContentViewTitleTextView.text = fundraiser.name
    }

    private fun setWebLinkPreview(links: List<LinkPreview>) {
        val linkPreview = links.firstOrNull()
        val response = linkPreview?.toWebLinkPreviewResponse()
        // SUCCEEDED only when conversion yields a response; for example, an empty list gives null
        // and therefore UNKNOWN.
        val state = response?.let { LinkPreviewState.SUCCEEDED } ?: LinkPreviewState.UNKNOWN

        // Visibility follows the link rather than the response, so a link whose conversion returns
        // null still shows, in the UNKNOWN state.
        binding.fundraiserContentViewWebLinkPreview.isVisible = linkPreview != null
        binding.fundraiserContentViewWebLinkPreview.updateWith(state = state, linkPreviewResponse = response)
        binding.fundraiserContentViewWebLinkPreview.isEditable = false
    }

    fun updateWith(fundraiser: Fundraiser) {
        // The steps share no data, and each setter touches a different child view.
        setTitle(fundraiser)
        setMessage(fundraiser)
        setImagesOrVideos(fundraiser)
        setPdf(fundraiser)
        setWebLinkPreview(fundraiser.linkPreviews)
    }

    var onImageOrVideoButtonClicked: ((ImageOrVideo) -> Unit)?
        get() = binding.fundraiserContentViewImageOrVideoView.onImageOrVideoButtonClicked
        set(value) {
            binding.fundraiserContentViewImageOrVideoView.onImageOrVideoButtonClicked = value
        }

    var onPdfButtonClicked: ((Pdf) -> Unit)?
        get() = binding.fundraiserContentViewPdfView.onPdfButtonClicked
        set(value) {
            binding.fundraiserContentViewPdfView.onPdfButtonClicked = value
        }

    var onShowMoreImagesOrVideosButtonClicked: ((ImageOrVideo) -> Unit)?
        get() = binding.fundraiserContentViewImageOrVideoView.onShowMoreImagesOrVideosButtonClicked
        set(value) {
            binding.fundraiserContentViewImageOrVideoView.onShowMoreImagesOrVideosButtonClicked =
                value
        }

    var onWebLinkPreviewButtonClicked: ((LinkPreviewResponse) -> Unit)?
        get() = binding.fundraiserContentViewWebLinkPreview.onLinkPreviewClicked
        set(value) {
            binding.fundraiserContentViewWebLinkPreview.onLinkPreviewClicked = value
        }
}
