/*
 * A FrameLayout for a detail screen: a large picture on top, a content card with title, subtitle
 * and description, and a toolbar that fades in as the content scrolls up. Child views declared
 * inside it in XML are moved into the content card once the binding exists. Each scroll change of
 * the outer scroll view recomputes status bar tint, toolbar elevation, overlay alpha and the title
 * crossfade. These all compare on-screen positions against the height of the status-and-toolbar
 * container. Callers supply content through updateUI and updateImage, and the view sizes its parts
 * after its first layout pass.
 */
package app.quanonex.church.common.ui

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
import androidx.core.content.withStyledAttributes
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import app.quanonex.church.R
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.pointOnScreen
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.setUseTintForLightStatusBar
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.animation.addOnAnimationStartListener
import app.quanonex.church.common.extension.android.animation.alphaAnimator
import app.quanonex.church.common.extension.android.animation.playParallel
import app.quanonex.church.common.extension.android.animation.setDurationInMillis
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.FancyDetailViewBinding
import app.quanonex.church.model.Image
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class FancyDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this FrameLayout as root and attached to it directly.
     */
    private val binding = FancyDetailViewBinding.inflate(layoutInflater, this, true)

    /**
     * Kotlin does not run the setter for the initial value, so the view keeps its layout
     * visibility until this is assigned. Hiding the subtitle leaves its text in place.
     */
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
     * The default of false does not hide the button until the property is actually set.
     */
    var hasBackButton: Boolean = false
        set(value) {
            field = value
            binding.backButtonWhiteCircleView.isVisible = value
        }

    var hasRightButton: Boolean = false
        set(value) {
            field = value
            binding.rightButtonWhiteCircleView.isVisible = value
        }

    /**
     * The placeholder drawable loaded last; updateImage compares against it so the same drawable
     * is not loaded twice.
     */
    private var placeHolderResId: Int? = null

    /**
     * Writes both the large title and the toolbar title, so the two views that crossfade always
     * show the same text.
     */
    private var title: String? = null
        set(value) {
            field = value
            binding.titleTextView.text = value
            binding.toolbarTitleTextView.text = value
        }

    private var description: String? = null
        set(value) {
            field = value
            binding.descriptionTextView.text = value
        }

    private var subtitle: String? = null
        set(value) {
            field = value
            binding.subtitleTextView.text = value
        }

    /**
     * True from the start to the end of the crossfade animator, so a second crossfade cannot start
     * while one is running.
     */
    private var isAnimating = false
    private var animatorSet: AnimatorSet? = null

    private val activity: Activity?
        get() = context.activity

    init {
        // A view created from code has no attrs, so the card keeps the background from the layout.
        if (attrs != null) {
            context.withStyledAttributes(attrs, R.styleable.FancyDetailView) {
                // First attribute of the FancyDetailView styleable: the card background color
                val backgroundColor = getColor(0, color(R.color.white))
                binding.contentCardView.setCardBackgroundColor(backgroundColor)
            }
        }

        // All four updates read current screen positions, so they must run after the scroll has
        // moved the views.
        binding.nestedScrollView.setOnScrollChangeListener { _, _ ->
            updateStatusBar()
            updateToolbarElevation()
            updateTransparentOverlay()
            updateTitleAndNameContainerVisibilityIfNeeded()
        }

        binding.descriptionTextView.setOnClickListener { toggleAboutMaxLines() }

        // Example: a height of 2000 px and a details top margin of 100 give a 1100 px picture and
        // a details minimum height of 2000 + 100 - 1100 = 1000.
        doOnLayout {
            binding.statusBarView.layoutHeight = activity?.statusBarHeight ?: 0
            binding.pictureImageView.layoutHeight = (height * 0.55).toInt()
            binding.detailsNestedScrollView.minimumHeight =
                (height + ((binding.detailsNestedScrollView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)) -
                        binding.pictureImageView.layoutHeight
        }
    }

    private fun toggleAboutMaxLines() = onUiThread {
        beginDelayedTransition(AutoTransition())
        // Any value other than unlimited, including the layout's initial value, switches to
        // unlimited. Unlimited switches back to 3 lines, and the transition animates the height
        // change.
        val maxLines = if (binding.descriptionTextView.maxLines == Int.MAX_VALUE) 3 else Int.MAX_VALUE
        binding.descriptionTextView.maxLines = maxLines
    }

    private fun updateStatusBar() {
        activity?.setUseTintForLightStatusBar(getAppBarThresholdExceeded())
        // Only on API 22 exactly is the window color also switched, to white while the title is
        // under the app bar and to transparent otherwise.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            activity?.window?.statusBarColor =
                if (getAppBarThresholdExceeded()) color(R.color.white) else color(R.color.transparent)
        }
    }

    /**
     * The value is compared with screen y coordinates, so it is measured from the top of the
     * screen.
     */
    private fun getAppBarThreshold(): Int = binding.statusAndToolbarContainer.height

    private fun getAppBarThresholdExceeded(): Boolean {
        return binding.titleTextView.pointOnScreen.y <= getAppBarThreshold()
    }

    /**
     * Uses a strict comparison, while the title check allows equality.
     */
    private fun getNestedScrollViewThresholdExceeded(): Boolean {
        return binding.detailsNestedScrollView.pointOnScreen.y < getAppBarThreshold()
    }

    private fun updateTitleAndNameContainerVisibilityIfNeeded() {
        // Past the threshold the toolbar container fades to 1 and the large title to 0; otherwise
        // the reverse happens.
        val targetAlpha = if (getAppBarThresholdExceeded()) 1.0f else 0f
        val opponentAlpha = if (getAppBarThresholdExceeded()) 0.0f else 1f

        val startAnimation = binding.statusAndToolbarContainer.alpha != targetAlpha
        val titleTextViewTop = binding.titleTextView.pointOnScreen.y
        // True when the title's bottom edge is already above the app bar, as after a fast fling.
        // The state is then snapped rather than animated.
        val isLayoutingReverse = (titleTextViewTop + binding.titleTextView.height) < getAppBarThreshold()

        if (isLayoutingReverse) {
            // Listeners are removed before cancelling, so the end listener does not run and
            // restart the crossfade.
            animatorSet?.removeAllListeners()
            animatorSet?.cancel()
            animatorSet?.end()
            isAnimating = false
            binding.statusAndToolbarContainer.alpha = 1f
            binding.titleTextView.alpha = 0f
        }

        if (startAnimation && !isAnimating) {

            animatorSet = AnimatorSet().playParallel(
                binding.statusAndToolbarContainer.alphaAnimator(targetAlpha),
                binding.titleTextView.alphaAnimator(opponentAlpha)
            ).addOnAnimationStartListener {
                isAnimating = true
            }.addOnAnimationEndListener {
                isAnimating = false
                // Re-checks after each animation, so scrolling during the 300 ms still ends in the
                // state that matches the final position.
                updateTitleAndNameContainerVisibilityIfNeeded()
            }.setDurationInMillis(300)

            animatorSet?.start()
        }
    }

    private fun updateToolbarElevation() {
        // Both views get the same elevation, so the container and the toolbar cast a shadow
        // together once the details reach the app bar.
        binding.statusAndToolbarContainer.elevation =
            if (getNestedScrollViewThresholdExceeded()) dimen(R.dimen.toolbar_elevation).toFloat() else 0f
        binding.toolbar.elevation =
            if (getNestedScrollViewThresholdExceeded()) dimen(R.dimen.toolbar_elevation).toFloat() else 0f
    }

    private fun updateTransparentOverlay() {
        if (getAppBarThresholdExceeded()) {
            val appBarHeight = binding.statusAndToolbarContainer.height.toFloat()
            val nestedScrollViewY = binding.detailsNestedScrollView.pointOnScreen.y

            // Example: an app bar of 200 px with the details at y 400 gives 400 + 100 - 200 = 300
            // and an alpha of 0.33. At y 200 the distance is 100 and the alpha is 1, so the
            // overlay darkens as the details rise.
            val totalAnimationDistance = (nestedScrollViewY + 100) - appBarHeight
            val criticalPoint = 100f

            val alpha = criticalPoint / totalAnimationDistance
            binding.transparentOverlay.alpha = alpha
        } else {
            binding.transparentOverlay.alpha = 0f
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // binding is still null while the layout itself is being inflated
        if (binding?.contentCardView == null) {
            super.addView(child, index, params)
        } else {
            // Index and params are passed on unchanged, so XML children are laid out by the card,
            // not by this FrameLayout.
            binding.contentCardView.addView(child, index, params)
        }
    }

    fun scrollToTop() = binding.nestedScrollView.scrollToTop()

    fun updateImage(imageUri: Uri) {
        binding.pictureImageView.loadImage(imageUri, transformation = CenterCrop())
        // A URI is always treated as a real picture, so the placeholder is hidden.
        binding.picturePlaceholderImageView.isVisible = false
    }

    fun updateImage(image: Image?, @DrawableRes placeHolderResId: Int? = null) {
        // When fileUrl yields null, nothing is loaded and the previous picture stays.
        FileApiImpl.fileUrl(image?.key)?.let { binding.pictureImageView.loadImage(it, transformation = CenterCrop()) }
        binding.picturePlaceholderImageView.isVisible = placeHolderResId != null
        // Example: passing the same id twice loads the drawable once. Passing null hides the
        // placeholder and clears the stored id, so the next non-null id loads again.
        if (placeHolderResId != null && placeHolderResId != this.placeHolderResId) {
            binding.picturePlaceholderImageView.loadImage(drawable(placeHolderResId), transformation = CenterCrop())
        }
        this.placeHolderResId = placeHolderResId
    }

    fun updateUI(
        title: String?,
        subtitle: String?,
        description: String?,
    ) {
        // Each value goes through its setter, so a null clears the matching text view.
        this.title = title
        this.subtitle = subtitle
        this.description = description
    }
}
