/*
 * Derives an extension and file URLs from a QR code's keys.
 */
@file:JvmName("QRCodeKt")

package app.quanonex.church.model

import app.quanonex.church.api.file.FileApiImpl

val QRCode.extension: String
    get() {
        // "a.jpg" gives ".jpg"; with no dot, split returns the whole key, so "a" gives ".a".
        return "." + (imageKey.split(".").lastOrNull() ?: "png")
    }

val QRCode.imageUrl
    get() = FileApiImpl.Companion.fileUrl(imageKey)

val QRCode.thumbnailUrl
    get() = FileApiImpl.Companion.fileUrl(thumbnailKey)
