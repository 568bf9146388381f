/*
 * Binds a featured group card with an image, a name and an access button whose label follows
 * membership and loading state. updateWith runs the three update methods in turn. The
 * RequestManager kept from the last image load is passed to clear in prepareForReuse, and the
 * placeholder is hidden again so the next bind starts clean.
 */
package app.quanonex.church.discover.viewholders

import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowFeaturedGroupBinding
import app.quanonex.church.discover.DiscoverGroupViewModel
import app.quanonex.church.model.Group
import app.quanonex.church.model.url
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isPendingMember
import app.quanonex.church.model.isStart

import com.bumptech.glide.RequestManager

class FeaturedGroupRowViewHolder(
    val itemView: View
) : BetterViewHolder(itemView) {
    private val binding = RowFeaturedGroupBinding.bind(itemView)

    private var requestManager: RequestManager? = null

    var onAccessButtonClicked: (() -> Unit)? = null

    init {
        // Clips the card's content to its outline, so children are drawn inside its shape.
        itemView.clipToOutline = true
        itemView.setScaleEffectOnTouch()
        binding.accessButton.setOnClickListener { onAccessButtonClicked?.invoke() }
    }

    override fun prepareForReuse() {
        super.prepareForReuse()
        // Clearing the image and hiding the placeholder here matters because updateImage never
        // hides the placeholder itself.
        binding.imageView.clear(requestManager)
        binding.placeholderImageView.isVisible = false
    }

    fun updateAccessButton(group: Group, isLoading: Boolean) {
        binding.accessButton.apply {
            // Cases are checked in order. Loading blanks the label and shows the spinner even for
            // an approved member; then come approved member, pending member and isStart, and
            // otherwise the label offers a request.
            text = when {
                isLoading -> ""
                group.isApprovedMember() -> getString(R.string.go_to_group)
                group.isPendingMember() -> getString(R.string.withdraw_request)
                group.isStart() -> getString(R.string.become_member)
                else -> getString(R.string.request_access)
            }
        }
        binding.activityIndicator.isVisible = isLoading
    }

    fun updateImage(group: Group) {
        // A missing URL or a failed load shows the placeholder. A successful load leaves its
        // visibility as it was, which prepareForReuse has reset to hidden.
        when (val url = group.image.url) {
            null -> binding.placeholderImageView.isVisible = true
            else -> {
                requestManager = binding.imageView.loadImage(
                    url,
                    onLoadFailed = {
                        binding.placeholderImageView.isVisible = true
                    }
                )
            }
        }
    }

    fun updateName(group: Group) {
        binding.textView.text = group.name
    }

    fun updateWith(viewModel: DiscoverGroupViewModel) {
        updateImage(viewModel.group)
        updateName(viewModel.group)
        updateAccessButton(viewModel.group, viewModel.isLoading)
    }
}
