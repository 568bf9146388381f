/*
 * Gives the added-to-group payload a notification id, under a fixed JVM facade name.
 */
@file:JvmName("UserAddedToGroupNotificationPayloadKt")

package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

/**
 * Derived from group._id alone, so the admin does not affect it.
 */
val UserAddedToGroupNotificationPayload.notificationId: Int get() = (group._id + NotificationType.USER_ADDED_TO_GROUP).hashCode()
