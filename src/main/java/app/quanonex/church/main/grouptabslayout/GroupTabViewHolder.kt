package app.quanonex.church.main.grouptabslayout

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.setTextColorFromResource
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGroupTabBinding
import app.quanonex.church.model.Image
import app.quanonex.church.model.thumbnailUrl

import com.bumptech.glide.RequestManager

class GroupTabViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowGroupTabBinding.bind(itemView)

    /**
     * Null until the first thumbnail load starts. A null thumbnail URL leaves it unchanged.
     */
    private var requestManager: RequestManager? = null

    override fun prepareForDisplay() {
        super.prepareForDisplay()
        binding.root.alpha = 1f
    }

    /**
     * Resets the row to its unselected, fully opaque, image-visible state. Clearing with the
     * stored request manager stops an earlier load or its failure callback from changing the
     * reused row.
     */
    override fun prepareForReuse() {
        binding.root.alpha = 1f
        binding.normalGroupTabImageView.clear(requestManager)
        binding.normalGroupTabImageView.visibility = View.VISIBLE
        binding.normalGroupTabImageViewPlaceHolder.visibility = View.GONE
        updateIsSelected(isSelected = false)
    }

    /**
     * Hides the indicator even for the selected tab and changes only the text color.
     */
    fun hideIndicatorAndUpdatedSelectedTextColor(isSelected: Boolean) {
        binding.normalGroupTabIndicatorView.visibility = View.INVISIBLE
        updateSelectedTextColor(isSelected)
    }

    fun updateBadge(unreadPosts: Int, animated: Boolean) {
        binding.normalGroupItemBadgeView.updateBadge(unreadPosts, animated)
    }

    fun updateImage(image: Image?, animated: Boolean = false) {
        val thumbnailUrl = image.thumbnailUrl

        val hasImage = when {
            thumbnailUrl != null -> {
                binding.normalGroupTabImageView.visibility = View.VISIBLE
                binding.normalGroupTabImageViewPlaceHolder.visibility = View.GONE
                true
            }
            else -> {
                binding.normalGroupTabImageView.visibility = View.GONE
                binding.normalGroupTabImageViewPlaceHolder.visibility = View.VISIBLE
                false
            }
        }

        // With no URL no load starts and the placeholder stays visible.
        if (!hasImage) return

        // On a failed load the placeholder is shown instead of the image
        requestManager = binding.normalGroupTabImageView.loadThumbnail(
            thumbnailUrl!!,
            fadeIn = animated
        ) {
            binding.normalGroupTabImageView.visibility = View.GONE
            binding.normalGroupTabImageViewPlaceHolder.visibility = View.VISIBLE
        }
    }

    fun updateIsSelected(isSelected: Boolean) {
        updateSelectedTextColor(isSelected)
        binding.normalGroupTabIndicatorView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    fun updateName(name: String) {
        binding.normalGroupTabTextView.text = name
    }

    fun updateSelectedTextColor(isSelected: Boolean) {
        binding.normalGroupTabTextView.setTextColorFromResource(
            if (isSelected) {
                R.color.churchSpecificColor
            } else {
                R.color.grey_1
            }
        )
    }

    /**
     * A full bind never animates: no image fade-in and no badge animation.
     */
    fun updateWith(viewModel: GroupTabViewModel) {
        updateImage(viewModel.image, false)
        updateBadge(viewModel.badge, false)
        updateName(viewModel.name)
        updateIsSelected(viewModel.isSelected)
    }
}
