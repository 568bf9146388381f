/*
 * Comment operations on posts, all suspending, plus a setter for the access token.
 */
package app.quanonex.church.api.comment

import androidx.annotation.Keep
import app.quanonex.church.model.Comment

@Keep
interface CommentApi {
    suspend fun getComments(postId: String): List<Comment>
    suspend fun createComment(postId: String, message: String): Comment
    suspend fun updateComment(commentId: String, message: String): Comment
    suspend fun deleteComment(commentId: String)

    /**
     * Nullable, so callers may pass null.
     */
    fun setAccessToken(accessToken: String?)
}
