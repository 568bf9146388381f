/*
 * Wraps another request body and counts the bytes OkHttp writes through a forwarding sink, turning
 * them into a whole percentage of contentLength(). onProgressUpdate runs only when that percentage
 * changes.
 */
package app.quanonex.church.api

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Wraps a request body and reports the whole percentage written each time it changes.
 */
class UploadProgressRequestBody(
    private val body: RequestBody,
    private val onProgressUpdate: (Int) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val contentLength = contentLength()
        var bytesWritten = 0L
        var previousProgress = -1
        val countingSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                bytesWritten += byteCount
                // With 512 of 2048 bytes written the progress is 25. An unknown (-1) or zero
                // length reports 0 throughout.
                val progress = if (contentLength > 0) (bytesWritten * 100 / contentLength).toInt() else 0
                if (progress != previousProgress) {
                    previousProgress = progress
                    onProgressUpdate(progress)
                }
            }
        }.buffer()
        body.writeTo(countingSink)
        // Pushes the bytes the buffer still holds through the counting sink, so the last chunk is
        // written and counted.
        countingSink.flush()
    }
}
