/*
 * Gives each qualifying row a gap below it in getItemOffsets and paints the divider into that gap
 * in onDraw, with hasDivider deciding in both places which rows qualify. The setters only store
 * the drawable and insets, which are read back during layout and drawing.
 */
package app.quanonex.church.common.ui.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] below every row of a vertical list except the last, inset from the left and
 * right edges. A BetterViewHolder row whose hasDivider is false gets none.
 */
class DividerItemDecoration(@Suppress("UNUSED_PARAMETER") context: Context) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null
    private var leftInset = 0
    private var rightInset = 0

    fun setDivider(drawable: Drawable?) {
        divider = drawable
    }

    fun setDividerLeftInset(inset: Int) {
        leftInset = inset
    }

    fun setDividerRightInset(inset: Int) {
        rightInset = inset
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // Rows with no adapter position and the final row get none: with 5 items, positions 0 to 3
        // get a divider.
        if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) return false
        // Rows whose holder is not a BetterViewHolder get one.
        return (parent.getChildViewHolder(view) as? BetterViewHolder)?.hasDivider ?: true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A drawable without an intrinsic height reports -1, and coerceAtLeast turns that into no
        // gap.
        val height = divider?.intrinsicHeight ?: 0
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) height.coerceAtLeast(0) else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val left = parent.paddingLeft + leftInset
        val right = parent.width - parent.paddingRight - rightInset
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            // Adding translationY keeps the line under a row that is being animated.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin +
                child.translationY.toInt()
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            // Follows a fading row, e.g. alpha 0.5 gives 127.
            divider.alpha = (child.alpha * 255).toInt()
            divider.draw(canvas)
        }
    }
}
