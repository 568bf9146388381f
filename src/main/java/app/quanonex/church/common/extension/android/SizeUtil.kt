package app.quanonex.church.common.extension.android

import android.util.Size

/**
 * The displayed size of stored media: a rotation of 90 or 270 degrees swaps width and height.
 */
fun determineSize(width: Int, height: Int, orientation: Int): Size =
    if (Math.floorMod(orientation, 180) == 90) Size(height, width) else Size(width, height)
