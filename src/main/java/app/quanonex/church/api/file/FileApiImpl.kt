/*
 * Fetches files by key from the host that getFileHostUrl returns, either as raw response bodies
 * through Retrofit or as drawables through Glide. The init block builds one OkHttp client with
 * AppDataInterceptor and a single DownloadProgressInterceptor. downloadFile attaches the caller's
 * progress callback to that interceptor for one request and routes HttpException through
 * withExceptionHandler. Every path URL-encodes the key before appending it to the base URL.
 */
package app.quanonex.church.api.file

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import app.quanonex.church.model.getFileHostUrl
import app.quanonex.church.api.AppDataInterceptor
import app.quanonex.church.api.DownloadProgressInterceptor
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.retrofit.toDonkeyApiException
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.quanonex.church.common.extension.retrofit.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import java.net.URLEncoder

@Keep
class FileApiImpl(
    private val glide: Glide,
    private val glideRequestManager: RequestManager,
    resources: Resources,
) : FileApi {

    interface Api {

        @GET(
            "{key}",
        )
        /**
         * With encoded = true, Retrofit inserts the key as given, so callers pass a key that is
         * already URL-encoded and it is not encoded twice.
         */
        suspend fun getFile(@Path(encoded = true, value = "key") key: String): ResponseBody

    }

    /**
     * A single instance serves every request on this client, so downloadFile swaps its listener
     * for each call.
     */
    private val downloadProgressInterceptor = DownloadProgressInterceptor()

    private val api: Api

    private suspend fun <T> withExceptionHandler(
        request: suspend () -> T,
    ): T {
        try {
            return request()
        } catch (exception: HttpException) {
            throw exception.toDonkeyApiException() ?: exception
        }
    }

    override suspend fun clearCache() {
        // Glide requires the disk cache to be cleared off the main thread and the memory cache on it.
        withContext(Dispatchers.IO) {
            glide.clearDiskCache()
        }
        withContext(Dispatchers.Main) {
            glide.clearMemory()
        }
    }

    init {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        val client = OkHttpClient.Builder()
            .apply {
                addInterceptor(AppDataInterceptor(resources))
                addInterceptor(downloadProgressInterceptor)
            }
            .build()
        api = Retrofit.Builder()
            .run {
                // The base URL is read once here, but the companion getter calls getFileHostUrl on
                // each access, so glideUrl and fileUrl always use the current host.
                baseUrl(baseUrl)
                client(client)
                build()
            }
            .create(Api::class.java)
    }

    private fun glideUrl(key: String): GlideUrl {
        // For example, the key "a b/c" becomes "a+b%2Fc", so the whole key stays one path segment.
        val encodedKey = URLEncoder.encode(key, "utf-8")
        return GlideUrl("$baseUrl/$encodedKey")
    }

    override suspend fun downloadFile(
        key: String,
        onDownloadProgressUpdated: (uri: String, progress: Int) -> Unit,
    ): ResponseBody = withExceptionHandler {
        try {
            // The listener is set before the request so the interceptor's progress reaches this
            // caller; finally clears it whether getFile returns or throws.
            downloadProgressInterceptor.onDownloadProgressUpdatedListener = onDownloadProgressUpdated

            val encodedKey = URLEncoder.encode(key, "utf-8")
            api.getFile(encodedKey)

        } finally {
            downloadProgressInterceptor.onDownloadProgressUpdatedListener = null
        }
    }

    override suspend fun loadImage(key: String): Drawable? {
        return glideRequestManager
            .loadImage(glideUrl(key))
    }

    companion object {
        private val baseUrl get() = getFileHostUrl()
        /**
         * Returns null for a null key; otherwise it builds the same encoded URL as glideUrl.
         */
        fun fileUrl(key: String?) = key
            ?.let { key ->
                val encodedKey = URLEncoder.encode(key, "utf-8")
                GlideUrl("$baseUrl/$encodedKey")
            }
    }

}
