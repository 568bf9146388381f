package app.quanonex.church.api.notification

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.notifications.UnreadNotification
import okhttp3.ResponseBody
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
class NotificationsApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor), NotificationsApi {
    interface Api {

        @GET("v1/notifications")
        suspend fun getNotifications(
            @Query("from") from: String?,
        ): NotificationsResponse

        @GET("v1/notifications/unread")
        suspend fun getUnreadNotifications(): List<UnreadNotification>

        @POST("v1/notifications/markasread")
        suspend fun markNotificationsAsRead(@Body body: MarkAsReadBody): ResponseBody

    }

    private val api: Api = retrofit.create()

    override suspend fun getNotifications(from: String?): NotificationsResponse =
        withExceptionHandler {
            api.getNotifications(from)
        }

    override suspend fun getUnReadNotifications(): List<UnreadNotification> =
        withExceptionHandler {
            api.getUnreadNotifications()
        }

    override suspend fun markAsRead(body: MarkAsReadBody): ResponseBody =
        withExceptionHandler {
            api.markNotificationsAsRead(body)
        }

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
