/*
 * Request body pairing a token with a device id, posted by DeviceTokenApiImpl.addDeviceToken.
 */
package app.quanonex.church.api.devicetoken

import androidx.annotation.Keep

@Keep
data class AddDeviceTokenBody(
    val token: String,
    val deviceId: String
)
