/*
 * Posts a device-statistics record to the backend through a Retrofit interface created from the
 * inherited retrofit instance. sendDeviceStatistics wraps the call in withExceptionHandler and
 * builds the body from the OS release, a fixed app version and build number, and a default
 * platform of ANDROID. setAccessToken passes the token to the same interceptor that was given to
 * the base client, so later requests use it.
 */
package app.quanonex.church.statistics

import android.content.res.Resources
import android.os.Build
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
class HttpStatisticsApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor),
    StatisticsApi {

    private val api = retrofit.create(Api::class.java)

    override suspend fun sendDeviceStatistics(deviceId: String) {
        withExceptionHandler {
            val osVersion = Build.VERSION.RELEASE
            val appVersion = "2.14.0"
            val appBuild = 80

            api.deviceStatistics(
                DeviceStatisticsBody(
                    deviceId,
                    osVersion = osVersion,
                    appVersion = appVersion,
                    appBuild = appBuild
                )
            )
        }
    }

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    interface Api {

        @POST("v1/statistics/device")
        suspend fun deviceStatistics(
            @Body body: DeviceStatisticsBody
        )
    }

    @Keep
    data class DeviceStatisticsBody(
        val deviceId: String,
        val platform: String = "ANDROID",
        val osVersion: String,
        val appVersion: String,
        val appBuild: Int
    )
}
