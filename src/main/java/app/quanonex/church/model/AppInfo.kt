/*
 * Version data for the app: the current version, the minimum app and OS versions, and a Play Store
 * link.
 */
package app.quanonex.church.model

data class AppInfo(
    val currentAppVersion: SemanticVersion,
    val minimumAppVersion: SemanticVersion,
    val minimumOSVersion: SemanticVersion,
    val playStoreUrl: String,
)
