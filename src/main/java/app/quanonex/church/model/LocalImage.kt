/*
 * A media-store image with its album bucket, name, MIME type, URI and capture time.
 */
package app.quanonex.church.model

import android.net.Uri

/**
 * Width and height default to 0 when unknown, and every field is forwarded unchanged to the sealed
 * parent.
 */
data class LocalImage(
    override val bucketName: String,
    override val name: String,
    override val mimeType: MimeType,
    override val uri: Uri,
    override val dateTakenInMillis: Long,
    override val width: Int = 0,
    override val height: Int = 0,
) : LocalImageOrVideo(bucketName, name, mimeType, uri, dateTakenInMillis, width, height)
