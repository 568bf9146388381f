/*
 * Keys for a QR code's image and thumbnail, plus its URL.
 */
package app.quanonex.church.model

data class QRCode(
    val url: String,
    val imageKey: String,
    val thumbnailKey: String
)
