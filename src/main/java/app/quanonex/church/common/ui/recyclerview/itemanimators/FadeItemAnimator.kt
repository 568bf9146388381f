/*
 * Fades list rows in when they are added and out when they are removed, by animating only the row
 * view's alpha. Adds start from the fully transparent alpha set beforehand, and both animations
 * take their duration, start delay and end listener from the base animator.
 */
package app.quanonex.church.common.ui.recyclerview.itemanimators

import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * This FadeItemAnimator's purpose is to animate the addition and removal of a row in a recyclerview.
 */
class FadeItemAnimator: BaseItemAnimator() {

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        // Starts the row fully transparent so the add animation has something to fade up from.
        view.alpha = 0f
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()

        // Reuses the view animator's current interpolator and fades alpha up to fully opaque.
        animation
            .alpha(1f)
            .setDuration(addDuration)
            .setInterpolator(animation.getInterpolator())
            .setListener(DefaultAddAnimatorListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()

        // Fade out and animate.
        animation
            .alpha(0f)
            .setDuration(removeDuration)
            .setInterpolator(animation.getInterpolator())
            .setListener(DefaultRemoveAnimatorListener(holder))
            .setStartDelay(getRemoveDelay(holder))
            .start()
    }
}
