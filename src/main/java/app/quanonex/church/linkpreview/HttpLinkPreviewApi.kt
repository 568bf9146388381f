/*
 * Requests a preview from the backend's v1/linkpreviews endpoint through a Retrofit interface
 * built on BackendClient's retrofit instance, and maps the reply to LinkPreviewResponse. The
 * caller's originalUrl is kept, while url, title, description and image come from the server.
 * setAccessToken passes the token to the interceptor that was also given to BackendClient.
 */
package app.quanonex.church.linkpreview

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
class HttpLinkPreviewApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), LinkPreviewApi {

    private val api: Api = retrofit.create(Api::class.java)

    interface Api {
        @GET("v1/linkpreviews")
        suspend fun getLinkPreview(@Query("url") url: String): PreviewResponse
    }

    data class PreviewResponse(
        val url: String,
        val title: String,
        val description: String?,
        val thumbnailUrl: String?,
    )

    /**
     * Failures are left to withExceptionHandler, and the server's thumbnail URL becomes imageUrl.
     */
    override suspend fun getLinkPreview(originalUrl: String, urlWithProtocol: String): LinkPreviewResponse? =
        withExceptionHandler {
            api.getLinkPreview(urlWithProtocol).run {
                LinkPreviewResponse(
                    originalUrl = originalUrl,
                    url = this.url,
                    title = this.title,
                    description = this.description,
                    imageUrl = this.thumbnailUrl,
                )
            }
        }

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
