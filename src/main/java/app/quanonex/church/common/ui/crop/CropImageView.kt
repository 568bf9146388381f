/*
 * setBitmap and setFrame both reset the view through fitToFrame, which does nothing until both a
 * bitmap and a non-empty frame exist. Drags and pinches change displayMatrix, and every change
 * passes through applyMatrix, which shifts the image back over the frame and hands the matrix to
 * the ImageView. crop inverts that same matrix to map the frame onto bitmap pixels. The zoom stays
 * between minScale and MAX_ZOOM times minScale.
 */
package app.quanonex.church.common.ui.crop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Shows a bitmap that can be dragged and pinch-zoomed, but never so that it leaves part of the
 * crop [frame] uncovered. [crop] returns the part of the bitmap inside the frame.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    private val frame = RectF()
    private val displayMatrix = Matrix()
    /**
     * Set by fitToFrame: the scale at which the bitmap just covers the frame, and the lower bound
     * of pinch zoom.
     */
    private var minScale = 1f
    /**
     * Last position of the pointer that drags; moves are applied as the difference from it.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val current = currentScale()
            // Example: with current 2, minScale 1 and a factor of 5, the result 10 is clamped to
            // 8, so postScale multiplies by 4.
            val target = (current * detector.scaleFactor).coerceIn(minScale, minScale * MAX_ZOOM)
            // Scaling about the focus keeps the point between the fingers still, unless
            // applyMatrix then has to shift the image.
            displayMatrix.postScale(target / current, target / current, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    init {
        // MATRIX makes the ImageView draw with displayMatrix instead of fitting the image itself.
        scaleType = ScaleType.MATRIX
    }

    fun setBitmap(value: Bitmap?) {
        bitmap = value
        setImageBitmap(value)
        // The bitmap and the frame may arrive in either order; each arrival refits.
        fitToFrame()
    }

    fun setFrame(value: RectF) {
        frame.set(value)
        fitToFrame()
    }

    /** The part of the bitmap inside the frame, or null while there is no bitmap or frame. */
    fun crop(): Bitmap? {
        val source = bitmap ?: return null
        if (frame.isEmpty) return null
        val inverse = Matrix()
        if (!displayMatrix.invert(inverse)) return null
        val area = RectF(frame)
        // Maps the frame from view coordinates into bitmap pixels. Example: a 400×400 bitmap at
        // scale 0.5, placed at (100,100), and a frame from (100,100) to (300,300) give (0,0) to
        // (400,400).
        inverse.mapRect(area)
        // Clamping keeps the rectangle inside the bitmap and at least one pixel wide and high, as
        // Bitmap.createBitmap requires.
        val left = area.left.roundToInt().coerceIn(0, source.width - 1)
        val top = area.top.roundToInt().coerceIn(0, source.height - 1)
        val width = area.width().roundToInt().coerceIn(1, source.width - left)
        val height = area.height().roundToInt().coerceIn(1, source.height - top)
        return Bitmap.createBitmap(source, left, top, width, height)
    }

    /** Centres the bitmap on the frame at the smallest scale that covers it. */
    private fun fitToFrame() {
        val source = bitmap ?: return
        if (frame.isEmpty) return
        // The larger ratio covers both sides. Example: a 300×300 frame on a 600×400 bitmap gives
        // max(0.5, 0.75) = 0.75, so the bitmap is shown at 450×300.
        minScale = max(frame.width() / source.width, frame.height() / source.height)
        displayMatrix.reset()
        displayMatrix.postScale(minScale, minScale)
        displayMatrix.postTranslate(
            frame.centerX() - source.width * minScale / 2,
            frame.centerY() - source.height * minScale / 2
        )
        applyMatrix()
    }

    private fun currentScale(): Float {
        val values = FloatArray(9)
        displayMatrix.getValues(values)
        // MSCALE_X is the zoom because this matrix only ever gets scaled and translated.
        return values[Matrix.MSCALE_X]
    }

    /** Moves the image back so that it covers the frame, then shows it. */
    private fun applyMatrix() {
        val source = bitmap
        if (source != null && !frame.isEmpty) {
            val bounds = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
            displayMatrix.mapRect(bounds)
            // Example: if the image's left edge sits at 120 and the frame's at 100, dx is -20 and
            // the gap closes; when no edge shows a gap, nothing moves.
            val dx = when {
                bounds.left > frame.left -> frame.left - bounds.left
                bounds.right < frame.right -> frame.right - bounds.right
                else -> 0f
            }
            val dy = when {
                bounds.top > frame.top -> frame.top - bounds.top
                bounds.bottom < frame.bottom -> frame.bottom - bounds.bottom
                else -> 0f
            }
            displayMatrix.postTranslate(dx, dy)
        }
        setImageMatrix(displayMatrix)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a bitmap the view does not claim the gesture.
        if (bitmap == null) return false
        // The detector sees every event first, so isInProgress is current when the move is
        // handled.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(0)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When the dragging finger lifts, another one takes over from where it is.
                val index = event.actionIndex
                if (event.getPointerId(index) == activePointerId) {
                    // Only pointers 0 and 1 are looked at; the one that is not lifting becomes the
                    // dragging pointer.
                    val other = if (index == 0) 1 else 0
                    activePointerId = event.getPointerId(other)
                    lastX = event.getX(other)
                    lastY = event.getY(other)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val index = event.findPointerIndex(activePointerId)
                if (index >= 0) {
                    val x = event.getX(index)
                    val y = event.getY(index)
                    // During a pinch only the last position is updated, so the drag does not jump
                    // once the pinch ends.
                    if (!scaleDetector.isInProgress) {
                        displayMatrix.postTranslate(x - lastX, y - lastY)
                        applyMatrix()
                    }
                    lastX = x
                    lastY = y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> activePointerId = MotionEvent.INVALID_POINTER_ID
        }
        return true
    }

    private companion object {
        const val MAX_ZOOM = 8f
    }
}
