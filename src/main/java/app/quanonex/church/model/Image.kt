/*
 * Image is a serializable media item identified by a storage key, with an optional thumbnail key
 * and pixel dimensions.
 */
package app.quanonex.church.model

import androidx.annotation.Keep

@Keep
data class Image(
    val key: String,
    val thumbnailKey: String?,
    override val width: Int = 0,
    override val height: Int = 0,
) : ImageOrVideo(width = width, height = height)
