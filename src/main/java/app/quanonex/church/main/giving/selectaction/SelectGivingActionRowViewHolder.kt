/*
 * Binds one row in a list of giving actions. updateWith picks texts, icons and visibilities by the
 * action's type and loads the fundraiser's first image through Glide when there is one. It then
 * sets the checkbox and elevation from the selection state. The RequestManager returned by that
 * load is kept so that prepareForReuse can clear the image before the holder is bound again. Taps
 * on the inner button are forwarded to the row view, so one row click listener covers both.
 */
package app.quanonex.church.main.giving.selectaction

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import app.quanonex.church.R
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSelectGivingActionBinding
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.Image
import app.quanonex.church.model.url
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class SelectGivingActionRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding: RowSelectGivingActionBinding = RowSelectGivingActionBinding.bind(itemView)

    /**
     * Null until a fundraiser image has been loaded; it holds the manager used for the latest load
     * so that clear can target it.
     */
    private var requestManager: RequestManager? = null

    init {
        // Clips the container's children to its outline, so the fundraiser image and overlay
        // follow the card's shape.
        binding.selectGivingActionContainer.clipToOutline = true
        // Forward button clicks to the row itself
        binding.selectGivingActionRowButton.setOnClickListener { itemView.callOnClick() }
    }

    override fun prepareForReuse() {
        // Clears the image from an earlier bind so a recycled row does not briefly show another
        // fundraiser's picture.
        binding.selectGivingActionFundraiserImageView.clear(requestManager)
    }

    /**
     * Each branch sets every view it shows or hides, because a recycled holder may still carry the
     * state of a row of another type.
     */
    fun updateWith(givingAction: GivingAction) {
        val type = givingAction.type
        val fundraiser = givingAction.fundraiser
        // A missing fundraiser is treated the same as a fundraiser without images.
        val images: List<Image> = fundraiser?.images ?: emptyList()
        val hasImages = images.isNotEmpty()
        val drawableId = if (givingAction.isSelected) {
            R.drawable.shape_checkbox_checked
        } else {
            R.drawable.shape_checkbox
        }
        val imageOverlayVisibility: Int
        val cardElevation: Float
        when (type) {
            GivingActionType.CHARITIES -> {
                binding.selectGivingActionRowTitleTextView.text = getString(R.string.charities)
                binding.selectGivingActionRowDescriptionTextView.text = getString(R.string.giving_action_charities_description)
                binding.selectGivingActionImageView.visibility = VISIBLE
                binding.selectGivingActionImageView.setImageDrawable(drawable(R.drawable.img_giving_charities_white))
                binding.selectGivingActionFundraiserImageView.visibility = GONE
                binding.selectGivingActionRowCheckBoxImageView.visibility = VISIBLE
                binding.selectGivingActionCreateFundraiserImageView.visibility = GONE
            }

            GivingActionType.FUNDRAISER -> {
                binding.selectGivingActionRowTitleTextView.text = fundraiser?.name
                binding.selectGivingActionRowDescriptionTextView.text = getString(R.string.giving_action_fundraiser_description)
                // A fundraiser with no images shows the generic fundraiser icon. With two images,
                // the icon is hidden and only the first image is loaded below.
                binding.selectGivingActionImageView.visibility = if (!hasImages) VISIBLE else GONE
                binding.selectGivingActionImageView.setImageDrawable(drawable(R.drawable.img_giving_fundraiser_white))
                binding.selectGivingActionFundraiserImageView.visibility = if (hasImages) VISIBLE else GONE
                binding.selectGivingActionRowCheckBoxImageView.visibility = VISIBLE
                binding.selectGivingActionCreateFundraiserImageView.visibility = GONE
                if (hasImages) {
                    // Two corners are rounded by 23 dp and the other two stay square; the image is
                    // center-cropped to fill the view.
                    val cornerRadii = CornerRadius(
                        0.0f,
                        dp(23.0f),
                        dp(23.0f),
                        0.0f
                    )
                    val imageView = binding.selectGivingActionFundraiserImageView
                    val url = images.first().url
                    requestManager = imageView.loadImage(
                        url,
                        cornerRadii,
                        CenterCrop(),
                        true
                    )
                }
            }

            GivingActionType.CREATE_FUNDRAISER -> {
                binding.selectGivingActionRowTitleTextView.text = getString(R.string.fundraiser_create_new_short)
                binding.selectGivingActionRowDescriptionTextView.text = getString(R.string.giving_action_create_fundraiser_description)
                binding.selectGivingActionImageView.visibility = GONE
                // Drops the icon so the hidden view does not keep a drawable from a previous bind.
                binding.selectGivingActionImageView.setImageDrawable(null)
                binding.selectGivingActionFundraiserImageView.visibility = GONE
                binding.selectGivingActionRowCheckBoxImageView.visibility = GONE
                binding.selectGivingActionCreateFundraiserImageView.visibility = VISIBLE
            }
        }
        // The overlay mirrors the fundraiser image's visibility, so it appears only on FUNDRAISER
        // rows that have an image.
        imageOverlayVisibility = binding.selectGivingActionFundraiserImageView.visibility
        binding.selectGivingActionFundraiserImageOverlayView.visibility = if (imageOverlayVisibility == VISIBLE) VISIBLE else GONE
        // Set for every type, even CREATE_FUNDRAISER, where the checkbox is hidden.
        binding.selectGivingActionRowCheckBoxImageView.setImageDrawable(drawable(drawableId))
        // A selected row is raised by 8 dp so that its shadow marks it. An unselected row lies
        // flat at 0.
        cardElevation = if (givingAction.isSelected) {
            dp(8.0f)
        } else {
            0.0f
        }
        binding.selectGivingActionContainer.elevation = cardElevation
    }
}
