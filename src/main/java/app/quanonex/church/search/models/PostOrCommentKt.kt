/*
 * Display helpers for PostOrComment: a creator name with fallback labels and one merged media
 * list.
 */
@file:JvmName("PostOrCommentKt")

package app.quanonex.church.search.models

import android.content.res.Resources

import app.quanonex.church.R
import app.quanonex.church.api.search.PostOrCommentType
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.post.PostType

fun PostOrComment.creatorName(resources: Resources): String {
    // A non-null creatorName is returned as is. Otherwise comments and USER posts show the
    // deleted-user string, and any other post type, including a null one, shows the deleted-source
    // string.
    return this@creatorName.creatorName ?: when (type) {
        PostOrCommentType.COMMENT -> resources.getString(R.string.deleted_user)
        PostOrCommentType.POST ->
            if (postType == PostType.USER) resources.getString(R.string.deleted_user)
            else resources.getString(R.string.deleted_source)
    }
}

/**
 * Images come first, then videos, each keeping its own order.
 */
fun PostOrComment.getImagesAndVideos(): List<ImageOrVideo> = images + videos
