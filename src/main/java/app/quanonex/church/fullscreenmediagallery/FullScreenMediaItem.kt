package app.quanonex.church.fullscreenmediagallery

import android.net.Uri

/**
 * Data relating to a piece of media which can be displayed.
 *
 * @property isVideo Indicates whether this media item is a video.
 * @property key     The key to the media item which can be used in combination with [FileApiImpl.fileUrl].
 * @property uri     An uri to the media item.
 */
data class FullScreenMediaItem(val isVideo: Boolean,
                               val key: String? = null,
                               val uri: Uri? = null)
