/*
 * Base type whose subclasses each fix or pass their NotificationType.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

sealed class PushNotificationPayload(open val notificationType: NotificationType)
