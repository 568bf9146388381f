/*
 * Shows one image, video thumbnail or local media item as a clickable tile with optional play,
 * panorama and delete overlays. Callers set the listeners and showPlayButton, then call updateUI
 * for each item. updateUI stores the item, sizes the tile from ImageSizeType and the item's
 * dimensions, and starts a Glide load either at once or after the next layout pass. The
 * RequestManager from each load is kept so prepareForReuse can clear it before the next item is
 * shown.
 */
package app.quanonex.church.common.ui.media

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.screenWidthInPixels
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.ImageOrVideoButtonBinding
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.Video
import app.quanonex.church.model.imageUrl
import app.quanonex.church.model.isVideo as isMediaVideo
import app.quanonex.church.model.url
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class ImageOrVideoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both listeners fire only after updateUI has stored a non-null item, so taps before that are
     * ignored.
     */
    var onImageOrVideoButtonClickedListener: ((ImageOrVideo) -> Unit)? = null
    var onDeleteImageOrVideoButtonClickedListener: ((ImageOrVideo) -> Unit)? = null
    var showPlayButton = true
        set(value) {
            field = value
            binding.imageOrVideoPlayButton.isVisible = value && isVideo();
        }

    private var imageOrVideo: ImageOrVideo? = null
    private val binding = ImageOrVideoButtonBinding.inflate(layoutInflater, this, true)
    private val viewWidth: Int
    private var requestManager: RequestManager? = null

    init {
        // This is fixed at construction as the screen width minus 32dp; for example, a 1080px
        // screen where dp(32) is 96px gives 984px.
        viewWidth = screenWidthInPixels - dp(32)
        binding.imageOrVideoImageView.clipToOutline = true
        binding.imageOrVideoImageView.setOnClickListener {
            val imageOrVideo = this.imageOrVideo ?: return@setOnClickListener
            onImageOrVideoButtonClickedListener?.invoke(imageOrVideo)
        }
        binding.imageOrVideoDeleteButton.setOnClickListener {
            val imageOrVideo = this.imageOrVideo ?: return@setOnClickListener
            onDeleteImageOrVideoButtonClickedListener?.invoke(imageOrVideo)
        }
        // No item is stored yet, so isVideo() is false here and the photo description stays until
        // updateUI sets one.
        binding.imageOrVideoDeleteButton.contentDescription = context.getString(if (isVideo()) R.string.delete_video else R.string.delete_photo)
    }

    fun updateUI(imageOrVideo: ImageOrVideo?, imageSizeType: ImageSizeType, isVisible: Boolean) {
        this.imageOrVideo = imageOrVideo
        // The visibility, play button and delete description are set before the early return, so
        // they also apply to a null or hidden item.
        this.isVisible = isVisible
        binding.imageOrVideoPlayButton.isVisible = showPlayButton && isVideo()
        binding.imageOrVideoDeleteButton.contentDescription = context.getString(if (isVideo()) R.string.delete_video else R.string.delete_photo)

        if (imageOrVideo == null || !isVisible) return

        // Clears the request kept from the previous load before the new item is sized and loaded.
        prepareForReuse()

        // Update height
        val imageSizeDeterminator = ImageSizeDeterminator(imageOrVideo.width, imageOrVideo.height)
        // FULL and SQUARE derive the height from viewWidth and the item's width and height, SMALL
        // collapses it to zero, and NORMAL fixes it at 200dp.
        this.layoutHeight = when (imageSizeType) {
            ImageSizeType.FULL -> imageSizeDeterminator.proportionalHeightMax(viewWidth)
            ImageSizeType.SQUARE -> imageSizeDeterminator.proportionalHeightGallery(viewWidth)
            ImageSizeType.SMALL -> dp(0)
            ImageSizeType.NORMAL -> dp(200)
        }
        binding.imageOrVideoImageView.layoutHeight = this.layoutHeight

        // Update panorama icon
        binding.imageOrVideoPanoramaImageView.isVisible = imageSizeDeterminator.isPanorama && imageSizeType !in arrayOf(ImageSizeType.FULL, ImageSizeType.SQUARE)

        // Start loading image
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // The load starts at once only when the view is laid out with no layout pending;
            // otherwise it waits for the next layout change.
            requestManager = loadImageOrVideo(imageOrVideo)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removing itself first makes this a one-shot listener, and it loads the item
                    // captured from this call rather than the current field.
                    removeOnLayoutChangeListener(this)
                    requestManager = loadImageOrVideo(imageOrVideo)
                }
            })
        }
    }

    private fun isVideo(): Boolean = imageOrVideo?.isMediaVideo ?: false

    var isDeleteButtonVisible: Boolean
        get() = binding.imageOrVideoDeleteButton.isVisible
        set(value) {
            binding.imageOrVideoDeleteButton.isVisible = value
        }

    /**
     * Picks the URL or URI by subtype, and each is center-cropped; any other subtype loads nothing
     * and leaves requestManager null.
     */
    private fun loadImageOrVideo(imageOrVideo: ImageOrVideo): RequestManager? {
        return when (imageOrVideo) {
            is Image -> binding.imageOrVideoImageView.loadImage(imageOrVideo.url, transformation = CenterCrop())
            is Video -> binding.imageOrVideoImageView.loadImage(imageOrVideo.imageUrl, transformation = CenterCrop())
            is LocalImageOrVideo -> binding.imageOrVideoImageView.loadImage(imageOrVideo.uri, transformation = CenterCrop())
            else -> null
        }
    }

    fun prepareForReuse() {
        binding.imageOrVideoImageView.clear(requestManager, false)
    }
}
