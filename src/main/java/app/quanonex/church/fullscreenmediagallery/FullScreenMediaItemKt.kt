package app.quanonex.church.fullscreenmediagallery

import app.quanonex.church.api.file.FileApiImpl

import fileurl.FileUrl

/**
 * Built from key only; uri is ignored, and key may be null.
 */
val FullScreenMediaItem.url: FileUrl get() = FileApiImpl.fileUrl(key)
