/*
 * Derives an Int notification id from the group id's hash.
 */
@file:JvmName("PushNotificationGroupKt")

package app.quanonex.church.notifications.push.payloads

val PushNotificationGroup.notificationId get() = _id.hashCode()
