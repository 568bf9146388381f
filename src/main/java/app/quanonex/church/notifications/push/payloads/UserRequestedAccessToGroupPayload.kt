/*
 * Holds the group and the requesting user for an access-request push; its notification ids are
 * extensions in UserRequestedAccessToGroupPayloadKt.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class UserRequestedAccessToGroupPayload(
    val groupId: String,
    val groupName: String,
    val userId: String,
    val userFirstName: String,
    val userLastName: String
): PushNotificationPayload(
    notificationType = NotificationType.USER_REQUESTED_ACCESS_TO_GROUP,
)
