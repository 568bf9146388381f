/*
 * Binds one row's image view, filling it from the item's image URL and showing a play icon only
 * for videos.
 */
package app.quanonex.church.common.ui.media.horizontalMediaRecylerView

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowImageOrVideoBinding
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Video
import app.quanonex.church.model.imageUrl
import app.quanonex.church.model.url
import app.quanonex.church.model.isVideo
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * A ViewHolder that displays an [ImageOrVideo].
 *
 * Users: [HorizontalMediaRecyclerView] for rows.
 */
class ImageOrVideoRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    // region Binding

    private val binding = RowImageOrVideoBinding.bind(itemView)

    // endregion

    // region Initialization

    init {
        // Clips the drawn image to the view's outline.
        binding.imageView.clipToOutline = true
        itemView.setScaleEffectOnTouch()
    }

    // endregion

    /**
     * Updates the visuals of the ViewHolder with the contents of [imageOrVideo].
     */
    fun updateWith(imageOrVideo: ImageOrVideo) {
        // Images use url and videos use imageUrl; any other type returns early, so a recycled
        // holder keeps whatever it last showed.
        val imageUrl = when (imageOrVideo) {
            is Image -> imageOrVideo.url
            is Video -> imageOrVideo.imageUrl
            else -> return
        }

        // CenterCrop fills the view while keeping the image's aspect ratio.
        binding.imageView.loadImage(imageUrl, transformation = CenterCrop())
        binding.playImageView.isVisible = imageOrVideo.isVideo
    }
}
