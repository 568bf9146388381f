/*
 * Models a video on the device, adding its duration to the bucket, name, type, URI, date taken and
 * size the parent holds.
 */
package app.quanonex.church.model

import android.net.Uri

data class LocalVideo(
    override val bucketName: String,
    override val name: String,
    override val mimeType: MimeType,
    override val uri: Uri,
    override val dateTakenInMillis: Long,
    override val width: Int,
    override val height: Int,
    val duration: Long
) : LocalImageOrVideo(bucketName, name, mimeType, uri, dateTakenInMillis, width, height)
