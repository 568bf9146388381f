/*
 * Fills a rectangle with a solid color, creating a new fill Paint on every call.
 */
package app.quanonex.church.common.extension.android

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

fun Canvas.fillRect(rect: Rect, color: Int) {
    val paint = Paint()
    paint.style = Paint.Style.FILL
    paint.color = color

    drawRect(rect, paint)
}
