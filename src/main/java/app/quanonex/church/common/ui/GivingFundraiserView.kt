/*
 * Shows one fundraiser as a card. updateWith binds the fundraiser's name, expiry state and first
 * image, and remembers the fundraiser so the give button can hand it to onGiveButtonClicked.
 * Images load through Glide, and the returned request manager is kept so prepareForReuse can clear
 * that load and hide all image views before the card is bound again. hasWhiteBackground works as
 * on the charities card, and also swaps the triangle overlay and placeholder art.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.GivingFundraiserViewBinding
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.url
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class GivingFundraiserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = GivingFundraiserViewBinding.inflate(layoutInflater, this, true)
    /**
     * Holds the last fundraiser passed to updateWith; it is null until the first bind, and give
     * taps are ignored until then.
     */
    private var fundraiser: PostFundraiser? = null
    /**
     * Holds the request manager returned by the latest image load, kept only so prepareForReuse
     * can clear that load.
     */
    private var requestManager: RequestManager? = null

    init {
        with(binding) {
            givingFundraiserContainer.clipToOutline = true
            givingFundraiserDeleteButton.setOnClickListener { onDeleteButtonClicked?.invoke() }
            givingFundraiserGiveButton.setOnClickListener {
                // The field is read on each tap rather than captured at init, so the callback gets
                // the most recent argument to updateWith.
                fundraiser?.let { fundraiser ->
                    onGiveButtonClicked?.invoke(fundraiser)
                }
            }
        }
    }

    var onGiveButtonClicked: ((PostFundraiser) -> Unit)? = null
    var onDeleteButtonClicked: (() -> Unit)? = null
    /**
     * The setters do not run for the default values, so the delete button and drawables follow the
     * layout until these properties are assigned.
     */
    var isEditable: Boolean = true
        set(value) {
            field = value
            binding.givingFundraiserDeleteButton.isVisible = value
        }

    var hasWhiteBackground: Boolean = false
        set(value) {
            field = value
            with(binding) {
                val backgroundDrawable = if (value) {
                    R.drawable.shape_white_rounded_corner_16dp
                } else {
                    R.drawable.shape_grey_3_rounded_corner_16dp
                }
                givingFundraiserContainer.background = this@GivingFundraiserView.drawable(backgroundDrawable)

                val triangleImageDrawable = if (value) {
                    R.drawable.img_giving_triangle_white
                } else {
                    R.drawable.img_giving_triangle_grey_3
                }
                givingFundraiserImageOverlayView.setImageDrawable(
                    this@GivingFundraiserView.drawable(triangleImageDrawable)
                )

                val placeholderImageDrawable = if (value) {
                    R.drawable.img_giving_fundraiser_white
                } else {
                    R.drawable.img_giving_fundraiser_grey_3
                }
                givingFundraiserImagePlaceholderView.setImageDrawable(
                    this@GivingFundraiserView.drawable(placeholderImageDrawable)
                )
            }
        }

    /**
     * Resets image state between binds, for example when the card is recycled in a list, so an
     * earlier or pending image does not show for the next fundraiser. Call it before updateWith.
     */
    fun prepareForReuse() {
        with(binding) {
            givingFundraiserImagePlaceholderView.isVisible = false
            givingFundraiserImageOverlayView.isVisible = false
            givingFundraiserImageView.isVisible = false
            givingFundraiserImageView.clear(requestManager)
        }
    }

    fun updateWith(fundraiser: PostFundraiser) {
        this.fundraiser = fundraiser

        // An expired fundraiser keeps its name but gets the expired message and a disabled give
        // button, so its card cannot reach onGiveButtonClicked.
        val isExpired = fundraiser.isExpired
        val imageUrls = fundraiser.images
        val hasImages = imageUrls.isNotEmpty()

        with(binding) {
            val givingToText = if (isExpired) {
                context.getString(R.string.this_fundraiser_has_expired)
            } else {
                context.getString(R.string.give_now_to)
            }
            givingFundraiserGiveToTextView.text = givingToText

            givingFundraiserNameTextView.text = fundraiser.name

            givingFundraiserGiveButton.isEnabled = !isExpired

            // With images, only the first URL is loaded, center-cropped and faded in, with the
            // overlay drawn on top. With an empty list, the placeholder shows and both the image
            // and the overlay are hidden.
            if (hasImages) {
                givingFundraiserImagePlaceholderView.isVisible = false
                givingFundraiserImageOverlayView.isVisible = true
                givingFundraiserImageView.isVisible = true
                val singleImageUrl = imageUrls.first().url
                requestManager = givingFundraiserImageView.loadImage(
                    singleImageUrl,
                    transformation = CenterCrop(),
                    fadeIn = true
                )
            } else {
                givingFundraiserImagePlaceholderView.isVisible = true
                givingFundraiserImageOverlayView.isVisible = false
                givingFundraiserImageView.isVisible = false
            }
        }
    }
}
