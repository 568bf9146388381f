/*
 * Holds one notification's data; a null readAt means unread, and most references are optional, so
 * rendering code must handle their absence.
 */
package app.quanonex.church.notifications

import app.quanonex.church.model.LikeType
import org.joda.time.DateTime

data class Notification(
    val id: String,
    val createdAt: DateTime,
    val readAt: DateTime?,
    val type: NotificationType,
    val sender: NotificationSender?,
    val group: NotificationGroup?,
    val post: NotificationPost?,
    val commentId: String?,
    val likeType: LikeType?,
    val postIdOfFirstPostInHomeGroup: String?,
    val homeGroupId: String?,
    val numberOfOthers: Int?,
)
