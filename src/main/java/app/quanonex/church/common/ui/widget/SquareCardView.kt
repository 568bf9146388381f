/*
 * Card view kept square by measuring both dimensions with its width spec.
 */
package app.quanonex.church.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * Card view that has a square shape.
 */
class SquareCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height makes the height follow the width constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
