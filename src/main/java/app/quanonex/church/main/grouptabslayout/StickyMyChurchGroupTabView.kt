/*
 * Draws one sticky group tab made of a thumbnail or placeholder image, a title, a badge and a
 * selection indicator. updateWith fills the views from a GroupTabViewModel and then applies the
 * selection style. updateIsSelected can also be called on its own to restyle the tab without
 * reloading the image.
 */
package app.quanonex.church.main.grouptabslayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.setTextColorFromResource
import app.quanonex.church.databinding.StickyMyChurchGroupTabBinding
import app.quanonex.church.model.thumbnailUrl
import com.bumptech.glide.load.model.GlideUrl

class StickyMyChurchGroupTabView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * frame during construction.
     */
    private val binding = StickyMyChurchGroupTabBinding.inflate(layoutInflater, this, true)

    private fun loadImageIfPossible(
        imageView: ImageView,
        thumbnailUrl: GlideUrl?,
        placeholderView: ImageView
    ) {
        // Exactly one of the two image views is visible before any load starts.
        imageView.isVisible = thumbnailUrl != null
        placeholderView.isVisible = thumbnailUrl == null

        thumbnailUrl ?: return
        // Fall back to the placeholder when the thumbnail fails to load
        imageView.loadThumbnail(thumbnailUrl, false) {
            imageView.isGone = true
            placeholderView.isVisible = true
        }
    }

    fun updateIsSelected(isSelected: Boolean, hideIndicator: Boolean = false) {
        // A selected tab uses churchSpecificColor for the title and the indicator, and an
        // unselected tab uses grey_1 and the gradient drawable.
        val textTitleColor = R.color.churchSpecificColor.takeIf { isSelected } ?: R.color.grey_1

        binding.stickyMyChurchGroupTitleTextView.setTextColorFromResource(textTitleColor)
        val backgroundDrawable =
            if (hideIndicator) {
                // Resource id 0 clears the indicator's background.
                0
            } else {
                R.color.churchSpecificColor.takeIf { isSelected }
                    ?: R.drawable.ic_hide_text_gradient
            }
        binding.stickyMyChurchGroupIndicatorView.setBackgroundResource(backgroundDrawable!!)
    }

    fun updateWith(model: GroupTabViewModel?) {
        // A null model leaves the views as they were.
        model ?: return

        loadImageIfPossible(
            binding.stickyMyChurchGroupImageView,
            model.image.thumbnailUrl,
            binding.stickyMyChurchGroupImageViewPlaceHolder
        )
        binding.stickyMyChurchGroupTitleTextView.text = model.name
        binding.stickyMyChurchGroupItemBadgeView.updateBadge(model.badge)

        updateIsSelected(model.isSelected)
    }
}
