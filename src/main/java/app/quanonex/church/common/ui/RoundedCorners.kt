package app.quanonex.church.common.ui

import android.graphics.Bitmap
import app.quanonex.church.model.CornerRadius
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

class RoundedCorners(
    private val cornerRadius: CornerRadius
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Each corner gets its own radius in px; pixels outside the rounded path become
        // transparent, and the bitmap comes from (and intermediates go back to) Glide's pool.
        return TransformationUtils.roundedCorners(
            pool,
            toTransform,
            cornerRadius.topLeft,
            cornerRadius.topRight,
            cornerRadius.bottomRight,
            cornerRadius.bottomLeft
        )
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
        // Each of the four radii goes into the key in order, so different corner sets get different keys.
        val radiusData = ByteBuffer.allocate(16)
            .putFloat(cornerRadius.topLeft)
            .putFloat(cornerRadius.topRight)
            .putFloat(cornerRadius.bottomRight)
            .putFloat(cornerRadius.bottomLeft)
            .array()
        messageDigest.update(radiusData)
    }

    companion object {
        private const val ID = "app.quanonex.church.common.ui.RoundedCorners"
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }
}
