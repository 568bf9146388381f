package app.quanonex.church.common.extension.android.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

// Chainable helpers: each returns its receiver so set-up reads as one expression.

fun <T : Animator> T.addOnAnimationStartListener(block: () -> Unit): T = apply {
    // The listener stays attached, so the block runs on every start, and each call adds one more
    // listener.
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) = block()
    })
}

/**
 * [block] also runs when the animation is cancelled, since Animator reports a cancel as an end.
 */
fun <T : Animator> T.addOnAnimationEndListener(block: () -> Unit): T = apply {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = block()
    })
}

/**
 * The block also runs on each later end of the same transition, since the listener is never
 * removed.
 */
fun <T : Transition> T.addOnTransitionEndListener(block: () -> Unit): T = apply {
    addListener(object : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) = block()
    })
}

/**
 * Fades from the view's alpha at start time to [alpha].
 */
fun View.alphaAnimator(alpha: Float): ObjectAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, alpha)

/**
 * Returns the set so duration and start can be chained.
 */
fun AnimatorSet.playParallel(vararg animators: Animator): AnimatorSet = apply { playTogether(*animators) }

fun AnimatorSet.setDurationInMillis(durationInMillis: Long): AnimatorSet = apply { duration = durationInMillis }
