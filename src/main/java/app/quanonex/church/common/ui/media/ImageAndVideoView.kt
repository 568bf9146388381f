/*
 * Lays out media items across five child buttons in two rows and hides itself when the list is
 * empty. setImagesAndVideos stores the list and calls updateUI, which uses the item count to
 * decide each button's item, size and flag. With more than four items, an overlay with a "+N"
 * count covers the last visible slot. Clicks from child buttons are forwarded to the public
 * callbacks, and isEditable and showPlayButton push their state into every child when set.
 */
package app.quanonex.church.common.ui.media

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.core.view.isVisible

import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.ui.transition.ChangeBoundsTransition
import app.quanonex.church.databinding.ImageAndVideoViewBinding
import app.quanonex.church.model.ImageOrVideo

class ImageAndVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @Keep
    companion object {
        /**
         * Four items at most are shown, although there are five buttons. Any further items are
         * counted on the overlay.
         */
        const val MAX_NUMBER_OF_VISIBLE_MEDIA = 4
    }

    private val binding = ImageAndVideoViewBinding.inflate(layoutInflater, this, true)

    /* Listeners */
    var onDeleteImageOrVideoButtonClicked: ((ImageOrVideo) -> Unit)? = null
    var onImageOrVideoButtonClicked: ((ImageOrVideo) -> Unit)? = null
    /**
     * Receives the fourth item, which is the one under the overlay.
     */
    var onShowMoreImagesOrVideosButtonClicked: ((ImageOrVideo) -> Unit)? = null

    /* Flags */
    var isEditable = true

        /*
         * Changes the current editable state of the child image buttons.
         * */
        set(value) {
            field = value
            mediaButtons.forEach {
                // updateUI overrides this for the fifth button and hides its delete button while
                // the overlay is shown.
                it.isDeleteButtonVisible = value
            }
        }
    var showPlayButton = true

        /*
         * Changes the current show play button state of the child image buttons.
         * */
        set(value) {
            field = value
            mediaButtons.forEach {
                it.showPlayButton = value
            }
        }

    /* Data */
    private var imagesAndVideos: List<ImageOrVideo> = emptyList()

    /* Views */
    private val mediaButtons by lazy {
        listOf(
            binding.firstMediaButton,
            binding.secondMediaButton,
            binding.thirdMediaButton,
            binding.fourthMediaButton,
            binding.fifthMediaButton
        )
    }

    private fun onLastImageOverlayClicked(view: View) {
        // The overlay is only made visible with more than four items, so index 3 exists when it is
        // clicked.
        onShowMoreImagesOrVideosButtonClicked?.invoke(lastVisibleImageOrVideo!!)
    }

    /*
     * Initialization
     * */
    init {
        // The callbacks are read at click time, so they can be assigned after construction.
        mediaButtons.forEach {
            it.onImageOrVideoButtonClickedListener = { imageOrVideo ->
                onImageOrVideoButtonClicked?.invoke(imageOrVideo)
            }
        }
        mediaButtons.forEach {
            it.onDeleteImageOrVideoButtonClickedListener = { imageOrVideo ->
                onDeleteImageOrVideoButtonClicked?.invoke(imageOrVideo)
            }
        }
        binding.lastImageOverlayView.setOnClickListener {
            onLastImageOverlayClicked(it)
        }
    }

    /*
     * Computed properties
     * */
    private val hasExceededMaxNumberOfVisibleAttachments: Boolean
        get() = numberOfAttachments > MAX_NUMBER_OF_VISIBLE_MEDIA

    /**
     * This is index 3, the fourth item, shown in the fifth button and passed to the show-more
     * callback.
     */
    private val lastVisibleImageOrVideo: ImageOrVideo?
        get() = imagesAndVideos.getOrNull(MAX_NUMBER_OF_VISIBLE_MEDIA - 1)

    private val numberOfAttachments: Int
        get() = imagesAndVideos.size

    /*
     * Helper functions
     * */
    private fun imageSizeType(index: Int): ImageSizeType = when {
        // Sizes by index and count. One item gives index 0 FULL. Two items give NORMAL for both.
        // Three or more give index 0 SQUARE, index 1 NORMAL and indices 2 to 4 SMALL.
        index == 0 && numberOfAttachments == 1 -> ImageSizeType.FULL
        index == 0 && numberOfAttachments > 2 -> ImageSizeType.SQUARE
        index > 1 -> ImageSizeType.SMALL
        else -> ImageSizeType.NORMAL
    }

    /*
     * UI functions
     * */
    @SuppressLint("SetTextI18n")
    private fun updateUI(animate: Boolean) {
        visibility = if (imagesAndVideos.isEmpty()) GONE else VISIBLE

        // The transition starts before any view changes so that ChangeBoundsTransition can animate
        // them.
        if (animate) beginDelayedTransition(ChangeBoundsTransition())

        val first = imagesAndVideos.getOrNull(0)
        val second = imagesAndVideos.getOrNull(1)
        val third = imagesAndVideos.getOrNull(2)

        binding.firstMediaButton.updateUI(first, imageSizeType(0), true)
        // The second button's flag is true only with exactly two items. With three or more, items
        // 1 and 2 move to the third and fourth buttons.
        binding.secondMediaButton.updateUI(second, imageSizeType(1), numberOfAttachments == 2)
        binding.thirdMediaButton.updateUI(
            second,
            imageSizeType(2),
            numberOfAttachments in listOf(3, 4) || hasExceededMaxNumberOfVisibleAttachments
        )
        binding.fourthMediaButton.updateUI(
            third,
            imageSizeType(3),
            numberOfAttachments in listOf(3, 4) || hasExceededMaxNumberOfVisibleAttachments
        )
        // With four items the fifth button shows item 3. With more, it still shows item 3, but the
        // overlay covers it.
        binding.fifthMediaButton.updateUI(
            lastVisibleImageOrVideo,
            imageSizeType(4),
            numberOfAttachments == 4 || hasExceededMaxNumberOfVisibleAttachments
        )
        // This runs after the fifth button's updateUI and replaces the value set by isEditable.
        binding.fifthMediaButton.isDeleteButtonVisible =
            isEditable && !hasExceededMaxNumberOfVisibleAttachments
        binding.secondRow.isVisible = mediaButtons.any {
            it.isVisible && it in listOf(
                binding.thirdMediaButton,
                binding.fourthMediaButton,
                binding.fifthMediaButton
            )
        }
        // The height is WRAP_CONTENT when the row shows and 0 when it is hidden.
        binding.secondRow.setLayoutHeight(
            if (binding.secondRow.isVisible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        )
        binding.lastImageOverlayView.isVisible = hasExceededMaxNumberOfVisibleAttachments
        binding.numberOfRemainingImagesOrVideos.isVisible = hasExceededMaxNumberOfVisibleAttachments
        // Seven items give "+3". The text is also set when hidden, so two items give "-2", which
        // is not shown.
        binding.numberOfRemainingImagesOrVideos.text = "+${imagesAndVideos.size - MAX_NUMBER_OF_VISIBLE_MEDIA}"
        binding.firstRow.requestLayout()
    }

    /*
     * Public API
     * */
    fun prepareForReuse() {
        // Only the child buttons are reset. The stored list and the callbacks stay as they are.
        mediaButtons.forEach { it.prepareForReuse() }
    }

    /*
     * Sets the images and videos and updates the UI.
     * */
    fun setImagesAndVideos(
        imagesAndVideos: List<ImageOrVideo>,
        animate: Boolean = false
    ) {
        // The list is kept by reference, so changes to a mutable list appear only after the next
        // call.
        this@ImageAndVideoView.imagesAndVideos = imagesAndVideos
        updateUI(animate)
    }
}
