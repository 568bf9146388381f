/*
 * Flat media-picker record converted to and from the LocalImage and LocalVideo model types. Images
 * and videos share one class, told apart by type, with duration present only for videos. List
 * conversions map element by element and keep order.
 */
package app.quanonex.church.choosemedia

import android.net.Uri
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.MimeType

data class ChooseMediaItem(
    val type: ChooseMediaType,
    val bucketName: String,
    val name: String,
    val mimeType: MimeType,
    val uri: Uri,
    val dateTakenInMillis: Long,
    val width: Int,
    val height: Int,
    val duration: Long?
)

fun LocalImageOrVideo.toChooseMediaItem(): ChooseMediaItem {
    return ChooseMediaItem(
        type = if (this is LocalVideo) ChooseMediaType.VIDEO else ChooseMediaType.IMAGE,
        bucketName = bucketName,
        name = name,
        mimeType = mimeType,
        uri = uri,
        dateTakenInMillis = dateTakenInMillis,
        width = width,
        height = height,
        duration = (this as? LocalVideo)?.duration
    )
}

fun List<LocalImageOrVideo>.toChooseMediaItems(): List<ChooseMediaItem> {
    return map { it.toChooseMediaItem() }
}

fun ChooseMediaItem.toLocalImageOrVideo(): LocalImageOrVideo {
    return when (type) {
        ChooseMediaType.IMAGE -> {
            LocalImage(
                bucketName = bucketName,
                name = name,
                mimeType = mimeType,
                uri = uri,
                dateTakenInMillis = dateTakenInMillis,
                width = width,
                height = height
            )
        }
        // A VIDEO item must carry a duration; one built with VIDEO and a null duration throws a
        // NullPointerException at the non-null assertion below.
        ChooseMediaType.VIDEO -> {
            LocalVideo(
                bucketName = bucketName,
                name = name,
                mimeType = mimeType,
                uri = uri,
                dateTakenInMillis = dateTakenInMillis,
                width = width,
                height = height,
                duration = duration!!
            )
        }
    }
}

fun List<ChooseMediaItem>.toLocalImagesOrVideos(): List<LocalImageOrVideo> {
    return map { it.toLocalImageOrVideo() }
}
