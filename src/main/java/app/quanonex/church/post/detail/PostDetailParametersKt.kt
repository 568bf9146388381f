/*
 * Turns the parameters into integer notification ids, using the object's notificationId when it is
 * present and the bare id string otherwise.
 */
@file:JvmName("PostDetailParametersKt")

package app.quanonex.church.post.detail

import app.quanonex.church.model.notificationId
import app.quanonex.church.post.notificationId

/**
 * This is null when both post and postId are null, and postId is ignored whenever post is set.
 */
val PostDetailParameters.postNotificationId: Int?
    get() = (if (post != null) post.notificationId else postId)?.hashCode()

val PostDetailParameters.groupNotificationId: Int?
    get() = (if (group != null) group.notificationId else groupId)?.hashCode()
