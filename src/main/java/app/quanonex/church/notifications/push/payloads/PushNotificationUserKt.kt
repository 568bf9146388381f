/*
 * Builds "first last" display names and Int ids hashed from user ids.
 */
@file:JvmName("PushNotificationUserKt")

package app.quanonex.church.notifications.push.payloads

val PushNotificationUser.name get() = "${firstName} ${lastName}"

val PushNotificationUser.notificationId get() = _id.hashCode()
