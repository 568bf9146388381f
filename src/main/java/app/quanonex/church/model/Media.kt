/*
 * Gathers the media model types under one sealed root and adds helpers that tell videos apart,
 * turn images and videos into full-screen gallery items and pick a bitmap compression format.
 */
package app.quanonex.church.model

import android.graphics.Bitmap

import app.quanonex.church.fullscreenmediagallery.FullScreenMediaItem

sealed class Media

val Media.isVideo
    get() = when (this) {
        is LocalVideo, is Video -> true
        else -> false
    }

/**
 * True only strictly between 0 and 100, so a progress of 0 or 100 both read as not downloading.
 */
val RemotePdf.isDownloading
    get() = downloadProgress in 1..99

fun List<ImageOrVideo>.toFullscreenMediaItems(): List<FullScreenMediaItem> {
    return map {
        when (it) {
            is Image -> FullScreenMediaItem(isVideo = false, key = it.key)
            is LocalImage -> FullScreenMediaItem(isVideo = false, uri = it.uri)
            is Video -> FullScreenMediaItem(isVideo = true, key = it.key)
            is LocalVideo -> FullScreenMediaItem(isVideo = true, uri = it.uri)
        }
    }
}

val LocalImageOrVideo.compressFormat: Bitmap.CompressFormat
    get() {
        return when (mimeType) {
            MimeType.PNG -> Bitmap.CompressFormat.PNG
            else -> Bitmap.CompressFormat.JPEG
        }
    }
