/*
 * Runs search queries against the backend's v1/search endpoint through a Retrofit interface, and
 * wraps each call in the inherited withExceptionHandler. The access token goes to the same
 * interceptor instance that was given to the base client.
 */
package app.quanonex.church.api.search

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Implementation of the SearchApi that queries the API using HTTP.
 */
@Keep
class HttpSearchApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), SearchApi {
    private val api = retrofit.create(Api::class.java)

    interface Api {
        @GET("v1/search")
        suspend fun search(
            @Query("query") query: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int,
        ): SearchResponse
    }

    override suspend fun search(
        query: String,
        page: Int,
    ) = withExceptionHandler {
        // The page size is fixed at 10, so callers choose only the query and the page number.
        api.search(
            query = query,
            page = page,
            limit = 10,
        )
    }

    override fun setAccessToken(accessToken: String?) = authorizationInterceptor.setAccessToken(accessToken)
}
