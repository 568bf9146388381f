/*
 * Holds the group shown in an access-denied push, under a fixed notification type.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class UserAccessDeniedToGroupNotificationPayload(
    val groupId: String,
    val groupName: String
): PushNotificationPayload(
    notificationType = NotificationType.USER_ACCESS_DENIED_TO_GROUP,
) {
    /**
     * The same groupId always gives the same id, and the user plays no part in it.
     */
    val notificationId: Int get() = (groupId + NotificationType.USER_ACCESS_DENIED_TO_GROUP).hashCode()
}
