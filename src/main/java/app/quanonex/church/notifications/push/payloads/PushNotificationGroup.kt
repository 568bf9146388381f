/*
 * Holds a group's id and display name for push payloads.
 */
package app.quanonex.church.notifications.push.payloads

data class PushNotificationGroup(
    val _id: String,
    val name: String,
)
