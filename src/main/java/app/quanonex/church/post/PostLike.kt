/*
 * Holds one user's reaction to a post, with optional name and profile details.
 */
package app.quanonex.church.post

import app.quanonex.church.model.Image
import app.quanonex.church.model.LikeType

data class PostLike(
    val userId: String,
    val type: LikeType,
    val firstName: String?,
    val lastName: String?,
    val image: Image?,
    val functions: List<String> = listOf(),
    val about: String? = null,
)
