package app.quanonex.church.common.ui.donkey

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.BadgeViewBinding

class BadgeView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding = BadgeViewBinding.inflate(layoutInflater, this, true)

    // -1 marks "never set", so the first update always applies and never animates.
    private var currentBadge: Int = -1

    init {
        visibility = View.GONE
    }

    /**
     * Updates the badge view with the given parameters.
     *
     * @param newBadge  The new badge number to display.
     * @param animate   Whether to animate if the badge number becomes higher.
     */
    fun updateBadge(newBadge: Int, animate: Boolean = false) {
        // If the currentBadge is the same as newBadge, do not update
        if (currentBadge == newBadge) return

        val previousBadge = currentBadge
        currentBadge = newBadge

        // Counts above 99 are capped in the text; zero or negative counts hide the view.
        binding.badgeTextView.text = if(newBadge > 99) "99+" else "$newBadge"
        visibility = if (newBadge > 0) View.VISIBLE else View.GONE

        // Check if the animation should run: animation on, and previousBadge is not -1, also newBadge is higher
        if (animate && previousBadge != -1 && newBadge > previousBadge) {
            val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f)
            val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f)
            // Scales up to 1.2 and, with one reverse repeat, back to 1.0, taking 400 ms in all.
            val animator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY).apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = 1
                repeatMode = ObjectAnimator.REVERSE
            }

            animator.start()
        }
    }

}
