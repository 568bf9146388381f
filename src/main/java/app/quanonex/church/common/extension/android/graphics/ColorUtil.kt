package app.quanonex.church.common.extension.android.graphics

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * A colour with two lighter shades of it, for layered artwork.
 */
data class MonochromaticColors(
    @ColorInt val original: Int,
    @ColorInt val second: Int,
    @ColorInt val third: Int
)

/**
 * The shades mix in 25% and 50% white, keeping the hue of the original.
 */
fun @receiver:ColorInt Int.generateMonochromaticColors(): MonochromaticColors = MonochromaticColors(
    original = this,
    second = ColorUtils.blendARGB(this, Color.WHITE, 0.25f),
    third = ColorUtils.blendARGB(this, Color.WHITE, 0.5f)
)
