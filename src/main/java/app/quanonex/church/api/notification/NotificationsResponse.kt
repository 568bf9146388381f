package app.quanonex.church.api.notification

import androidx.annotation.Keep
import app.quanonex.church.notifications.Notification

@Keep
data class NotificationsResponse(
    val notifications: List<Notification>,
    val nextFrom: String?
)
