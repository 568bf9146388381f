/*
 * Describes a stored video by its file key and the key of its preview image. Width and height go
 * to ImageOrVideo, and both URLs are resolved from the keys through FileApiImpl.fileUrl.
 */
package app.quanonex.church.model

import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.json.moshi

data class Video(
        val key: String,
        val imageKey: String,
        val imageWidth: Int = 0,
        val imageHeight: Int = 0) : ImageOrVideo(imageWidth, imageHeight)

val Video.imageUrl
    get() = FileApiImpl.fileUrl(imageKey)

val Video.url
    get() = FileApiImpl.fileUrl(key)

fun Video.toRequestBody(): String {
    val map = mapOf("key" to key, "imageKey" to imageKey)
    // Only the two keys are serialized, for example {"key":"v1","imageKey":"i1"}. Width and height
    // are left out.
    return moshi.adapter(Map::class.java).toJson(map)
}
