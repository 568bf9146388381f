/*
 * Animation that hands each frame's interpolated time to an optional callback; with no callback
 * set, frames do nothing.
 */
package app.quanonex.church.common.ui.android

import android.view.animation.Animation
import android.view.animation.Transformation

class BetterAnimation : Animation() {

    var applyTransations: ((Float) -> Unit)? = null

    public override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
        applyTransations?.invoke(interpolatedTime)
    }
}
