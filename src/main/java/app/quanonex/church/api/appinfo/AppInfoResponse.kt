/*
 * Holds the raw app-info fields as strings before they are converted to AppInfo.
 */
package app.quanonex.church.api.appinfo

data class AppInfoResponse(
    val currentAppVersion: String,
    val minimumAppVersion: String,
    val minimumOSVersion: String,
    val playStoreUrl: String
)
