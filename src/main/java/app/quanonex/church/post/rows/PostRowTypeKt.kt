/*
 * Picks one row layout per post by testing its content flags in a fixed order, and the first match
 * wins. A loading indicator comes before everything else. Then come images and videos, PDFs, link
 * previews, charities, fundraiser, shared post, shared group and the discover-groups content type,
 * with MESSAGE_ONLY as the fallback. A post with both images and a PDF gets IMAGES_AND_VIDEOS, so
 * only its gallery row is used.
 */
@file:JvmName("PostRowTypeKt")

package app.quanonex.church.post.rows

import app.quanonex.church.post.Post
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.hasCharities
import app.quanonex.church.post.hasFundraiser
import app.quanonex.church.post.hasImagesAndVideos
import app.quanonex.church.post.hasLinkPreviews
import app.quanonex.church.post.hasPdfs
import app.quanonex.church.post.hasSharedGroup
import app.quanonex.church.post.hasSharedPost

val Post.rowType: PostRowType get() {
    return when {
        isLoadingIndicator -> PostRowType.LOADING
        hasImagesAndVideos -> PostRowType.IMAGES_AND_VIDEOS
        hasPdfs -> PostRowType.PDFS
        hasLinkPreviews -> PostRowType.LINK_PREVIEWS
        hasCharities -> PostRowType.CHARITIES
        hasFundraiser -> PostRowType.FUNDRAISER
        hasSharedPost -> PostRowType.SHARED_POST
        hasSharedGroup -> PostRowType.SHARED_GROUP
        contentType == PostContentType.DISCOVER_GROUPS -> PostRowType.SHARED_DISCOVER_GROUPS
        else -> PostRowType.MESSAGE_ONLY
    }
}
