/*
 * Derives a group-level id and a per-request notification id for access requests.
 */
@file:JvmName("UserRequestedAccessToGroupPayloadKt")

package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

/**
 * Leaves out userId, so every request to one group shares it.
 */
val UserRequestedAccessToGroupPayload.groupNotificationId get() = (groupId + NotificationType.USER_REQUESTED_ACCESS_TO_GROUP).hashCode()
/**
 * Includes userId, so each requester within a group gets a distinct id.
 */
val UserRequestedAccessToGroupPayload.notificationId get() = (groupId + userId + NotificationType.USER_REQUESTED_ACCESS_TO_GROUP).hashCode()
