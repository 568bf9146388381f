/*
 * Contract for registering a device token and for supplying the access token used for
 * authorization.
 */
package app.quanonex.church.api.devicetoken

import androidx.annotation.Keep

@Keep
interface DeviceTokenApi {

    suspend fun addDeviceToken(token: String, deviceId: String): Unit

    fun setAccessToken(accessToken: String?): Unit
}
