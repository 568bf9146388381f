package app.quanonex.church.api.notificationsettings

import androidx.annotation.Keep

import app.quanonex.church.model.NotificationSettings

@Keep
interface NotificationSettingsApi {

    /**
     * Gets the user's notification settings.
     */
    suspend fun getNotificationSettings(): NotificationSettings

    /**
     * Stores the token that the get and update calls send. Set it before calling them, because the
     * calls themselves take no credentials.
     */
    fun setAccessToken(accessToken: String?)

    /**
     * Updates the user's notification settings.
     */
    suspend fun updateNotificationSettings(
        notificationSettings: NotificationSettings
    ): NotificationSettings
}
