package app.quanonex.church.deviceid

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.quanonex.church.common.extension.android.getReified
import app.quanonex.church.common.extension.android.set
import java.util.UUID

/**
 * The id lives only in these preferences, so clearing them yields a new id.
 */
class DeviceIdRepository(private val encryptedPreferences: SharedPreferences) {

    // Returns the stored device id, generating and persisting a random one on first use
    fun getDeviceId(): String {
        // An empty stored value is returned as is; only a missing key triggers generation, and the
        // new UUID is written back so later calls return the same id.
        return encryptedPreferences.getReified<String>(DEVICE_ID_KEY)
            ?: UUID.randomUUID().toString().also { encryptedPreferences.set(DEVICE_ID_KEY, it) }
    }

    @Keep
    companion object {
        private const val DEVICE_ID_KEY = "device_id_key"
    }
}
