/*
 * OkHttp interceptor that normalizes empty successful responses, so later layers such as body
 * converters get a readable body instead of a no-content status.
 */
package app.quanonex.church.api

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody

class NoContentInterceptor : Interceptor {
    // Successful no-content responses (204, 205) are turned into
    // 200 responses with an empty text body.
    private val noContentHttpStatusCodes = arrayOf(204, 205)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalResponse = chain.proceed(request)

        // Every other response passes through unchanged, including error responses.
        return if(originalResponse.isSuccessful && noContentHttpStatusCodes.contains(originalResponse.code)) {
            // newBuilder keeps the original headers and request; only the status code and body are
            // replaced.
            originalResponse.newBuilder()
                .code(200)
                .body(ResponseBody.create("text/plain".toMediaTypeOrNull(), ""))
                .build()
        } else originalResponse
    }
}
