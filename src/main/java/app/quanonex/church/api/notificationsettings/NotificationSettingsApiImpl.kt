/*
 * Implements NotificationSettingsApi over HTTP. Retrofit generates the nested Api interface, and
 * each suspend method runs a single Retrofit call inside withExceptionHandler from BackendClient.
 * The access token goes into the same AuthorizationInterceptor instance that is handed to the
 * BackendClient constructor.
 */
package app.quanonex.church.api.notificationsettings

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.NotificationSettings

import retrofit2.http.PATCH
import retrofit2.http.Body
import retrofit2.http.GET

@Keep
class NotificationSettingsApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor), NotificationSettingsApi {

    /**
     * Retrofit.create builds this implementation from the annotations on Api. It runs once per
     * instance, after the BackendClient constructor has finished.
     */
    private val api = retrofit.create(Api::class.java)

    override suspend fun getNotificationSettings() = withExceptionHandler {
        api.getNotificationSettings()
    }

    /**
     * The token is stored in the interceptor shared with the superclass, because that exact
     * instance was passed to BackendClient.
     */
    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    override suspend fun updateNotificationSettings(
        notificationSettings: NotificationSettings
    ) = withExceptionHandler {
        api.updateNotificationSettings(notificationSettings)
    }

    /**
     * Both endpoints use the relative path v1/notificationsettings. PATCH sends the settings as
     * the request body and returns the settings from the response.
     */
    interface Api {

        @GET("v1/notificationsettings")
        suspend fun getNotificationSettings(): NotificationSettings

        @PATCH("v1/notificationsettings")
        suspend fun updateNotificationSettings(
            @Body notificationSettings: NotificationSettings
        ): NotificationSettings
    }
}
