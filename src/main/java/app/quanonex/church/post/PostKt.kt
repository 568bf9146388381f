/*
 * Builds Post values for posts still being composed (concepts) and for a loading placeholder, and
 * derives display facts from a Post through extension properties. The message extension picks
 * between a home-group greeting, a first-post text and the stored message. updateSharedGroup
 * rebuilds the SharedGroup from fresher group data. It puts the result on the first shared post
 * when there is one, else on the post itself.
 */
package app.quanonex.church.post

import android.content.Context

import app.quanonex.church.R
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.toLocalDate
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.firstPostInHomeGroupMessage

import kotlin.random.Random

fun createConceptPost(
    group: Group,
    creatorId: String?,
    creatorName: String?,
    creatorImage: Image?,
    fundraiser: PostFundraiser?,
    sharedPost: Post?,
    sharedGroup: SharedGroup?,
    contentType: PostContentType,
    message: String?,
    linkPreviews: List<LinkPreview>,
    localVideos: List<LocalVideo>,
    localImages: List<LocalImage>,
    localPdfs: List<LocalPdf>,
): Post {
    // Random.nextInt can be negative, so an id can read like concept_-42.
    val conceptId = "concept_" + Random.nextInt().toString()
    // Both timestamps are empty and equal, so isEdited is false for a concept. A restricted group
    // yields a GROUP post, any other group a USER post. A null sharedPost leaves sharedPosts
    // empty.
    return Post(
        isConcept = true,
        createdAt = "",
        updatedAt = "",
        _id = conceptId,
        type = if (group.isRestricted) PostType.GROUP else PostType.USER,
        contentType = contentType,
        groupId = group._id,
        groupName = group.name,
        creatorId = creatorId,
        creatorName = creatorName,
        creatorImage = creatorImage,
        fundraiser = fundraiser,
        sharedPostId = sharedPost?._id,
        sharedPosts = listOfNotNull(sharedPost),
        sharedGroupId = sharedGroup?.id,
        sharedGroup = sharedGroup,
        message = message,
        linkPreviews = linkPreviews,
        localVideos = localVideos,
        localImages = localImages,
        localPdfs = localPdfs,
    )
}

/**
 * This is a placeholder row with the fixed id "loading". Only isLoadingIndicator marks it as not a
 * real post.
 */
fun createLoadingIndicatorPost(): Post {
    // Empty, equal timestamps keep isEdited false for the placeholder too.
    return Post(
        createdAt = "",
        updatedAt = "",
        _id = "loading",
        type = PostType.GROUP,
        groupId = "",
        groupName = "",
        creatorId = null,
        creatorName = null,
        creatorImage = null,
        message = null,
        isLoadingIndicator = true
    )
}

/**
 * A null creatorName falls back to the deleted-user text for USER posts and to the deleted-source
 * text for every other type.
 */
fun Post.creatorName(context: Context): String = creatorName ?: context.getString(if (type == PostType.USER) R.string.deleted_user else R.string.deleted_source)
/**
 * Giving posts split on whether a fundraiser is set, so at most one of hasCharities and
 * hasFundraiser is true, and both are false for other content types.
 */
val Post.hasCharities: Boolean get() = hasGivingContent && fundraiser == null
val Post.hasFundraiser: Boolean get() = hasGivingContent && fundraiser != null
val Post.hasGivingContent: Boolean get() = contentType == PostContentType.GIVING
val Post.hasImagesAndVideos: Boolean get() = imagesAndVideos.isNotEmpty()
val Post.hasLinkPreviews: Boolean get() = linkPreviews.isNotEmpty()
/**
 * Counts PDFs whether they come with the post or are still local.
 */
val Post.hasPdfs: Boolean get() = pdfs.isNotEmpty() || localPdfs.isNotEmpty()
val Post.hasSharedGroup: Boolean get() = sharedGroupId != null
val Post.hasSharedPost: Boolean get() = sharedPostId != null
/**
 * Keeps this order: post images, local images, post videos, local videos.
 */
val Post.imagesAndVideos: List<ImageOrVideo> get() = images + localImages + videos + localVideos
/**
 * Derived from the id alone, so the same post always maps to the same notification id.
 */
val Post.notificationId: Int get() = _id.hashCode()
/**
 * Only the first entry of sharedPosts is treated as the shared post.
 */
val Post.sharedPost: Post? get() = sharedPosts.firstOrNull()

/**
 * Compares the raw strings, not parsed times.
 */
val Post.isEdited: Boolean get() = createdAt != updatedAt
val Post.isExistingButEditingPost: Boolean get() = !isConcept && isEditing
/**
 * A post counts as read once it has no postPlacedInGroupNotificationId.
 */
val Post.isRead: Boolean get() = postPlacedInGroupNotificationId == null

fun Post.message(context: Context, church: Church): String? {
    // A non-blank description is prefixed with a blank line; otherwise nothing is inserted.
    val formattedDescription = if (groupDescription.isNotNullOrBlank()) "\n\n${groupDescription}" else ""
    // If createdAt cannot be parsed to a date, the raw string is shown as is.
    val date = createdAt.toLocalDate()?.toShortStyleString(context) ?: createdAt
    // The home-group greeting takes priority over the generic first-post text. Posts that are not
    // first in their group return the stored message, which may be null.
    return if (isFirstInGroup && isInHomeGroup) {
        church.denomination.firstPostInHomeGroupMessage(context, groupName)
    } else if (isFirstInGroup) {
        // Format arguments are the creator name (with its deleted fallback), the date, then the
        // description.
        context.getString(R.string.first_post_in_group_message, creatorName(context), date, formattedDescription)
    } else {
        message
    }
}

/**
 * With only post passed, the shared group keeps its values, but isLoading is reset to false.
 */
fun Post.Companion.updateSharedGroup(
    post: Post,
    isLoading: Boolean = false,
    isDeleted: Boolean = false,
    groupMemberState: GroupMemberState? = null,
    group: Group? = null
): Post {
    val sharedPost = post.sharedPost
    // isDeleted clears the group. Otherwise the post's own sharedGroup is used, falling back to
    // the shared post's. Each field prefers the fresh group value, and numberOfMembers is taken
    // from numberOfApprovedMembers.
    val postSharedGroup = (if (isDeleted) null else post.sharedGroup ?: sharedPost?.sharedGroup)
        ?.let { sharedGroup ->
            SharedGroup(
                id = sharedGroup.id,
                name = group?.name ?: sharedGroup.name,
                type = group?.type ?: sharedGroup.type,
                description = group?.description ?: sharedGroup.description,
                image = group?.image ?: sharedGroup.image,
                numberOfMembers = group?.numberOfApprovedMembers ?: sharedGroup.numberOfMembers,
                groupMemberState = groupMemberState ?: sharedGroup.groupMemberState,
                isLoading = isLoading
            )
        }

    // A shared post carries the shared group itself; otherwise the post holds it directly
    return if (sharedPost != null) {
        // Replaces sharedPosts with a one-element list, so any entries after the first are
        // dropped.
        post.copy(sharedPosts = listOf(sharedPost.copy(sharedGroup = postSharedGroup)))
    } else {
        post.copy(sharedGroup = postSharedGroup)
    }
}
