/*
 * Declares the app-info source and converts a raw response into AppInfo, wrapping each version
 * string in SemanticVersion.
 */
package app.quanonex.church.api.appinfo

import androidx.annotation.Keep

import app.quanonex.church.model.AppInfo
import app.quanonex.church.model.SemanticVersion

@Keep
interface AppInfoApi {
    suspend fun getAppInfo(): AppInfo
}

/**
 * The Play Store URL is passed through unchanged, while the three version strings each become a
 * SemanticVersion.
 */
fun AppInfoResponse.toAppInfo(): AppInfo {
    return AppInfo(
        SemanticVersion(this.currentAppVersion),
        SemanticVersion(this.minimumAppVersion),
        SemanticVersion(this.minimumOSVersion),
        this.playStoreUrl
    )
}
