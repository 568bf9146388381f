/*
 * Bundles the optional inputs for opening the create-or-edit post screen; every property has a
 * default, so callers set only what applies, and only the message can be reassigned after
 * construction.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.model.Group
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.SharedGroup

data class CreateOrEditPostParameters(
    val createPostStyle: CreatePostStyle = CreatePostStyle.NORMAL,
    val group: Group? = null,
    val post: Post? = null,
    val fundraiser: PostFundraiser? = null,
    val sharedPost: Post? = null,
    val sharedGroup: SharedGroup? = null,
    val contentType: PostContentType = PostContentType.NORMAL,
    var message: String? = null
)
