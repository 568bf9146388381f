/*
 * Sets up a RecyclerView as either a uniform or a staggered vertical grid, each paired with a
 * spacing decoration. Callers choose one initialise method, which installs the layout manager and
 * adds the matching decoration. The uniform decoration recomputes spacing through
 * calculateInterItemSpacing on every offset query, so that outer edges and column gaps come out
 * equal.
 */
package app.quanonex.church.common.ui.recyclerview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.quanonex.church.common.extension.android.getScreenWidthInPixels

open class BetterGridRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BetterRecyclerView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Splits the width left over after the columns into numberOfColumns + 1 equal gaps; for
         * example, width 1000, item 300 and 3 columns leave 100 spare, which gives 25 per gap.
         * Integer division drops the remainder.
         */
        fun calculateInterItemSpacing(
            parent: ViewGroup,
            itemWidth: Int,
            numberOfColumns: Int,
            additionalMargin: Int = 0
        ): Int {
            // Falls back to the screen width before the parent has been laid out.
            val parentWidth = if (parent.width > 0) parent.width else parent.getScreenWidthInPixels()
            val availableSpace = parentWidth - additionalMargin - itemWidth * numberOfColumns
            val buckets = numberOfColumns + 1
            return availableSpace / buckets
        }
    }

    fun initialiseStaggered(numberOfColumns: Int, interItemSpacing: Int) {
        layoutManager = AsymmetricGridLayoutManager(numberOfColumns)
        addItemDecoration(AsymmetricSpacingItemDecoration(interItemSpacing))
    }

    fun initialiseUniform(numberOfColumns: Int, itemWidth: Int) {
        layoutManager = UniformGridLayoutManager(numberOfColumns)
        addItemDecoration(DefaultSpacingItemDecoration(numberOfColumns, itemWidth))
    }

    inner class UniformGridLayoutManager(numberOfColumns: Int) : GridLayoutManager(context, numberOfColumns) {

        override fun isAutoMeasureEnabled(): Boolean {
            return true
        }
    }

    inner class AsymmetricGridLayoutManager(numberOfColumns: Int) :
        StaggeredGridLayoutManager(numberOfColumns, StaggeredGridLayoutManager.VERTICAL) {

        override fun isAutoMeasureEnabled(): Boolean {
            return true
        }
    }

    class AsymmetricSpacingItemDecoration(var interItemSpacing: Int) : ItemDecoration() {
        override fun getItemOffsets(insets: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(insets, view, parent, state)
            // Other hosts keep only the offsets set by super.
            if (parent !is BetterGridRecyclerView) return

            // Every side gets the full spacing, so neighbouring items end up two spacings apart.
            insets.set(
                interItemSpacing,
                interItemSpacing,
                interItemSpacing,
                interItemSpacing
            )
        }
    }

    class DefaultSpacingItemDecoration(
        private val numberOfColumns: Int,
        private val itemWidth: Int
    ) : ItemDecoration() {
        override fun getItemOffsets(insets: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
            if (recyclerView !is BetterGridRecyclerView) return

            // Before layout the recycler width is zero, so the parent's width minus this view's
            // horizontal margins stands in.
            val measuredWidth = if (recyclerView.width > 0) {
                recyclerView
            } else {
                (recyclerView.parent as? ViewGroup)
            } ?: return

            val additionalMargin = if (recyclerView.width > 0) {
                0
            } else {
                (recyclerView.layoutParams as? MarginLayoutParams)?.let { it.leftMargin + it.rightMargin } ?: 0
            }

            val interItemSpacing = calculateInterItemSpacing(
                measuredWidth,
                itemWidth,
                numberOfColumns,
                additionalMargin
            )
            val position = recyclerView.getChildAdapterPosition(view)
            val xOffset = position % numberOfColumns
            // Left and right insets share the spacing so that outer edges get a full gap and each
            // inner gap sums to one; with spacing 25 and 3 columns, left/right are 25/8, 17/16 and
            // 9/25.
            insets.left = interItemSpacing - (xOffset * interItemSpacing / numberOfColumns)
            insets.right = (xOffset + 1) * interItemSpacing / numberOfColumns
            insets.bottom = interItemSpacing
            // Only the first row gets a top gap, because every row already gets one below.
            insets.top = if (position < numberOfColumns) interItemSpacing else 0
        }
    }
}
