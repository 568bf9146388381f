/*
 * Tells whether the first child plus vertical padding is taller than the view, and gives false
 * when there is no child.
 */
package app.quanonex.church.common.extension.widget

import androidx.core.widget.NestedScrollView

val NestedScrollView.canScroll: Boolean
    get() {
        getChildAt(0)?.let { child ->
            val diff = height - (child.height + paddingTop + paddingBottom)
            return diff < 0
        }
        return false
    }
