/*
 * Holds the OS version, app version and build code of an installation.
 */
package app.quanonex.church.model

data class InstalledAppInfo(val osVersion: SemanticVersion, val appVersion: SemanticVersion, val code: Int)
