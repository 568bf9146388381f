/*
 * Post reference; its creatorId marks comments on the signed-in user's own post.
 */
package app.quanonex.church.notifications

import app.quanonex.church.post.PostType

data class NotificationPost(
    val id: String,
    val creatorId: String?,
    val type: PostType?,
)
