/*
 * Defines the contract between a post detail screen and the code that drives it. The screen reads
 * what it shows through a DataSource and reports user actions through an optional Delegate. The
 * driving code calls the view's own methods to navigate, ask for delete confirmation or push
 * updated likes. Both nested interfaces are reached through mutable properties, so either can be
 * replaced at runtime.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.model.Church
import app.quanonex.church.model.Comment
import app.quanonex.church.model.Group
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.Media
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.PostType
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.user.MinimalUser

interface PostDetailView : DonkeyView {

    // Dependencies

    val parameters: PostDetailParameters

    /**
     * Non-null, so a DataSource must be supplied before any of its getters can be called.
     */
    var dataSource: DataSource

    /**
     * Nullable, so the view may have no receiver for user actions.
     */
    var delegate: Delegate?

    fun navigateBack(transitionType: TransitionType)

    /**
     * The handler receives an untyped result, so receivers must cast it themselves.
     */
    fun navigateToFeedDetailPage(handler: (Any) -> Unit)

    fun navigateToPostDetailPage(handler: (Any) -> Unit)

    fun navigateToReportUGCPage(handler: (Any) -> Unit)

    fun navigateToCommentsSections(shouldShow: Boolean)

    /**
     * Suspends until the user answers, letting a caller await the Boolean inline before it
     * deletes.
     */
    suspend fun confirmDeletePost(): Boolean

    suspend fun confirmDeleteComment(): Boolean

    fun notifyLikesUpdated(likes: List<PostLike>)

    // Data Source

    interface DataSource {

        // General

        fun isLoading(): Boolean

        // Post

        fun church(): Church

        // Nullable, since a post need not belong to a group.
        fun group(): Group?

        fun post(): Post?

        fun sharePostUrl(post: Post): String

        fun canShowOriginalPost(): Boolean

        fun groupsWithPermissionToCreatePosts(): List<Group>

        fun canEditOrDeletePost(): Boolean

        fun isDeletingPost(): Boolean

        fun postType(): PostType

        // Report UGC

        fun canReportUGC(): Boolean

        // Comments

        fun isLoadingComments(): Boolean

        fun comments(): List<Comment>

        fun canCreateOrEditComment(): Boolean

        fun isCreatingOrUpdatingComment(): Boolean

        fun isEditingComment(): Boolean

        // Current draft text of the comment being written or edited; the Delegate receives changes
        // through onCommentMessageChanged.
        fun commentMessage(): String

        fun isKeyboardVisible(): Boolean

        // Null when no comment is to be highlighted.
        fun highlightedCommentId(): String?

    }

    // Delegate

    interface Delegate {

        // Post

        fun onBackButtonClicked()
        fun onMediaButtonClicked(media: Media)
        fun onEditPostButtonClicked()
        fun onDeletePostButtonClicked()
        fun onRefresh()
        fun onGroupNameClicked()
        fun onSharePostGroupNameClicked(post: Post)
        fun onSharePostCreatorInfoClicked(post: Post)
        fun onCreatorInfoClicked()
        /**
         * Two separate callbacks for one SharedGroup distinguish a tap on the group from a tap on
         * its action button.
         */
        fun onSharedGroupButtonClicked(sharedGroup: SharedGroup)
        fun onSharedGroupActionButtonClicked(sharedGroup: SharedGroup)
        fun onSharedDiscoverGroupsButtonClicked()
        fun onShowOriginalPostButtonClicked(post: Post)
        fun onShowMoreMediaButtonClicked(media: Media)
        fun onSharePostInGroupClicked(group: Group, post: Post)

        // Fundraiser

        fun onGiveToFundraiserButtonClicked(fundraiser: PostFundraiser)

        fun onGiveToCharitiesButtonClicked()

        // Like / Share

        fun onLikeButtonClicked(likeType: LikeType?)

        fun onLikeCreatorClicked(user: MinimalUser)

        fun onShowLikesButtonClicked()

        fun onWebLinkPreviewButtonClicked(response: LinkPreviewResponse)

        // Report UGC

        fun onReportUGCButtonClicked()

        // Comments

        fun onCreateOrEditCommentButtonClicked()

        /**
         * Counterpart of onEditCommentClicked, used while isEditingComment is true.
         */
        fun onCancelEditCommentClicked()

        fun onEditCommentClicked(comment: Comment)

        fun onDeleteCommentClicked(comment: Comment)

        /**
         * Receives each edit to the draft comment text.
         */
        fun onCommentMessageChanged(message: String)

        fun onCommentCreatorClicked(comment: Comment)

    }
}
