/*
 * Carries a post and its target group for a push typed POST_PLACED_IN_GROUP.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.notifications.NotificationType

data class PostPlacedInGroupNotificationPayload(
    val post: PushNotificationPost,
    val group: PushNotificationGroup,
) : PushNotificationPayload(NotificationType.POST_PLACED_IN_GROUP)
