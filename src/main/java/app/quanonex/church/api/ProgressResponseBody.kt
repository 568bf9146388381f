/*
 * Wraps a ResponseBody and counts bytes as the caller reads them, reporting integer percent
 * progress to a listener. Length and content type come from the wrapped body. Each source() call
 * builds a new CountingSource, so its counters start again from zero.
 */
package app.quanonex.church.api

import okhttp3.MediaType
import okhttp3.ResponseBody

import java.net.URLDecoder

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class ProgressResponseBody(
    val responseBody: ResponseBody,
    val key: String,
    private val onDownloadProgressUpdatedListener: (key: String, progressInPercentage: Int) -> Unit
) : ResponseBody() {

    override fun contentLength(): Long = responseBody.contentLength()

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun source(): BufferedSource {
        return CountingSource(responseBody.source()).buffer()
    }

    inner class CountingSource(source: Source) : ForwardingSource(source) {

        private var totalBytesRead = 0L
        private var previousProgress: Int = 0

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            // At end of stream, read returns -1, which adds nothing to the total.
            totalBytesRead += if (bytesRead != -1L) bytesRead else 0
            // Example: 2,500 of 10,000 bytes gives 25.
            val progress = (totalBytesRead.toFloat() / contentLength() * 100).toInt()
            // The listener fires only when the integer percent changes, so many small reads within
            // one percent trigger no callback.
            if (progress != previousProgress)
                onDownloadProgressUpdatedListener.invoke(
                    URLDecoder.decode(key, "utf-8"),
                    progress
                )
            previousProgress = progress
            return bytesRead
        }
    }
}
