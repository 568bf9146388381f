/*
 * Binds one group card row: updateWith pushes a DiscoverGroupViewModel's group into the image,
 * name, description and access button views. Taps on the access button go to the
 * onAccessButtonClicked callback, which the owner sets and may leave null. The RequestManager
 * returned by the image load is kept so that prepareForReuse can clear the image and hide the
 * placeholder before the holder is bound again.
 */
package app.quanonex.church.discover.viewholders

import android.os.Build
import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowDiscoverGroupBinding
import app.quanonex.church.discover.DiscoverGroupViewModel
import app.quanonex.church.model.Group
import app.quanonex.church.model.url
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isPendingMember
import app.quanonex.church.model.isStart

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class DiscoverGroupViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /**
     * While this is null, taps on the access button do nothing.
     */
    var onAccessButtonClicked: (() -> Unit)? = null
    private val binding = RowDiscoverGroupBinding.bind(itemView)
    private var requestManager: RequestManager? = null

    init {
        itemView.setScaleEffectOnTouch()
        // API 28 and later get 8dp of elevation and older versions 4dp, with dp converting to
        // pixels for the screen density.
        binding.discoverCardView.cardElevation = if (Build.VERSION.SDK_INT >= 28) {
            dp(8f)
        } else {
            dp(4f)
        }
        binding.accessButton.setOnClickListener {
            onAccessButtonClicked?.invoke()
        }
    }

    // BetterViewHolder

    override fun prepareForReuse() {
        super.prepareForReuse()
        // Uses the manager kept from the last image load so that the request and its bitmap are
        // released from this view.
        binding.imageView.clear(requestManager = requestManager)
        binding.placeholderImageView.isVisible = false
    }

    // Public

    fun updateAccessButton(group: Group, isLoading: Boolean) {
        // The label is emptied while loading. Otherwise the first matching case wins, so an
        // approved member sees go_to_group even when a later check would also hold.
        binding.accessButton.text = when {
            isLoading -> ""
            group.isApprovedMember() -> getString(R.string.go_to_group)
            group.isPendingMember() -> getString(R.string.withdraw_request)
            group.isStart() -> getString(R.string.become_member)
            else -> getString(R.string.request_access)
        }
        binding.activityIndicator.isVisible = isLoading
    }

    fun updateDescription(group: Group) {
        val description: String? = group.description
        binding.descriptionTextView.text = description
        // A null, empty or whitespace-only description hides the view.
        binding.descriptionTextView.isVisible = description.isNotNullOrBlank()
    }

    fun updateImage(group: Group) {
        val imageUrl = group.image.url
        if (imageUrl != null) {
            // The placeholder shows while the image loads. The returned manager is kept so
            // prepareForReuse can cancel this load.
            binding.placeholderImageView.isVisible = true
            requestManager = binding.imageView.loadImage(imageUrl, transformation = CenterCrop())
        } else {
            binding.placeholderImageView.isVisible = true
        }
    }

    fun updateName(group: Group) {
        binding.nameTextView.text = group.name
    }

    /**
     * Rebinds every view from the one group, then sets the button from the view model's loading
     * flag.
     */
    fun updateWith(viewModel: DiscoverGroupViewModel) {
        updateImage(viewModel.group)
        updateName(viewModel.group)
        updateDescription(viewModel.group)
        updateAccessButton(viewModel.group, viewModel.isLoading)
    }
}
