/*
 * Registers device tokens with the backend through a Retrofit interface created from the retrofit
 * instance inherited from BackendClient. The AuthorizationInterceptor given to BackendClient is
 * also kept here. That way setAccessToken updates that same instance. The token registration is
 * wrapped in withExceptionHandler.
 */
package app.quanonex.church.api.devicetoken

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient

import retrofit2.http.Body
import retrofit2.http.POST

@Keep
class DeviceTokenApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor), DeviceTokenApi {

    /**
     * Created once, at construction, from the retrofit instance that BackendClient provides.
     */
    private val api = retrofit.create(Api::class.java)

    override suspend fun addDeviceToken(token: String, deviceId: String) = withExceptionHandler {
        api.addDeviceToken(
            AddDeviceTokenBody(
                token = token,
                deviceId = deviceId
            )
        )
    }

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    interface Api {

        @POST("v1/devicetokens")
        suspend fun addDeviceToken(@Body addDeviceTokenBody: AddDeviceTokenBody)
    }
}
