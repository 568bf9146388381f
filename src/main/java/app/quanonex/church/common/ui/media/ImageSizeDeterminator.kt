package app.quanonex.church.common.ui.media

/**
 * Heights for showing a picture of [width] by [height] pixels in a view of a given width. A
 * picture without known dimensions is treated as square.
 */
class ImageSizeDeterminator(private val width: Int, private val height: Int) {

    /**
     * This is height over width. For example, 1200 × 800 gives 0.667. A zero or negative side
     * counts as square.
     */
    private val aspectRatio: Float =
        if (width > 0 && height > 0) height.toFloat() / width else 1f

    /** At least twice as wide as high. */
    val isPanorama: Boolean
        get() = aspectRatio <= 0.5f

    /** The picture's own proportions, but never higher than 5:4 (portrait pictures are cut). */
    fun proportionalHeightMax(viewWidth: Int): Int = (viewWidth * aspectRatio.coerceAtMost(1.25f)).toInt()

    /** The picture's proportions kept between 16:9 and square, for tiles of a gallery. */
    fun proportionalHeightGallery(viewWidth: Int): Int = (viewWidth * aspectRatio.coerceIn(0.5625f, 1f)).toInt()
}
