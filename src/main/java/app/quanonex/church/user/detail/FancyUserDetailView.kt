/*
 * A FrameLayout that shows a tall header picture above a scrolling details card with title,
 * subtitle and a collapsible description. As the content scrolls, it fades the host's status bar
 * and toolbar container in and the title out, raises toolbar elevation, darkens an overlay,
 * recolours the status bar and moves the arrow buttons. The host code passes in those app-bar
 * views and arrow buttons through public properties, sizes the layout with updateHeights, and
 * fills it with updateImage and updateUI. Child views declared inside this view in XML are placed
 * into the content card instead of the frame.
 */
package app.quanonex.church.user.detail

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.core.view.marginTop
import app.quanonex.church.R
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.getActivity
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.pointOnScreen
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setUseTintForLightStatusBar
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.animation.addOnAnimationStartListener
import app.quanonex.church.common.extension.android.animation.alphaAnimator
import app.quanonex.church.common.extension.android.animation.playParallel
import app.quanonex.church.common.extension.android.animation.setDurationInMillis
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.FancyUserDetailViewBinding
import app.quanonex.church.model.Image
import com.bumptech.glide.RequestManager

class FancyUserDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Share of the screen height given to the picture: a 2000 px screen gives a 1100 px image
         * in updateHeights.
         */
        const val IMAGE_HEIGHT_RATIO = 0.55
    }

    private val binding = FancyUserDetailViewBinding.inflate(
        layoutInflater,
        this,
        true
    )
    /**
     * Placeholder drawable from the previous updateImage call, so the same placeholder is not
     * loaded again.
     */
    private var placeHolderResId: Int? = null
    /**
     * The running fade, if any; isAnimating is set by its start listener and cleared when it ends
     * or when the fade is cut short.
     */
    private var animatorSet: AnimatorSet? = null
    private var isAnimating: Boolean = false
    /**
     * Last scroll offset reported by nestedScrollView; arrow buttons are shifted by it, and
     * prepareForReuse resets it to 0.
     */
    private var newScrollY = 0
    var arrowButtons: List<View> = emptyList()
    var isSubtitleVisible: Boolean = true
        set(value) {
            field = value
            binding.subtitleTextView.isVisible = value
        }
    var isDescriptionVisible: Boolean = true
        set(value) {
            field = value
            binding.descriptionTextView.isVisible = value
        }
    /**
     * Returned by the last URL image load and handed to clear in prepareForReuse; it stays null if
     * no image key ever gave a URL.
     */
    private var requestManager: RequestManager? = null
    var statusAndToolbarContainer: View? = null
    var statusBarView: View? = null
    var toolbar: View? = null

    init {
        // Attributes exist only when inflated from XML; index 0 of the styleable is read as the
        // card colour, falling back to white.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.FancyUserDetailView, 0, 0
            )
            binding.contentCardView.setCardBackgroundColor(
                typedArray.getColor(
                    0,
                    color(R.color.white)
                )
            )
            typedArray.recycle()
        }
        handleScrollChanges()
        binding.descriptionTextView.setOnClickListener { toggleAboutMaxLines() }
    }

    // Called while inflating the binding too, before it is assigned.
    @Suppress("SENSELESS_COMPARISON", "UNNECESSARY_SAFE_CALL")
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // While inflating, binding is still null, so the layout's own root goes into this frame;
        // afterwards every child goes into the content card.
        if (binding?.contentCardView == null) {
            super.addView(child, index, params)
            return
        }

        binding.contentCardView.addView(child, index, params)
    }

    /**
     * Resets scroll, picture, title alpha and scroll position, but leaves the placeholder,
     * description and app-bar alphas as they are.
     */
    fun prepareForReuse() {
        newScrollY = 0
        binding.pictureImageView.clear(requestManager)
        binding.titleTextView.alpha = 1F
        binding.nestedScrollView.scrollToTop()
    }

    fun updateArrowButtonsPosition() {
        // Buttons follow the scroll only while every one is hidden; if any has alpha above 0 none
        // is moved. A scroll of 120 gives a translationY of -120.
        if (arrowButtons.any { it.alpha > 0 }) return

        arrowButtons.forEach {
            if (newScrollY == 0) {
                it.translationY = 0F
            } else {
                it.translationY = -newScrollY.toFloat()
            }
        }
    }

    fun updateHeights(screenHeight: Int) {
        // Without an activity the status bar view collapses to 0 height.
        statusBarView?.setLayoutHeight(activity?.statusBarHeight ?: 0)
        binding.pictureImageView.setLayoutHeight((screenHeight * IMAGE_HEIGHT_RATIO).toInt())
        binding.detailsNestedScrollView.apply {
            // Example: a 2000 px screen with no top margin and a 1100 px picture gives a minimum
            // details height of 900 px.
            minimumHeight =
                (screenHeight + marginTop) - binding.pictureImageView.layoutHeight
        }
    }

    fun updateImage(imageUri: Uri) {
        binding.apply {
            pictureImageView.loadImage(
                uri = imageUri,
                fadeIn = true
            )
            // The loaded picture replaces the placeholder.
            picturePlaceholderImageView.isVisible = false
        }
    }

    /** Loads the image, if any, and shows the placeholder when one is given. */
    fun updateImage(
        image: Image?,
        @DrawableRes placeHolderResId: Int? = null
    ) {
        // Loads only when fileUrl yields a URL; otherwise the previous picture and requestManager
        // are kept.
        FileApiImpl.fileUrl(image?.key)?.let {
            this.requestManager = binding.pictureImageView.loadImage(
                uri = it,
                fadeIn = true
            )
        }
        binding.picturePlaceholderImageView.isVisible = placeHolderResId != null
        placeHolderResId?.let {
            // Visibility is still updated above even when the same placeholder skips reloading
            // here.
            if (it != this.placeHolderResId)
                binding.picturePlaceholderImageView.loadImage(
                    uri = drawable(it),
                    fadeIn = true
                )
        }
        // Stored even when null, so the next non-null placeholder is always loaded.
        this.placeHolderResId = placeHolderResId
    }

    /**
     * Runs the same steps in the same order as the scroll listener, so the host can apply them
     * without a scroll event.
     */
    fun updateToolbarVisibilityIfNeeded() {
        updateArrowButtonsPosition()
        updateStatusBar()
        updateToolbarElevation()
        updateTransparentOverlay()
        updateTitleAndNameContainerVisibilityIfNeeded()
    }

    fun updateUI(
        title: String?,
        subtitle: String?,
        description: String?,
    ) {
        binding.apply {
            titleTextView.text = title
            subtitleTextView.text = subtitle
            descriptionTextView.text = description
        }
    }

    /**
     * Fades the status bar and toolbar container in and the title out once the title reaches the app bar,
     * and the other way round when it leaves it.
     */
    private fun updateTitleAndNameContainerVisibilityIfNeeded() {
        // Both end alphas come from one test: whether the title's top is at or above the bottom of
        // the app-bar container on screen.
        val statusAndToolbarEndAlpha = if (getAppBarThresholdExceeded()) 1F else 0F
        val titleEndAlpha = if (getAppBarThresholdExceeded()) 0F else 1F
        val statusAndToolbarEndAlphaChanged = statusAndToolbarContainer?.alpha != statusAndToolbarEndAlpha

        // Title fully scrolled under the app bar: stop any running animation and snap to the end state.
        if (binding.titleTextView.pointOnScreen.y + binding.titleTextView.height < getAppBarThreshold()) {
            animatorSet?.removeAllListeners()
            animatorSet?.cancel()
            animatorSet?.end()
            isAnimating = false
            statusAndToolbarContainer?.alpha = 1F
            binding.titleTextView.alpha = 0F
        }

        // While a fade runs, new targets are ignored; the end listener below calls this method
        // again to catch up with the scroll position.
        if (!statusAndToolbarEndAlphaChanged || isAnimating) return

        // The two fades run in parallel for 300 ms. Removing the listeners before the snap above
        // keeps that cancel from starting this method again.
        animatorSet = AnimatorSet()
            .playParallel(
                statusAndToolbarContainer!!.alphaAnimator(statusAndToolbarEndAlpha),
                binding.titleTextView.alphaAnimator(titleEndAlpha)
            )
            .addOnAnimationStartListener { isAnimating = true }
            .addOnAnimationEndListener {
                isAnimating = false
                updateTitleAndNameContainerVisibilityIfNeeded()
            }
            .setDurationInMillis(300L)
        animatorSet?.start()
    }

    private val activity: Activity?
        get() = context.getActivity()

    /**
     * Height of the status bar and toolbar container, used as threshold for the title.
     */
    private fun getAppBarThreshold() = statusAndToolbarContainer?.height ?: 0

    /**
     * Compares screen y of the title's top with the container height, which treats the container
     * as starting at the top of the screen.
     */
    private fun getAppBarThresholdExceeded(): Boolean =
        binding.titleTextView.pointOnScreen.y <= getAppBarThreshold()

    private fun getNestedScrollViewThresholdExceeded(): Boolean {
        val container = binding.detailsNestedScrollView.pointOnScreen.y
        return container < getAppBarThreshold()
    }

    /**
     * Any maxLines other than Int.MAX_VALUE counts as collapsed, so a tap expands to unlimited
     * lines and the next one collapses to 3, animated by AutoTransition.
     */
    private fun toggleAboutMaxLines() {
        onUiThread {
            beginDelayedTransition(androidx.transition.AutoTransition())
            binding.descriptionTextView.maxLines =
                if (binding.descriptionTextView.maxLines == Int.MAX_VALUE) 3 else Int.MAX_VALUE
        }
    }

    @Suppress("DEPRECATION")
    private fun updateStatusBar() {
        activity?.setUseTintForLightStatusBar(getAppBarThresholdExceeded())
        // The window colour is set only on API 22; other levels only get the light status bar tint
        // change.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            activity?.window?.statusBarColor = if (getAppBarThresholdExceeded()) {
                color(R.color.white)
            } else {
                color(R.color.transparent)
            }
        }
    }

    private fun updateToolbarElevation() {
        // Elevation appears once the details card's top passes under the app bar, and is applied
        // to both the container and the toolbar.
        val elevation = if (getNestedScrollViewThresholdExceeded()) {
            dimen(R.dimen.toolbar_elevation).toFloat()
        } else {
            0f
        }

        statusAndToolbarContainer?.elevation = elevation
        toolbar?.elevation = elevation
    }

    // Overlay alpha grows as the details approach the app bar.
    private fun updateTransparentOverlay() {
        val statusBarThreshold = statusAndToolbarContainer?.height?.toFloat() ?: 0f
        // Example: a container 200 high and details at y 300 give a distance of 200, so alpha is
        // 100 / 200 = 0.5; at y 200 it becomes 1.0. Before the title reaches the app bar the
        // overlay stays at 0.
        val topDistanceFromToolbar =
            binding.detailsNestedScrollView.pointOnScreen.y +
                    100 - statusBarThreshold
        binding.transparentOverlay.alpha =
            if (getAppBarThresholdExceeded()) 100F / topDistanceFromToolbar else 0f
    }

    private fun handleScrollChanges() {
        binding.nestedScrollView.setOnScrollChangeListener { scrollY, _ ->
            this.newScrollY = scrollY
            // Arrow buttons, status bar, elevation, overlay, then title fade, matching
            // updateToolbarVisibilityIfNeeded.
            updateArrowButtonsPosition()
            updateStatusBar()
            updateToolbarElevation()
            updateTransparentOverlay()
            updateTitleAndNameContainerVisibilityIfNeeded()
        }
    }
}
