/*
 * Optional inputs for the post detail page: the group and post may arrive as objects or as bare
 * ids, and every field defaults to null or false.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.model.Group
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostType

data class PostDetailParameters(
    val group: Group? = null,
    val groupId: String? = null,
    val post: Post? = null,
    val postId: String? = null,
    val postType: PostType? = null,
    val commentId: String? = null,
    val createComment: Boolean = false,
    val showComments: Boolean = false,
    val closePageTransitionType: TransitionType? = null,
    val isFromPushNotification: Boolean = false
)
