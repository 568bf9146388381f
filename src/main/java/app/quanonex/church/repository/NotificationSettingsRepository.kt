/*
 * Keeps the user's notification settings in memory, sends edits to the notification settings API
 * after a one-second debounce, and counts push-permission page displays and denials in encrypted
 * preferences. An edit sets notificationSettings at once, and a delayed job then sends it. If that
 * request fails, the job restores previousNotificationSettings, tells observers and posts an error
 * event. loadNotificationSettings fills both copies, and the session callbacks clear them or pass
 * new access tokens to the API. Both counters are read once at construction and written back on
 * each change.
 */
package app.quanonex.church.repository

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.quanonex.church.api.notificationsettings.NotificationSettingsApi
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.launchWithSupervisorScopeAndReturnJob
import app.quanonex.church.common.extension.eventbus.postEvent
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.NotificationSettings
import coroutines.createScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

class NotificationSettingsRepository(private val notificationSettingsApi: NotificationSettingsApi, private val encryptedPreferences: SharedPreferences, private val session: Session) : SessionRepository.Observer, NotificationSettingsRepositorySubject, CoroutineScope by createScope() {

    /**
     * Set at once by updateNotificationSettings(settings), before the server confirms; null until
     * loaded and after the session ends.
     */
    var notificationSettings: NotificationSettings? = null
        private set

    interface Observer {
        fun onUpdateNotificationSettingsFailed() {
            // empty default implementation
        }
    }

    @Keep
    companion object {
        private const val NUMBER_OF_ASK_OR_ENABLE_PUSH_DISPLAYS_FROM_MAIN = "number_of_ask_or_enable_push_displays_from_main"
        private const val NUMBER_OF_PUSH_PERMISSION_DENIALS = "number_of_push_permission_denials"
    }

    /**
     * Last value the API returned, kept so a failed update can roll back to it.
     */
    private var previousNotificationSettings: NotificationSettings? = null
    /**
     * Pending debounced update; each new edit cancels it and replaces it.
     */
    private var updateNotificationSettingsJob: Job? = null
    /**
     * Read-only set that add and remove replace rather than change, so the forEach in the failure
     * path walks a set that cannot change under it.
     */
    private var observers = setOf<Observer>()

    /**
     * Falls back to 0 when the key is missing or holds a non-Int value, which makes getInt throw
     * ClassCastException.
     */
    private var numberOfAskOrEnablePushDisplays = try {
        if (encryptedPreferences.contains(NUMBER_OF_ASK_OR_ENABLE_PUSH_DISPLAYS_FROM_MAIN)) {
            encryptedPreferences.getInt(NUMBER_OF_ASK_OR_ENABLE_PUSH_DISPLAYS_FROM_MAIN, 0)
        } else {
            0
        }
    } catch (e: ClassCastException) {
        0
    }

    private var numberOfPushPermissionDenials = try {
        if (encryptedPreferences.contains(NUMBER_OF_PUSH_PERMISSION_DENIALS)) {
            encryptedPreferences.getInt(NUMBER_OF_PUSH_PERMISSION_DENIALS, 0)
        } else {
            0
        }
    } catch (e: ClassCastException) {
        0
    }

    private suspend fun updateNotificationSettings() {
        // Nothing is sent when no settings are held, for example after sign-out cleared them while
        // the job waited.
        val notificationSettings = notificationSettings ?: return
        try {
            session.withAccessToken {
                this.notificationSettings = notificationSettingsApi.updateNotificationSettings(notificationSettings)
                previousNotificationSettings = this.notificationSettings
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If editing A to B fails, notificationSettings goes back to A.
            this.notificationSettings = previousNotificationSettings
            observers.forEach { observer ->
                observer.onUpdateNotificationSettingsFailed()
            }
            postEvent(DonkeyError(e, ErrorMessageType.UPDATE_NOTIFICATION_SETTINGS_FAILED))
        }
    }

    fun updateNotificationSettings(notificationSettings: NotificationSettings) {
        launchWithSupervisorScope(Dispatchers.Default) {
            this@NotificationSettingsRepository.notificationSettings = notificationSettings
            // Debounce: a newer change replaces a pending update
            updateNotificationSettingsJob?.cancelAndJoin()
            updateNotificationSettingsJob = launchWithSupervisorScopeAndReturnJob(Dispatchers.Default) {
                // With two edits 500 ms apart, the first job is cancelled during this delay, so
                // only one request is sent, carrying the second value.
                delay(1000)
                updateNotificationSettings()
            }
        }
    }

    suspend fun loadNotificationSettings(): NotificationSettings = session.withAccessToken {
        notificationSettingsApi.getNotificationSettings().also {
            this.notificationSettings = it
            previousNotificationSettings = it
        }
    }

    private fun clearNotificationSettings() {
        notificationSettings = null
        previousNotificationSettings = null
    }

    private fun setNumberOfAskOrEnablePushDisplays(value: Int) {
        numberOfAskOrEnablePushDisplays = value
        encryptedPreferences.edit().putInt(NUMBER_OF_ASK_OR_ENABLE_PUSH_DISPLAYS_FROM_MAIN, value).apply()
    }

    fun askOrEnablePushPermissionPageIsDisplayed() {
        setNumberOfAskOrEnablePushDisplays(numberOfAskOrEnablePushDisplays + 1)
    }

    /**
     * True only while the count is 0 or 1, so it turns false after the page has been displayed
     * twice.
     */
    val canAskOrEnablePushPermission: Boolean
        get() = listOf(0, 1).contains(numberOfAskOrEnablePushDisplays)

    private fun setNumberOfPushPermissionDenials(value: Int) {
        numberOfPushPermissionDenials = value
        encryptedPreferences.edit().putInt(NUMBER_OF_PUSH_PERMISSION_DENIALS, value).apply()
    }

    fun userHasDeniedPushPermissions() {
        setNumberOfPushPermissionDenials(numberOfPushPermissionDenials + 1)
    }

    /**
     * A single recorded denial is enough to turn this false.
     */
    val canAskForPushPermission: Boolean
        get() = numberOfPushPermissionDenials == 0

    /**
     * A set holds each observer once; the early return skips rebuilding it on a duplicate add.
     */
    override fun addObserver(observer: Observer) {
        if (observer in observers) {
            return
        }
        observers += observer
    }

    /**
     * Keeps the API client's token in step with the session, passing null through unchanged.
     */
    override fun onAccessTokenUpdated(accessToken: String?) {
        notificationSettingsApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        clearNotificationSettings()
    }

    override fun onSessionInvalidated() {
        clearNotificationSettings()
    }

    override fun onSignedOut() {
        clearNotificationSettings()
    }

    override fun removeObserver(observer: Observer) {
        observers -= observer
    }
}
