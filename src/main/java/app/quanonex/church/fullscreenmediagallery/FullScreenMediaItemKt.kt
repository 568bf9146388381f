/*
 * Resolves a media item's key to a loadable image URL.
 */
package app.quanonex.church.fullscreenmediagallery

import app.quanonex.church.api.file.FileApiImpl

import com.bumptech.glide.load.model.GlideUrl

val FullScreenMediaItem.url: GlideUrl? get() = FileApiImpl.fileUrl(key)
