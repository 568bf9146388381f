/*
 * Summarises a post's reactions for display: own reaction, total, leading types and one other
 * liker.
 */
package app.quanonex.church.post

import app.quanonex.church.model.LikeType

data class PostLikeInfo(
    val likeFromSignedInUser: LikeType? = null,
    val totalLikeCount: Int = 0,
    val mostPopularLikes: List<LikeType> = listOf(),
    val mostRecentLikerNameOtherThanSignedInUser: String? = null
)
