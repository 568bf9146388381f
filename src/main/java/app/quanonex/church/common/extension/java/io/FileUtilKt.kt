/*
 * Copies streams into files, creates files or directories under a parent, and maps a file's
 * extension to a MIME string or an OkHttp MediaType, with octet-stream fallbacks for unknown
 * extensions.
 */
package app.quanonex.church.common.extension.java.io

import android.webkit.MimeTypeMap
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import java.io.File
import java.io.InputStream

fun InputStream.copyToDirectory(parent: File, name: String): File {
    // The empty file is then overwritten by copyTo, whose output stream truncates. The receiver
    // stream is not closed here.
    val file = parent.createNewFile(name)
    copyTo(file)
    return file
}

fun InputStream.copyTo(file: File) {
    file.outputStream().use {
        val maxBufferSize = DEFAULT_BUFFER_SIZE
        copyTo(it, maxBufferSize)
    }
}

val File.mediaType: MediaType?
    get() {
        return if (mimeType != null) {
            try {
                mimeType!!.toMediaType()
            } catch (e: IllegalArgumentException) {
                null
            }
        } else null
    }

/**
 * Like [mediaType], falling back to a generic binary type for unknown extensions.
 */
@JvmName("mediaTypeOrBinary")
fun File.getMediaType(): MediaType = mediaType ?: "application/octet-stream".toMediaType()

fun File.createNewFile(
    name: String
): File {
    return File(this, name).also {
        it.createNewFile()
    }
}

fun File.createFileIfNotExists(
    name: String
): File {
    return File(this, name).also {
        // A missing path is created as a directory with mkdir, not as a regular file, and an
        // existing entry is left unchanged.
        if(!it.exists()) it.mkdir()
    }
}


//mimetype of a file
val File.mimeType: String?
    get() {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

@JvmName("mimeTypeOrBinary")
fun File.getMimeType(): String = mimeType ?: "application/octet-stream"
