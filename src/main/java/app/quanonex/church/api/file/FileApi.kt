/*
 * Suspending operations that download a file by key with progress reporting, load one as a
 * drawable, and clear caches.
 */
package app.quanonex.church.api.file

import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import okhttp3.ResponseBody

@Keep
interface FileApi {

    suspend fun downloadFile(key: String, onDownloadProgressUpdated: (uri: String, progress: Int) -> Unit): ResponseBody

    suspend fun loadImage(key: String): Drawable?

    suspend fun clearCache()

}
