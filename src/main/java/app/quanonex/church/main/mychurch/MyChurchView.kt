/*
 * Defines the contract between the church feed screen and whatever drives it. The view reads
 * everything it shows through DataSource, and it reports each user action back through Delegate.
 * The other side pushes changes into the view with the notify methods and the two navigate
 * methods. Both dataSource and delegate are mutable properties, so both must be assigned before
 * the view asks for data or reports actions. Posts are grouped into one GroupWithPostsViewModel
 * per group, and at most one of them is the selected one.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.Media
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.post.Post
import app.quanonex.church.post.SharedGroup

interface MyChurchView : DonkeyView {
    var dataSource: DataSource
    var delegate: Delegate

    interface Delegate {

        /**
         * Receives the view model the user switched to; the same view model type is passed back to
         * onLoadMorePosts when more posts of that group are needed.
         */
        fun onViewModelSelected(viewModel: GroupWithPostsViewModel)
        fun onGroupTitleClicked()
        fun onSearchButtonClicked()
        fun onUserProfileButtonClicked()
        fun onNotificationCenterButtonClicked()
        fun onCreatePostButtonClicked()
        fun onCreatePostWithMediaButtonClicked()
        fun onCreatePostWithPdfButtonClicked()
        fun onDiscoverButtonClicked()
        fun onCreateGroupButtonClicked()

        fun onSharedGroupButtonClicked(sharedGroup: SharedGroup)
        fun onRequestOrWithdrawAccessRequestButtonClicked(sharedGroup: SharedGroup)
        /**
         * Asks for the next posts of one group only, named by its view model, unlike
         * onRefreshPosts, which takes no group.
         */
        fun onLoadMorePosts(viewModel: GroupWithPostsViewModel)
        fun onRefreshPosts(showError: Boolean)
        fun onTryAgainButtonClicked(post: Post)
        fun onPostSelected(post: Post)
        fun onPostRead(post: Post)
        fun onCommentsClicked(post: Post)
        fun onLikeButtonClicked(post: Post, likeType: LikeType?)
        fun onEditPostButtonClicked(post: Post)
        fun onDeletePostButtonClicked(post: Post)
        fun onPostCreatorInfoClicked(post: Post)
        fun onPostMediaButtonClicked(post: Post, media: Media)
        fun onWebLinkPreviewButtonClicked(response: LinkPreviewResponse)
        fun onCreateCommentClicked(post: Post)
        fun onGiveToCharitiesButtonClicked()
        fun onGiveToFundraiserButtonClicked(fundraiser: PostFundraiser)
        fun onSharePostInGroupClicked(group: Group, post: Post)
    }

    interface DataSource {

        fun church(): Church

        /**
         * One entry per group shown; selectedViewModel is expected to be one of these or null.
         */
        fun viewModels(): List<GroupWithPostsViewModel>
        /**
         * Null while no group is selected, e.g. before the groups are loaded.
         */
        fun selectedViewModel(): GroupWithPostsViewModel?
        fun isLoadingGroups(): Boolean

        fun hasUnreadNotifications(): Boolean

        /**
         * Groups in which the user may create posts, used alongside canCreateGroups and
         * canSeeGroups to decide which create and browse actions to offer.
         */
        fun groupsWithPermissionToCreatePosts(): List<Group>
        fun canCreateGroups(): Boolean
        fun canSeeGroups(): Boolean

        /**
         * Returns null when no group matches the given id, so callers must handle a missing group.
         */
        fun getGroupById(groupId: String): Group?
        fun sharePostUrl(post: Post): String

        /**
         * Read state per post, which notifyUnreadPostsUpdated tells the view to show again.
         */
        fun isRead(post: Post): Boolean
    }

    fun navigateToNotificationCenterPage()

    fun notifyPostCreating()
    fun notifyUnreadPostsUpdated()
    /**
     * Takes a nullable group id, so an update need not name a single group.
     */
    fun notifyPostsUpdated(groupId: String?)

    /**
     * The callback takes an untyped Any, so the receiver has to check what it was given.
     */
    fun navigateToFeedDetailPage(inputChange: (Any) -> Unit)
}
