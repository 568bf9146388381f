/*
 * Shows a card that points the user to discovering groups, with delete and go-to buttons wired to
 * callback properties. Two property setters change its look: isEditable shows or hides the delete
 * button. hasWhiteBackground switches four elements between white and grey_3 variants: the
 * container shape, the image, the background color and the triangle overlay. Default values do not
 * run a setter, so these elements keep their inflated state until the property is assigned.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.SharedDiscoverGroupsViewBinding

/** Card that points the user to discovering groups, with an optional delete button. */
class SharedDiscoverGroupsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onDeleteButtonClicked: (() -> Unit)? = null
    var onActionButtonClicked: (() -> Unit)? = null
    /**
     * Assigning false hides the delete button. The default true does not run this setter.
     */
    var isEditable = true
        set(value) {
            field = value
            binding.discoverGroupsDeleteButton.isVisible = value
        }
    /**
     * Each assignment swaps all four white or grey_3 resources at once, so they always match.
     */
    var hasWhiteBackground = false
        set(value) {
            field = value
            val backgroundId =
                if (value) R.drawable.shape_white_rounded_corner_16dp else R.drawable.shape_grey_3_rounded_corner_16dp
            binding.discoverGroupsContainer.background = drawable(backgroundId)

            // Discover groups image.
            val imageId =
                if (value) R.drawable.img_discover_groups_white else R.drawable.img_discover_groups_grey_3
            binding.discoverGroupsImageView.setImageDrawable(drawable(imageId))

            // Discover groups background.
            val backgroundColorId =
                if (value) R.color.white else R.color.grey_3
            binding.discoverGroupsBackground.setBackgroundColor(color(backgroundColorId))

            // Discover groups image overlay.
            val overlayId = if (value) R.drawable.img_giving_triangle_white
            else R.drawable.img_giving_triangle_grey_3
            binding.discoverGroupsImageOverlayView.setImageDrawable(drawable(overlayId))
        }

    /**
     * Declared below the setters that use it. This works because those setters run only when
     * assigned, after construction.
     */
    private val binding =
        SharedDiscoverGroupsViewBinding.inflate(layoutInflater, this, true)

    init {
        // Clip discover groups container to outline of background.
        binding.discoverGroupsContainer.clipToOutline = true
        // Clipping makes child content follow the rounded outline of each container's background.
        binding.discoverGroupsAppIconContainer.clipToOutline = true

        // Delete button.
        binding.discoverGroupsDeleteButton.setOnClickListener { onDeleteButtonClicked?.invoke() }

        // Action button.
        binding.discoverGroupsGoToButton.setOnClickListener { onActionButtonClicked?.invoke() }
    }

    /** Called before the view is reused; there is no state to reset. */
    fun prepareForReuse() {

    }
}
