package app.quanonex.church.common.ui.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Dims everything outside the square crop frame and outlines the frame. The frame is centred, as
 * large as the view allows less a margin on each side.
 */
class CropOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val frame = RectF()

    /** Called with the new frame whenever the view's size changes it. */
    var onFrameChanged: ((RectF) -> Unit)? = null

    /**
     * 16 dp in pixels. At density 3 that is 48 px.
     */
    private val margin = 16 * resources.displayMetrics.density
    private val dimPaint = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
    }
    private val dimPath = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Never negative, even in a view smaller than both margins. For example, 1080 × 1920 at
        // density 3 gives side 984 and frame (48, 468, 1032, 1452).
        val side = (minOf(w, h) - 2 * margin).coerceAtLeast(0f)
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
        dimPath.reset()
        // With even-odd filling, the frame rect inside the full-view rect becomes a hole, so only
        // the outside is dimmed.
        dimPath.fillType = Path.FillType.EVEN_ODD
        dimPath.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        dimPath.addRect(frame, Path.Direction.CW)
        // Listeners get a copy, so they cannot change this view's frame.
        onFrameChanged?.invoke(RectF(frame))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(dimPath, dimPaint)
        canvas.drawRect(frame, framePaint)
    }
}
