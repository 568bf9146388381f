/*
 * Holds a user's id and names for push payloads.
 */
package app.quanonex.church.notifications.push.payloads

data class PushNotificationUser(
    val _id: String,
    val firstName: String,
    val lastName: String,
)
