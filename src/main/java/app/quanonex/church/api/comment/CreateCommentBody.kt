/*
 * Request body for creating a comment, naming the target post and the comment text.
 */
package app.quanonex.church.api.comment

import androidx.annotation.Keep

@Keep
data class CreateCommentBody(
    val postId: String,
    val message: String,
)
