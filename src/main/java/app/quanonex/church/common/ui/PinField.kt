/*
 * Shows a PIN as a row of pinSize circles. A circle is painted in churchSpecificColor for each
 * entered character and in grey_2 for the rest. The field accepts no typed or focus input and
 * keeps its cursor at the end, so its text changes only through code such as setText.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp

class PinField @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BetterEditText(context, attributeSet, defStyleAttr) {
    private val fieldPaint = Paint()
    private val textPaint = Paint()
    private val radius = dp(10)
    /**
     * The setter caps the text length with a LengthFilter and redraws. The default of 5 does not
     * go through the setter, so no filter applies until this is assigned.
     */
    var pinSize = 5
        set(value) {
            field = value
            setMaxLength()
            invalidate()
        }

    init {
        setWillNotDraw(false)
        inputType = InputType.TYPE_NULL
        maxLines = 1
        isSingleLine = true
        isClickable = false
        isFocusable = false
        isCursorVisible = false
        fieldPaint.color = color(R.color.grey_2)
        fieldPaint.isAntiAlias = true
        fieldPaint.style = Paint.Style.FILL
        textPaint.color = color(R.color.churchSpecificColor)
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
    }

    private fun setMaxLength() {
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(pinSize))
    }

    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val textLength = plainText!!.length
        setSelection(textLength)
    }

    override fun onDraw(canvas: Canvas) {
        // Splits the width into pinSize + 1 equal gaps by integer division; with a width of 600
        // and 5 pins, the circles sit near x = 100 to 500, each shifted right by half the radius.
        val pinSpacing = (width / (pinSize + 1)).toFloat()

        for (index in 0..pinSize - 1) {
            val startPointX = index * pinSpacing + pinSpacing + radius/2
            val startPointY = (height / 2).toFloat()

            val c = plainText?.getOrNull(index)

            val color = if (c != null) textPaint else fieldPaint

            canvas?.drawCircle(startPointX, startPointY, radius.toFloat(), color)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is fixed to one circle's diameter plus dp(8), whatever the parent requests.
        var height = (radius*2) + dp(8)
        setMeasuredDimension(widthMeasureSpec, height)
    }
}
