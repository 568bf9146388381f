/*
 * Options for a media chooser: multiple selection, excluding GIFs or videos, and preselected
 * items.
 */
package app.quanonex.church.choosemedia

data class ChooseMediaParameters(
    val canSelectMultiple: Boolean = true,
    val excludeGIFs: Boolean = false,
    val excludeVideos: Boolean = false,
    val chooseMediaItems: List<ChooseMediaItem> = emptyList()
)
