/*
 * Turns a post's creator into a Feed, or null if the creator id, name or image is missing.
 */
@file:JvmName("FeedKt")

package app.quanonex.church.feed

import app.quanonex.church.post.Post

fun Post.toFeed(): Feed? {
    val id = creatorId ?: return null
    val name = creatorName ?: return null
    val image = creatorImage ?: return null
    // The description is always null because a post carries no creator description.
    return Feed(
        id = id,
        name = name,
        description = null,
        image = image,
    )
}
