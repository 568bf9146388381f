/*
 * Sets up a compression run by applying defaults with the given bitmap format, then adding a
 * destination constraint that points the result at fileName within cacheDir.
 */
package app.quanonex.church.donkey

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.DestinationConstraint
import id.zelory.compressor.constraint.default
import java.io.File

private class CompressImageLambda4(
    private val compressFormat: Bitmap.CompressFormat,
    private val cacheDir: File,
    private val fileName: String
) : Function1<Compression, Unit> {
    override fun invoke(compression: Compression) {
        compression.default(format = compressFormat)
        val destinationFile = File(cacheDir, fileName)
        val file = DestinationConstraint(destinationFile)
        compression.constraint(file)
    }
}
