/*
 * Roots PDF media; a RemotePdf serializes to a JSON object of name, key, image key and size, and
 * builds its preview URL from the image key.
 */
package app.quanonex.church.model

import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.json.moshi

import com.bumptech.glide.load.model.GlideUrl

sealed class Pdf(open val name: String) : Media()

fun RemotePdf.toRequestBody(): String = moshi.adapter(Map::class.java).toJson(
    mapOf(
        "name" to name,
        "key" to key,
        "imageKey" to imageKey,
        "size" to size
    )
)

val RemotePdf.imageUrl: GlideUrl?
    get() = FileApiImpl.fileUrl(imageKey)
