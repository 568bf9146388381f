/*
 * Sealed parent of locally stored images and videos.
 */
package app.quanonex.church.model

import android.net.Uri

import com.squareup.moshi.Json

/**
 * The Json annotation makes Moshi write and read mimeType under the name "type"; width and height
 * pass up to ImageOrVideo.
 */
sealed class LocalImageOrVideo(
    open val bucketName: String,
    open val name: String,
    @Json(name = "type") open val mimeType: MimeType,
    open val uri: Uri,
    open val dateTakenInMillis: Long,
    override val width: Int,
    override val height: Int,
) : ImageOrVideo(width = width, height = height)
