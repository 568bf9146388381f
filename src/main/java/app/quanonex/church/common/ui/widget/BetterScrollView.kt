/*
 * Scroll view whose height can be capped through maxHeight, read from XML or set in code. On each
 * measure the height spec is rewritten to AT_MOST the cap, and a cap of zero or less measures
 * normally.
 */
package app.quanonex.church.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import app.quanonex.church.R

/**
 * Scroll view that has additional attributes.
 */
class BetterScrollView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ScrollView(context, attributeSet, defStyleAttr) {
    var maxHeight = 0

    init {
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, R.styleable.BetterScrollView, 0, 0).apply {
                maxHeight = getDimensionPixelSize(0, 0)
                recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val parentHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // UNSPECIFIED gives no usable parent size, so only the cap applies; otherwise the smaller
        // wins, e.g. cap 400, parent 300 gives 300.
        val limit = if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) maxHeight else minOf(maxHeight, parentHeight)
        val expandedHeightSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandedHeightSpec)
    }
}
