/*
 * Helpers that turn an Image into a request body or into loadable file URLs.
 */
package app.quanonex.church.model

import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.json.getMoshi

import com.bumptech.glide.load.model.GlideUrl

/**
 * Serializes a one-entry map through Moshi's raw Map adapter, so the body is a JSON object holding
 * only the key.
 */
fun Image.toRequestBody(): String {
    val map = mapOf("key" to key)

    val adapter = getMoshi().adapter(Map::class.java)
    return adapter.toJson(map)
}

/**
 * A null Image or a null thumbnail key passes null on to fileUrl.
 */
val Image?.thumbnailUrl: GlideUrl?
    get() = FileApiImpl.fileUrl(this?.thumbnailKey)

val Image?.url: GlideUrl?
    get() = FileApiImpl.fileUrl(this?.key)
