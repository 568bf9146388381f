package app.quanonex.church.fullscreenmediagallery

/**
 * Parameters for the full screen media gallery.
 *
 * @property mediaList              The media items which can be displayed.
 * @property selectedMediaItemIndex The index in [mediaList] of the media item that should be selected/displayed
 *                                  initially.
 * @property canDownload            Indicates whether media items are downloadable.
 */
data class FullScreenMediaGalleryParameters(
    var mediaList: List<FullScreenMediaItem>,
    var selectedMediaItemIndex: Int = 0,
    var canDownload: Boolean = true,
)
