/*
 * Fetches a single feed by id from the backend through a Retrofit interface, passing each call
 * through the base client's exception handler. It keeps its authorization interceptor so callers
 * can change the access token it holds.
 */
package app.quanonex.church.feed

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient

import retrofit2.http.GET
import retrofit2.http.Path

@Keep class FeedApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor) {

    interface Api {

        @GET("v1/inspire/feeds/{feedId}")
        suspend fun getFeed(@Path("feedId") feedId: String): Feed
    }

    /**
     * Created once for each FeedApi from the base client's Retrofit instance.
     */
    private val api = retrofit.create(Api::class.java)

    suspend fun getFeed(id: String): Feed =
        withExceptionHandler { api.getFeed(id) }

    fun setAccessToken(accessToken: String?) = authorizationInterceptor.setAccessToken(accessToken)
}
