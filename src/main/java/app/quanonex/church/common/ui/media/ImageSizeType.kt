/*
 * Selects how ImageOrVideoButton.updateUI sets a tile's height.
 */
package app.quanonex.church.common.ui.media

enum class ImageSizeType {
    FULL,
    SQUARE,
    SMALL,
    NORMAL,
}
