/*
 * Describes one feed post as a single immutable value that mixes server data with client-only
 * state. Server data covers identity, timestamps, group, creator, text and remote media. Local
 * media lists, compression and upload progress, an exception and flags for drafts, editing and a
 * loading placeholder track work still on the device. Every property is read-only, so any change
 * means building a new value, usually with the generated copy.
 */
package app.quanonex.church.post

import app.quanonex.church.model.Image
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.Video

/**
 * Only ten properties have no default and must be given; every list and the map start empty and
 * both counters start at zero. Shared posts nest as further Post values. Because this is a data
 * class, equality covers all properties, including nested posts and media, and lookups in
 * compressProgressByMedia depend on how Media implements equals and hashCode.
 */
data class Post(
    val isConcept: Boolean = false,
    val isEditing: Boolean = false,
    val _id: String,
    val type: PostType,
    val contentType: PostContentType = PostContentType.NORMAL,
    val createdAt: String,
    val updatedAt: String,
    val groupId: String,
    val groupName: String,
    val groupDescription: String? = null,
    val creatorId: String?,
    val creatorName: String?,
    val creatorImage: Image?,
    val fundraiser: PostFundraiser? = null,
    val sharedPostId: String? = null,
    val sharedPosts: List<Post> = listOf(),
    val sharedGroupId: String? = null,
    val sharedGroup: SharedGroup? = null,
    val message: String?,
    val images: List<Image> = listOf(),
    val videos: List<Video> = listOf(),
    val pdfs: List<RemotePdf> = listOf(),
    val linkPreviews: List<LinkPreview> = listOf(),
    val numberOfComments: Int = 0,
    val isFirstInGroup: Boolean = false,
    val isInHomeGroup: Boolean = false,
    val canEdit: Boolean = false,
    val hasTruncatedMessage: Boolean = false,
    val postPlacedInGroupNotificationId: String? = null,
    val likes: PostLikeInfo? = null,
    val localVideos: List<LocalVideo> = listOf(),
    val localImages: List<LocalImage> = listOf(),
    val localPdfs: List<LocalPdf> = listOf(),
    val hasStartedUploading: Boolean = false,
    val compressProgressByMedia: Map<Media, Int> = mapOf(),
    val uploadProgress: Int = 0,
    val exception: Exception? = null,
    val isLoadingIndicator: Boolean = false
) {
    companion object { }
}
