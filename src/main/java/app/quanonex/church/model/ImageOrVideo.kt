/*
 * Sealed base that gives images and videos shared width and height.
 */
package app.quanonex.church.model

import androidx.annotation.Keep

@Keep
sealed class ImageOrVideo(
    open val width: Int,
    open val height: Int,
) : Media()
