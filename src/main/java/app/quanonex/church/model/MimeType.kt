/*
 * Lists supported MIME types; toMimeType returns the constant whose string matches exactly, or
 * null otherwise.
 */
package app.quanonex.church.model

enum class MimeType(val value: String) {
    PNG("image/png"),
    JPEG("image/jpeg"),
    GIF("image/gif"),
    MP4("video/mp4"),
    PDF("application/pdf")
}

fun String.toMimeType(): MimeType? {
    return MimeType.values().find { it.value == this }
}
