package app.quanonex.church.common.ui

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import app.quanonex.church.model.CornerRadius
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.concurrent.withLock
import t1.d_2
import z1.z_2

class RoundedCorners(
    private val cornerRadius: CornerRadius
) : z1.f_2() {

    override fun transform(pool: d_2, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val topLeft = cornerRadius.topLeft
        val topRight = cornerRadius.topRight
        val bottomRight = cornerRadius.bottomRight
        val bottomLeft = cornerRadius.bottomLeft
        val paint: Paint
        val returnedBitmap: Bitmap
        val sourceBitmap: Bitmap
        val config = z_2.d(toTransform)
        sourceBitmap = z_2.c(toTransform, pool)
        returnedBitmap = pool.e(sourceBitmap.width, sourceBitmap.height, config)
        returnedBitmap.setHasAlpha(true)
        paint = Paint()
        paint.setAntiAlias(true)
        val shader = BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        val rect = RectF(0f, 0f, returnedBitmap.width.toFloat(), returnedBitmap.height.toFloat())
        // Drawing runs under the shared lock from z_2.
        z_2.d.withLock {
            val canvas = Canvas(returnedBitmap)
            // Clearing first matters because a pooled bitmap may still hold old pixels; corners
            // outside the path stay transparent.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            val path = Path()
            // Each corner takes an x and y radius, in clockwise order from top left, matching
            // Path.addRoundRect.
            val radii = floatArrayOf(
                topLeft, topLeft, // Top left radius in px
                topRight, topRight, // Top right radius in px
                bottomRight, bottomRight, // Bottom right radius in px
                bottomLeft, bottomLeft // Bottom left radius in px
            )
            path.addRoundRect(rect, radii, Path.Direction.CW)
            canvas.drawPath(path, paint)
            // Detaching the bitmap stops the canvas from keeping a reference to it once drawing
            // ends.
            canvas.setBitmap(null)
        }
        // Only an intermediate copy goes back to the pool; the caller's input bitmap is left
        // alone.
        if (sourceBitmap != toTransform) {
            pool.d(sourceBitmap)
        }
        return returnedBitmap
    }

    override fun equals(o: Any?): Boolean {
        if (o is RoundedCorners) {
            return cornerRadius == o.cornerRadius
        }
        return false
    }

    override fun hashCode(): Int {
        // Seed 17 * 31 = 527 combined with the corner radius hash, then with the ID hash
        return (cornerRadius.hashCode() + 527) * 31 + ID.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Only the sum of the four radii goes into the key, truncated to an int; radii 4,0,0,0 and
        // 0,0,0,4 both give 4 and share a disk cache key.
        val data = cornerRadius.topLeft + cornerRadius.topRight + cornerRadius.bottomRight + cornerRadius.bottomLeft
        val radiusData = ByteBuffer.allocate(4).putInt(data.toInt()).array()
        messageDigest.update(radiusData)
    }

    companion object {
        private const val ID = "app.quanonex.church.common.ui.RoundedCorners"
        private val ID_BYTES = ID.toByteArray(q1.f_2.a)
    }
}
