/*
 * Mirrors the seven LocalImage fields so a crop request can carry an image, with converters both
 * ways that pass every field positionally in the same order.
 */
package app.quanonex.church.cropphoto

import android.net.Uri
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.MimeType

data class CropImageItem(
    val bucketName: String,
    val name: String,
    val mimeType: MimeType,
    val uri: Uri,
    val dateTakenInMillis: Long,
    val width: Int,
    val height: Int,
)

fun LocalImage.toCropImageItem() =
    CropImageItem(bucketName, name, mimeType, uri, dateTakenInMillis, width, height)

fun CropImageItem.toLocalImage() =
    LocalImage(bucketName, name, mimeType, uri, dateTakenInMillis, width, height)
