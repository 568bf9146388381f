/*
 * Lets callers react to a bottom sheet being dragged with one lambda, wrapping it in a callback
 * that forwards only slide events.
 */
package app.quanonex.church.common.extension.material

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

fun <T : ViewGroup> BottomSheetBehavior<T>.setOnSlideListener(onSlideListener: (bottomSheet: View, slideOffset: Float) -> Unit) {

    val callback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            onSlideListener.invoke(bottomSheet, slideOffset)
        }
    }

    // Each call adds one more callback, and earlier ones stay registered.
    addBottomSheetCallback(callback)
}
