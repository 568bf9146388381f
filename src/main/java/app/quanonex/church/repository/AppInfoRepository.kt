/*
 * Fetches remote app information, compares the installed app and OS versions with it to derive an
 * AppStatus, and pushes each new status to observers. Until getAppInfo succeeds, the status stays
 * UP_TO_DATE and latestAppVersion stays 0.0.0. The version last shown to the user and a foreground
 * counter live in encrypted preferences, so they survive restarts. Session-ending events clear the
 * shown version, so the next fetch can report an available update again.
 */
package app.quanonex.church.repository

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.quanonex.church.api.appinfo.AppInfoApi
import app.quanonex.church.common.extension.android.get
import app.quanonex.church.common.extension.android.put
import app.quanonex.church.model.AppInfo
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.model.SemanticVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class AppInfoRepository(
    installedAppInfo: InstalledAppInfo,
    private val appInfoApi: AppInfoApi,
    private val encryptedPreferences: SharedPreferences
) : AppInfoRepositorySubject, SessionRepository.Observer, CoroutineScope by MainScope() {

    interface Observer {
        fun onAppStatusUpdated(appStatus: AppStatus)
    }

    enum class AppStatus {
        UP_TO_DATE, // Default
        APP_UPDATE_AVAILABLE, // App version < latestVersion
        APP_UPDATE_AVAILABLE_BUT_ALREADY_NOTIFIED, // appVersion < latestAppVersion but
                                                   // latestVersion == latestDisplayedVersion
        APP_UPDATE_REQUIRED, // appVersion < minimumAppVersion && OSVersion >= minimumOSVersion
        OS_UPDATE_REQUIRED // appVersion < minimumAppVersion && OSVersion < minimumOSVersion
    }

    /**
     * Null until the first successful getAppInfo.
     */
    var appInfo: AppInfo? = null
        private set

    // Persisted count of main screen foregrounds, 0 when nothing is stored
    var numberOfMainActivityForegrounds: Int =
        encryptedPreferences.get<Int>(NUMBER_OF_MAIN_FOREGROUNDS) ?: 0
        set(value) {
            field = value
            encryptedPreferences.put(NUMBER_OF_MAIN_FOREGROUNDS, value)
        }

    /**
     * Every assignment notifies all observers, even when the status is unchanged.
     */
    var appStatus = AppStatus.UP_TO_DATE
        private set(value) {
            field = value
            observers.forEach { it.onAppStatusUpdated(value) }
        }

    /**
     * An immutable set that add and remove replace, so notifying iterates a snapshot and duplicate
     * observers keep one entry.
     */
    private var observers = setOf<Observer>()

    private val installedOSVersion: SemanticVersion = installedAppInfo.osVersion
    private val installedAppVersion: SemanticVersion = installedAppInfo.appVersion
    private var latestAppVersion = SemanticVersion("0.0.0")

    /**
     * When this is null, updateAppStatus never reports an update as already notified.
     */
    private var latestDisplayedAppVersion: SemanticVersion? =
        encryptedPreferences.get<SemanticVersion>(LATEST_DISPLAYED_APP_VERSION)
        set(value) {
            field = value
            encryptedPreferences.put(LATEST_DISPLAYED_APP_VERSION, value)
        }

    suspend fun getAppInfo() {
        try {
            val currentAppInfo = appInfoApi.getAppInfo()
            appInfo = currentAppInfo
            latestAppVersion = currentAppInfo.currentAppVersion
            // latestAppVersion is set first so that updateLatestDisplayedAppVersion stores the
            // version this status came from.
            updateAppStatus(currentAppInfo)
        } catch (exception: Exception) {
            // Failures are only logged, and the earlier appInfo and status remain with no
            // notification.
            exception.printStackTrace()
        }
    }

    private fun clearData() {
        latestDisplayedAppVersion = null
    }

    private fun updateAppStatus(currentAppInfo: AppInfo) {
        val isCurrentVersionSameAsLatestDisplayed =
            latestDisplayedAppVersion == currentAppInfo.currentAppVersion
        val isOSVersionSameOrNewerThanMinimum =
            installedOSVersion >= currentAppInfo.minimumOSVersion
        val isAppVersionOlderThanMinimum =
            installedAppVersion < currentAppInfo.minimumAppVersion
        val isAppVersionOlderThanLatest =
            installedAppVersion < currentAppInfo.currentAppVersion

        // The OS case is a narrower form of the app-minimum case, so it must be checked first. For
        // example, app 1.2.0 against a minimum of 1.3.0 and OS 10.0.0 against a minimum of 11.0.0
        // gives OS_UPDATE_REQUIRED, while OS 11.0.0 gives APP_UPDATE_REQUIRED.
        appStatus = when {

            // OS update required. New appVersion requires higher OSVersion than currently installed
            !isOSVersionSameOrNewerThanMinimum && isAppVersionOlderThanMinimum -> {
                AppStatus.OS_UPDATE_REQUIRED
            }

            // App update required. appVersion is below minimum
            isAppVersionOlderThanMinimum -> {
                AppStatus.APP_UPDATE_REQUIRED
            }

            // App update available and the installed OS supports it
            isAppVersionOlderThanLatest && isOSVersionSameOrNewerThanMinimum -> {
                if (isCurrentVersionSameAsLatestDisplayed) {
                    AppStatus.APP_UPDATE_AVAILABLE_BUT_ALREADY_NOTIFIED
                } else {
                    AppStatus.APP_UPDATE_AVAILABLE
                }
            }

            // All system checks ok
            else -> {
                AppStatus.UP_TO_DATE
            }
        }
    }

    override fun addObserver(observer: Observer) {
        observers += observer
    }

    /**
     * All three session callbacks clear only the shown version, and the foreground count stays
     * stored.
     */
    override fun onAccountDeleted() {
        clearData()
    }

    override fun onSessionInvalidated() {
        clearData()
    }

    override fun onSignedOut() {
        clearData()
    }

    override fun removeObserver(observer: Observer) {
        observers -= observer
    }

    /**
     * Later fetches of the same version then yield APP_UPDATE_AVAILABLE_BUT_ALREADY_NOTIFIED, and
     * appStatus itself is unchanged until then.
     */
    fun updateLatestDisplayedAppVersion() {
        latestDisplayedAppVersion = latestAppVersion
    }

    @Keep
    companion object {
        private const val LATEST_DISPLAYED_APP_VERSION = "latest_displayed_app_version"
        private const val NUMBER_OF_MAIN_FOREGROUNDS = "number_of_main_foregrounds"
    }
}
