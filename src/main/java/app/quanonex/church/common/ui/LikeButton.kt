/*
 * Like button whose image reflects a LikeType and which can play a short pop animation when a like
 * is set. The animator built in update is the same one the click wrapper checks, so taps are
 * dropped until that animation finishes. Callers pass animate only when the change comes from a
 * user action.
 */
package app.quanonex.church.common.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.LikeButtonBinding
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.likeButtonDrawable

class LikeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LikeButtonBinding.inflate(layoutInflater, this, true)

    init {
        // With 16dp of horizontal padding and clipToPadding off, the scaled-up image can grow into
        // the padding without being cut off.
        clipToPadding = false
        setPadding(dp(16), 0, dp(16), 0)
    }

    private var scaleAnimation: ObjectAnimator? = null

    override fun setOnClickListener(listener: OnClickListener?) {
        // Every listener gets wrapped, and the check runs on each tap. A listener set before any
        // animation is therefore still blocked by animations started later.
        super.setOnClickListener {
            // Clicks are ignored while the like animation is playing
            val isNotAnimating = scaleAnimation
                .run { this == null || !this.isStarted && !this.isRunning }
            if (isNotAnimating) {
                listener?.onClick(this)
            }
        }
    }

    fun update(type: LikeType?, animate: Boolean = false) {
        // Image
        val drawable = type.likeButtonDrawable
        binding.likeButtonImageView.setImageDrawable(this.drawable(drawable))

        // Animation
        if (type != null && animate) {
            // Scales the image from its current size to 1.2x over 200 ms, then repeats once in
            // reverse back to 1x, so the whole pop lasts about 400 ms. A null type only swaps the
            // image.
            scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(
                binding.likeButtonImageView,
                PropertyValuesHolder.ofFloat("scaleX", 1.2F),
                PropertyValuesHolder.ofFloat("scaleY", 1.2F)
            ).apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = 1
                repeatMode = ValueAnimator.REVERSE
            }
            scaleAnimation?.start()
        }
    }
}
