/*
 * Request body for editing a comment; the comment id travels in the URL instead.
 */
package app.quanonex.church.api.comment

import androidx.annotation.Keep

@Keep
data class UpdateCommentBody(
    val message: String,
)
