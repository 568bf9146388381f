/*
 * Holds the user and group named in an access-granted push, under a fixed notification type.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class UserAccessGrantedToGroupNotificationPayload(
    val userId: String,
    val userFirstName: String,
    val userLastName: String,
    val groupId: String,
    val groupName: String,
): PushNotificationPayload(
    notificationType = NotificationType.USER_ACCESS_GRANTED_TO_GROUP,
) {
    /**
     * Depends on groupId alone, so grants to different users in one group get equal ids.
     */
    val notificationId: Int get() = (groupId + NotificationType.USER_ACCESS_GRANTED_TO_GROUP).hashCode()
}
