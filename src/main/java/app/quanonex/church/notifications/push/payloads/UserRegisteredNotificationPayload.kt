/*
 * Describes a newly registered user for a push.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class UserRegisteredNotificationPayload(
    val _id: String,
    val firstName: String,
    val lastName: String
) : PushNotificationPayload(
    notificationType = NotificationType.USER_REGISTERED
) {
    /**
     * Joins the names with one space: "Ann" and "Lee" give "Ann Lee".
     */
    val name get() = "$firstName $lastName"

    /**
     * Stable for each user _id.
     */
    val notificationId: Int get() = (_id + NotificationType.USER_REGISTERED).hashCode()
}
