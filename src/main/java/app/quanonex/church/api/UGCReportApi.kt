/*
 * Sends a report about user-generated content to the backend's v1/ugcreports endpoint through a
 * Retrofit interface created from the inherited retrofit instance. The same authorization
 * interceptor instance is handed to BackendClient, so setAccessToken changes the token held by the
 * interceptor this client was built with.
 */
package app.quanonex.church.api

import android.content.res.Resources

import androidx.annotation.Keep

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reports user-generated content (a post, a user or the content in general).
 */
@Keep
class UGCReportApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor) {

    interface Api {
        @POST("v1/ugcreports")
        suspend fun createUGCReport(@Body body: Any)
    }

    private val api: Api = retrofit.create(Api::class.java)

    suspend fun createUGCReport(reason: String?, postId: String?, userId: String?) {
        withExceptionHandler {
            // A post report takes precedence over a user report
            val body: Any = if (postId != null) {
                CreateUGCReportPostBody(reason, postId)
            } else if (userId != null) {
                CreateUGCReportUserBody(reason, userId)
            } else {
                CreateUGCReportBody(reason)
            }
            api.createUGCReport(body)
        }
    }

    fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

}
