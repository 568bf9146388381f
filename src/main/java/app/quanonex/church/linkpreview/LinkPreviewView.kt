/*
 * Shows a link preview card for a loading, succeeded or failed state and collapses to GONE in any
 * other state. Callers push each change through updateWith, which stores the state and response,
 * then sets the spinner, image, title, description, canonical URL and info text from the private
 * state accessors, and finally calls updateVisibility. Click listeners set in init read the stored
 * response, so callbacks get whatever the latest updateWith supplied.
 */
package app.quanonex.church.linkpreview

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.LinkPreviewBinding
import app.quanonex.church.model.CornerRadius
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class LinkPreviewView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    // Private properties
    private val binding = LinkPreviewBinding.inflate(layoutInflater, this, true)
    private var requestManager: RequestManager? = null

    /**
     * Starts as UNKNOWN so the updateVisibility call in init keeps the view GONE until the first
     * updateWith.
     */
    private var linkPreviewState = LinkPreviewState.UNKNOWN
    private var linkPreviewResponse: LinkPreviewResponse? = null
    /**
     * Remembers the URL whose load last failed, so a later update with that same URL leaves the
     * image view hidden.
     */
    private var failedImageUrl: String? = null

    // Customisable properties
    var isEditable: Boolean = true
        set(value) {
            field = value
            // updateWith also reapplies this flag to the delete button on every update.
            binding.linkPreviewDeleteButton.isVisible = value
        }

    var hasWhiteBackground = false
        set(value) {
            field = value
            // The two backgrounds are swapped as a pair: a white container goes with a grey image
            // shape, and a grey container goes with a white one.
            binding.linkPreviewContainer.background = drawable(
                if (value) { R.drawable.shape_white_rounded_corner_16dp } else { R.drawable.shape_grey_3_rounded_corner_16dp }
            )
            binding.linkPreviewImageView.background = drawable(
                if (value) { R.drawable.shape_web_link_preview_grey_3 } else { R.drawable.shape_web_link_preview_white }
            )
        }

    var onDeleteWebLinkPreviewButtonClicked: ((LinkPreviewResponse?) -> Unit)? = null

    var onLinkPreviewClicked: ((LinkPreviewResponse) -> Unit)? = null

    // View lifecycle
    init {
        binding.linkPreviewButton.setOnClickListener {
            // Taps before any response is stored are ignored, whereas the delete callback below is
            // called even with a null response.
            linkPreviewResponse?.let {
                onLinkPreviewClicked?.invoke(it)
            }
        }

        binding.linkPreviewDeleteButton.setOnClickListener {
            onDeleteWebLinkPreviewButtonClicked?.invoke(linkPreviewResponse)
        }

        updateVisibility()
    }

    // Public operations
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)

        // Propagate the clickable state from _this_ view to the link preview button
        binding.linkPreviewButton.isClickable = clickable
        binding.linkPreviewButton.isFocusable = clickable
    }

    fun updateWith(
        state: LinkPreviewState,
        linkPreviewResponse: LinkPreviewResponse?,
        titleSpannableString: SpannableString? = null,
        descriptionSpannableString: SpannableString? = null
    ) {
        linkPreviewState = state
        this.linkPreviewResponse = linkPreviewResponse

        val imageUrl = linkPreviewResponse?.imageUrl
        val hasImage = imageUrl != null && imageUrl != failedImageUrl
        val hasDescription = this.linkPreviewResponse?.description.isNotNullOrBlank()

        binding.linkPreviewActivityIndicator.isVisible = isLoading

        // Example: LOADING shows the image view even with no URL; SUCCEEDED with an imageUrl equal
        // to failedImageUrl hides it; FAILED always hides it.
        binding.linkPreviewImageView.isVisible = isLoading || (!isLoading && hasImage && !hasFailed)
        // Clears the image view through the request manager kept from the previous load before any
        // new image is set.
        binding.linkPreviewImageView.clear(requestManager)
        if (isLoading) {
            binding.linkPreviewImageView.setImageDrawable(null)
        } else if (imageUrl != null) {
            val options = CenterCrop()
            // Only the first and last of the four radii are 15dp, so two corners are rounded and
            // two are square.
            val cornerRadius = CornerRadius(dp(15f), 0f, 0f, dp(15f))
            requestManager = binding.linkPreviewImageView.loadImage(
                imageUrl,
                cornerRadius,
                options,
                true,
                {
                    // Runs on a failed load; the recorded URL keeps hasImage false for later
                    // updates that reuse it.
                    failedImageUrl = imageUrl
                    binding.linkPreviewImageView.isVisible = false
                }
            )
        }

        // SPANNABLE is used only when the caller passes a styled title; otherwise the plain
        // response title is shown.
        val titleBufferType = if (titleSpannableString != null) { TextView.BufferType.SPANNABLE } else { TextView.BufferType.NORMAL }
        binding.linkPreviewTitleTextView.setText(titleSpannableString ?: linkPreviewResponse?.title, titleBufferType)
        binding.linkPreviewTitleTextView.isVisible = hasSucceeded
        // Example: a description of only spaces makes hasDescription false, so the description is
        // hidden and the title may use two lines.
        binding.linkPreviewTitleTextView.maxLines = if (hasDescription) { 1 } else { 2 }

        val descriptionBufferType = if (descriptionSpannableString != null) { TextView.BufferType.SPANNABLE } else { TextView.BufferType.NORMAL }
        binding.linkPreviewDescriptionTextView.setText(descriptionSpannableString ?: linkPreviewResponse?.description, descriptionBufferType)
        binding.linkPreviewDescriptionTextView.isVisible = hasSucceeded && hasDescription

        binding.linkPreviewCanonicalUrlTextView.text = linkPreviewResponse?.canonicalUrl
        binding.linkPreviewCanonicalUrlTextView.isVisible = hasSucceeded

        // The info text is shown only while loading or after a failure, as the loading or failed
        // message.
        binding.linkPreviewInfoTextView.text = if (hasFailed) { getString(R.string.loading_link_preview_failed) } else { getString(R.string.loading_link_preview) }
        binding.linkPreviewInfoTextView.isVisible = hasFailed || isLoading

        // Reapplies isEditable on each update, so the delete button follows the current flag.
        binding.linkPreviewDeleteButton.isGone = !isEditable

        updateVisibility()
    }

    // Private operations
    private fun updateVisibility() {
        // UNKNOWN, or any state other than the three checked here, hides the whole view.
        isGone = !(isLoading || hasSucceeded || hasFailed)
    }

    // Private accessors
    private val isLoading
        get() = linkPreviewState == LinkPreviewState.LOADING
    private val hasSucceeded
        get() = linkPreviewState == LinkPreviewState.SUCCEEDED
    private val hasFailed
        get() = linkPreviewState == LinkPreviewState.FAILED

}
