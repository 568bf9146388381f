/*
 * OkHttp interceptor that, when a listener is set, wraps each response body in a
 * ProgressResponseBody. Reading that body then reports percent progress, keyed by the last path
 * segment of the request URL.
 */
package app.quanonex.church.api

import okhttp3.Interceptor
import okhttp3.Response

class DownloadProgressInterceptor : Interceptor {
    var onDownloadProgressUpdatedListener: ((key: String, progressInPercentage: Int) -> Unit)? =
        null

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val key = originalRequest.url.pathSegments.last()

        val originalResponse = chain.proceed(originalRequest)

        // The listener is read once per response; with no listener or no body, the original
        // response passes through untouched.
        onDownloadProgressUpdatedListener?.let {
            val responseBody = originalResponse.body ?: return originalResponse
            return originalResponse.newBuilder().body(
                ProgressResponseBody(
                    responseBody,
                    key,
                    it
                )
            ).build()
        } ?: return originalResponse
    }
}
