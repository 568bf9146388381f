package app.quanonex.church.common.extension.android

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.annotation.LayoutRes
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

/**
 * Returns all the direct sub views of the view group.
 */
fun ViewGroup.getChildren(): List<View> {
    return (0 until this.childCount).map { getChildAt(it) }
}

/**
 * Returns all sub views of the view group and its children.
 */
fun ViewGroup.getDescendants(): List<View> {
    val children = getChildren()
    // Direct children come first, followed by their descendants, so the result is not in tree
    // order.
    return children + children
        .flatMap {
            (it as? ViewGroup)?.getDescendants() ?: emptyList()
        }
}

/**
 * Inflates the view with [layoutRes] on this view group.
 * @param layoutRes The resource id of the layout to inflate.
 * @return The inflated view.
 */
fun ViewGroup.addSubview(@LayoutRes layoutRes: Int): View {
    // The new view is added to this group here, so the caller must not add it again.
    return inflate<View>(layoutRes).also { addView(it) }
}

/**
 * Inflates the view with [layoutRes] on this view group.
 * @param layoutRes The resource id of the layout to inflate.
 * @param addAsSubview Whether or not to add the inflated view as subview or not. Do not set to true if you will immediately also add it to the view.
 * @return The inflated view.
 */
fun <T : View> ViewGroup.inflate(@LayoutRes layoutRes: Int, addAsSubview: Boolean = false): T {
    // The cast is not checked at this point; a wrong T fails only where the result is used. When
    // the view is attached, the inflater returns the parent rather than the inflated child.
    @Suppress("UNCHECKED_CAST")
    return layoutInflater.inflate(layoutRes, this, addAsSubview) as T
}

/**
 * Runs the given [callback] as soon as the view has been measured and is ready to be shown on screen.
 * Will be called only once.
 * @param callback The callback to invoke.
 */
fun ViewGroup.addViewTreeObserver(callback: () -> Unit) {
    val vto: ViewTreeObserver = viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before running the callback, so a layout pass that the
            // callback triggers does not call it a second time.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback()
        }
    })
}

/**
 * Triggers the given [transition] to run for the view group.
 * Wrapping of [TransitionManager.beginDelayedTransition] so you can call this without importing that manager.
 * @param transition The transition to run.
 */
fun ViewGroup.beginDelayedTransition(transition: Transition = AutoTransition()) {
    // Only changes made to this group after this call, up to the next layout, are animated.
    TransitionManager.beginDelayedTransition(this, transition)
}
