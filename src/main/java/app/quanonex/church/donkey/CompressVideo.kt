/*
 * Copies a picked video from its content URI into a cache file, compresses that copy with
 * VideoCompressor while forwarding progress, and returns the compressed file.
 */
package app.quanonex.church.donkey

import app.quanonex.church.common.VideoCompressor
import app.quanonex.church.common.extension.java.io.copyTo
import app.quanonex.church.common.extension.java.io.createNewFile
import app.quanonex.church.model.LocalVideo
import java.io.File
import java.io.FileNotFoundException

suspend fun compressVideo(
    cacheDir: File,
    localVideo: LocalVideo,
    activity: DonkeyBaseActivity,
    onProgressUpdated: (progress: Int) -> Unit
): File {
    // The copy is named after the video's own name inside cacheDir.
    val copiedVideoFile = cacheDir
        .createNewFile(localVideo.name)
    // A null stream from the resolver becomes a FileNotFoundException with an empty message.
    val inputStream = activity.contentResolver.openInputStream(localVideo.uri)
        ?: throw FileNotFoundException("")
    inputStream.copyTo(copiedVideoFile)
    val compressedVideoFile = VideoCompressor.compress(
        cacheDir,
        copiedVideoFile,
        onProgressUpdated
    )
    inputStream.close()
    return compressedVideoFile
}
