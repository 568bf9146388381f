/*
 * Loads bitmaps from content URIs, reads image or video dimensions without decoding pixels, and
 * wraps Bitmap scaling, cropping, re-encoding and saving. On API 28 and up, decoding goes through
 * ImageDecoder at full size. Below that, a two-pass BitmapFactory decode first reads only the
 * bounds, then calculateInSampleSize picks a subsampling factor for a 1000 by 1000 target before
 * the real decode.
 */
package app.quanonex.church.common.extension.graphics

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.Size
import app.quanonex.church.common.extension.android.determineSize
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min
import kotlin.math.roundToInt

fun getBitmap(
    contentResolver: ContentResolver,
    uri: Uri,
): Bitmap {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val source = ImageDecoder.createSource(contentResolver, uri)
        return ImageDecoder.decodeBitmap(source)
    } else {
        getBitmap(contentResolver, uri, 1000, 1000)
    }
}

private fun getBitmap(
    contentResolver: ContentResolver,
    url: Uri,
    requestedWidth: Int,
    requestedHeight: Int,
): Bitmap {
    // The stream is opened twice because the bounds-only pass consumes it, so the real decode
    // needs a fresh stream from the start.
    var input = contentResolver.openInputStream(url)
    val sizeOptions = BitmapFactory.Options()
    sizeOptions.inJustDecodeBounds = true
    BitmapFactory.decodeStream(input, null, sizeOptions)
    input?.close()

    input = contentResolver.openInputStream(url)
    val factorOptions = BitmapFactory.Options()
    factorOptions.inSampleSize = calculateInSampleSize(
        sizeOptions,
        requestedWidth,
        requestedHeight
    )
    val bitmap = BitmapFactory.decodeStream(input, null, factorOptions)
    input?.close()

    // A failed decode returns null, which the !! turns into a NullPointerException for the caller.
    return bitmap!!
}

private fun calculateInSampleSize(
    sizeOptions: BitmapFactory.Options,
    width: Int,
    height: Int,
): Int {
    val currentHeight = sizeOptions.outHeight
    val currentWidth = sizeOptions.outWidth

    // An image already within the target in both dimensions is decoded at full size.
    if (currentHeight <= height && currentWidth <= width) {
        return 1
    }

    val heightPartition = currentHeight.toFloat() / height
    val widthPartition = currentWidth.toFloat() / width
    // Each ratio is rounded to the nearest integer and the smaller one wins, so one side can stay
    // above the target. For example, 4000x3000 against 1000x1000 gives 4 and 3, so 3, while
    // 1500x900 gives 1.5 rounded to 2 and 0.9 rounded to 1, so 1.
    return min(heightPartition.roundToInt(), widthPartition.roundToInt())
}

fun Bitmap.toFile(
    parent: File,
    fileName: String,
    compressFormat: Bitmap.CompressFormat,
    quality: Int = 100
): File {
    val file = File(parent, fileName)
    // An existing file is left in place here and is then truncated and overwritten by the
    // FileOutputStream.
    file.createNewFile()
    val outputStream = FileOutputStream(file)
    this.compress(compressFormat, quality, outputStream)
    outputStream.flush()
    outputStream.close()
    return file
}

fun Bitmap.compress(
    compressFormat: Bitmap.CompressFormat,
    quality: Int
): Bitmap {
    // Encodes and immediately decodes again, so the returned bitmap carries the artifacts of the
    // chosen format and quality while the receiver stays untouched.
    val outputStream = ByteArrayOutputStream()
    compress(compressFormat, quality, outputStream)
    val resultArray = outputStream.toByteArray()
    return BitmapFactory.decodeByteArray(resultArray, 0, resultArray.size)
}

fun Bitmap.scale(desiredWidth: Int, desiredHeight: Int, useBilinearFilter: Boolean = true): Bitmap {
    return Bitmap.createScaledBitmap(this, desiredWidth, desiredHeight, useBilinearFilter)
}

fun getBitmapSize(context: Context, uri: Uri, isVideo: Boolean = false): Size {
    try {
        if (isVideo) {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(context, uri)
            // Missing width, height or rotation metadata becomes 0, and a non-numeric value throws
            // into the catch below.
            val width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            val height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            val orientation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
            mediaMetadataRetriever.release()
            return determineSize(width, height, orientation)
        } else {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            val inputStream = context.contentResolver.openInputStream(uri) ?: return Size(0, 0)
            inputStream.use { BitmapFactory.decodeStream(it, null, options) }
            return Size(options.outWidth, options.outHeight)

        }
    } catch (e: Exception) {
        // Every failure collapses to Size(0, 0), so callers cannot tell an error from a zero-sized
        // result.
        return Size(0, 0)
    }
}

fun Bitmap.subset(x: Int, y: Int, width: Int, height: Int): Bitmap {
    return Bitmap.createBitmap(this, x, y, width, height)
}
