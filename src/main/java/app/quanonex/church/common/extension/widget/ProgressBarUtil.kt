/*
 * Animates a ProgressBar from start to end over the given milliseconds, writing each animated
 * integer into progress on every frame.
 */
package app.quanonex.church.common.extension.widget

import android.animation.ValueAnimator
import android.widget.ProgressBar

fun ProgressBar.setProgressAnimated(start: Int, end: Int, duration: Long) {
    ValueAnimator.ofInt(start, end).apply {
        this.duration = duration
        addUpdateListener { applyProgressUpdate(this@setProgressAnimated, it) }
        start()
    }
}

private fun applyProgressUpdate(bar: ProgressBar, animator: ValueAnimator) {
    // The cast holds because ofInt produces Int values.
    bar.progress = animator.animatedValue as Int
}
