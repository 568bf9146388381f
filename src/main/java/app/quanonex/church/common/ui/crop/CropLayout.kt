package app.quanonex.church.common.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.exifinterface.media.ExifInterface
import app.quanonex.church.databinding.ViewCropLayoutBinding
import java.io.IOException
import kotlin.concurrent.thread

/**
 * A photo under a square crop frame: the user moves and zooms the photo, [crop] hands the part
 * inside the frame to the [Delegate].
 */
class CropLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both callbacks run on the main thread, including failures that come from the background
     * decode.
     */
    interface Delegate {
        fun onCroppingSucceeded(croppedBitmap: Bitmap)
        fun onCroppingFailed(exception: Exception)
    }

    private val binding = ViewCropLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Decoding runs on a worker thread, and views and the delegate must be touched on the main
     * thread, so results are posted through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var delegate: Delegate? = null
    private var compressFormat: Bitmap.CompressFormat? = null

    init {
        binding.cropOverlay.onFrameChanged = { binding.cropImageView.setFrame(it) }
    }

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    /**
     * Loads the photo at [uri] (scaled down to at most [MAX_SIDE] pixels a side, turned upright
     * by its EXIF orientation). [compressFormat] is the format the crop will be saved in: for
     * JPEG the crop gets a white background instead of transparency.
     */
    fun setUri(uri: Uri?, compressFormat: Bitmap.CompressFormat?) {
        // The format is stored even for a null uri, so a later crop still honours it.
        this.compressFormat = compressFormat
        if (uri == null) return
        // Any exception from opening or decoding goes to onCroppingFailed instead of ending the
        // worker thread.
        thread {
            try {
                val bitmap = decode(uri)
                mainHandler.post { binding.cropImageView.setBitmap(bitmap) }
            } catch (exception: Exception) {
                mainHandler.post { delegate?.onCroppingFailed(exception) }
            }
        }
    }

    fun crop() {
        val cropped = binding.cropImageView.crop()
        if (cropped == null) {
            delegate?.onCroppingFailed(IllegalStateException("No photo to crop"))
            return
        }
        // JPEG cannot store transparency, so a crop with alpha is drawn over white first. Other
        // formats, or a crop without alpha, pass through unchanged.
        val result = if (compressFormat == Bitmap.CompressFormat.JPEG && cropped.hasAlpha()) {
            Bitmap.createBitmap(cropped.width, cropped.height, Bitmap.Config.ARGB_8888).also {
                Canvas(it).apply { drawColor(Color.WHITE); drawBitmap(cropped, 0f, 0f, null) }
            }
        } else cropped
        delegate?.onCroppingSucceeded(result)
    }

    private fun decode(uri: Uri): Bitmap {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // A bounds-only decode returns null by design: only a stream that did not open is a failure.
        (resolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Halves while the halved long side would still be at least MAX_SIDE. For example, 5000 px
        // gives sampleSize 2 and about 2500 px decoded. If the bounds decode failed, the sizes are
        // negative and the loop never runs.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE) sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        // The first stream was read to its end by the bounds decode, so a new one is opened.
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Cannot decode $uri")
        // A third stream is used for EXIF. If it cannot be opened, the photo is treated as
        // upright.
        val orientation = resolver.openInputStream(uri)?.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } ?: ExifInterface.ORIENTATION_NORMAL
        // Mirrored and transposed orientations fall to else, and the bitmap is returned unrotated.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        // For 90° and 270°, the new bitmap has width and height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private companion object {
        const val MAX_SIDE = 2048
    }
}
