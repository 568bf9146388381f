/*
 * Pairs the admin and the group behind an added-to-group push; its notification id comes from an
 * extension in UserAddedToGroupNotificationPayloadKt.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class UserAddedToGroupNotificationPayload(
    val admin: PushNotificationUser,
    val group: PushNotificationGroup
) : PushNotificationPayload(
    notificationType = NotificationType.USER_ADDED_TO_GROUP
)
