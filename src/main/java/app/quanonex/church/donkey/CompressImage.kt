package app.quanonex.church.donkey

import android.content.Context
import android.graphics.Bitmap
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import java.io.File

/**
 * Compresses [imageFile] with Compressor's default settings (scaled down to at most 612x816,
 * quality 80) in [compressFormat], writing the result to [fileName] in [cacheDir].
 */
suspend fun compressImageFile(
    context: Context,
    imageFile: File,
    cacheDir: File,
    fileName: String,
    compressFormat: Bitmap.CompressFormat,
): File = Compressor.compress(context, imageFile) {
    // The format sets the encoding only. fileName keeps whatever extension the caller gave it.
    default(format = compressFormat)
    // The same fileName in the same cacheDir always gives the same output path.
    destination(File(cacheDir, fileName))
}
