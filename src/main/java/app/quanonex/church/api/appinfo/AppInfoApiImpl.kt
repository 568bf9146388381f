/*
 * Fetches Android app info from v1/appinfo/android and maps the response to AppInfo inside the
 * inherited withExceptionHandler.
 */
package app.quanonex.church.api.appinfo

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.AppInfo

import retrofit2.http.GET
import retrofit2.http.Query

@Keep
class AppInfoApiImpl(
    baseUrl: String,
    resources: Resources
) : BackendClient(baseUrl, resources), AppInfoApi {

    interface Api {
        @GET("v1/appinfo/android")
        suspend fun getAppInfo(@Query("applicationId") applicationId: String): AppInfoResponse
    }

    private val api: Api = retrofit.create(Api::class.java)

    override suspend fun getAppInfo(): AppInfo {
        return withExceptionHandler {
            // The applicationId query is a fixed string, not read from the running build, and the
            // conversion runs inside the handler too.
            api.getAppInfo(applicationId = "app.example.church").toAppInfo()
        }
    }

}
