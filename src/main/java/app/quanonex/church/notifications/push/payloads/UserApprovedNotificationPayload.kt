/*
 * Payload for a user-approved push that carries only its notification type.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

/**
 * Callers may pass another type; with no argument it is USER_APPROVED.
 */
data class UserApprovedNotificationPayload(
    override val notificationType: NotificationType = NotificationType.USER_APPROVED
): PushNotificationPayload(notificationType = notificationType)
