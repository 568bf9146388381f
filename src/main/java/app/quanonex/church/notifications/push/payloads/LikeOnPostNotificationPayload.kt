/*
 * Identifies a liked post by group and post ids, plus like type and liker.
 */
package app.quanonex.church.notifications.push.payloads

import app.quanonex.church.model.LikeType
import app.quanonex.church.notifications.NotificationType

/**
 * Type defaults to POST_LIKED; callers may override it.
 */
data class LikeOnPostNotificationPayload(
    val groupId: String,
    val postId: String,
    val likeType: LikeType,
    val likeCreator: LikeCreator,
    override val notificationType: NotificationType = NotificationType.POST_LIKED
) : PushNotificationPayload(notificationType)
