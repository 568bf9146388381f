package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.statusBarHeight

/**
 * Keeps the child's bottom margin equal to the space below the dependent sheet's top edge, less
 * the sheet corner radius and the status bar height.
 */
class CollapseBehavior<V: View>(
    context: Context,
    attrs: AttributeSet?
) : CoordinatorLayout.Behavior<V>(context, attrs) {
    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: V,
        bottomSheet: View
    ): Boolean {
        // Example: parent height 2000, sheet top 1500, radius 24 and status bar 60 give 2000 -
        // 1500 - 24 - 60 = 416.
        val newMarginBottom =
            parent.height -
                    bottomSheet.top -
                    parent.dimen(R.dimen.sheet_corner_radius) -
                    parent.statusBarHeight

        val params = child.layoutParams as? ViewGroup.MarginLayoutParams
        // Returns false when the margin is unchanged, so the coordinator is told nothing moved;
        // layout params without margins count as 0.
        if ((params?.bottomMargin ?: 0) == newMarginBottom) {
            return false
        }

        child.setMarginBottom(newMarginBottom)
        return true
    }
}
