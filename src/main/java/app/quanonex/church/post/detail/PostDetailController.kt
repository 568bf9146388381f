/*
 * Drives the post detail screen: it supplies the view with the post, its group, comments, likes
 * and flags, and turns the view's button events into repository calls and navigation. Screen
 * parameters seed the group and post, and onViewCreate starts a parallel load of groups, group,
 * post and comments that then marks notifications as read and may scroll to the comments.
 * Observers on the post and comment repositories are added in onViewResume and removed in
 * onViewPause, so updates redraw the screen only while it is visible. Background work changes the
 * controller's fields and then calls view.notifyDataChanged so the view reads the new state
 * through the DataSource methods.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.Give
import app.quanonex.church.deeplink.ShareDiscoverGroups
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.feed.detail.FeedDetailController
import app.quanonex.church.feed.toFeed
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.model.Church
import app.quanonex.church.model.Comment
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.Media
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.isHome
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.PostType
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.isStart
import app.quanonex.church.post.sharedPost
import app.quanonex.church.post.toMinimalUser
import app.quanonex.church.post.updateSharedGroup
import app.quanonex.church.reportugc.ReportUGCController
import app.quanonex.church.repository.CommentRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.PostRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.detail.UserDetailParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class PostDetailController(

        val view: PostDetailView,
        private val church: Church,
        private val shareUrlBuilder: ShareUrlBuilder,
        val groupRepository: GroupRepository,
        val postRepository: PostRepository,
        val commentRepository: CommentRepository,
        private val notificationRepository: NotificationRepository,
        private val deepLinkRepository: DeepLinkRepository,
        private val userDetailRepository: UserDetailRepository,
        private val pdfRepository: PdfRepository,
        sessionRepository: SessionRepository

) : DonkeyController(view, sessionRepository),
        PostDetailView.DataSource,
        PostDetailView.Delegate,
        PostRepository.Observer,
        CommentRepository.Observer
{
    //region Properties

    private var editingComment: Comment? = null

    // True while a comment is being sent. The setter redraws the view on every assignment, so
    // callers only assign it.
    private var isCreatingOrUpdatingComment: Boolean = false
        set(value) {
            field = value
            view.notifyDataChanged()
        }

    // True while a post delete is running. Its setter redraws the view the same way.
    private var isDeletingPost: Boolean = false
        set(value) {
            field = value
            view.notifyDataChanged()
        }

    // Set only in loadGroupAndPostAndCommentsAndMarkAsRead and returned to the view without a
    // redraw from its own setter.
    private var isLoading: Boolean = false

    private var isLoadingComments: Boolean = false

    // Parameters are read once at construction. The id fields below stay fixed and act as
    // fallbacks when group or post is still null.
    private val parameters = view.parameters

    // Mutable: replaced by loading, repository observers, state restore, or a caller that opens
    // this page and sets it directly.
    internal var group = parameters?.group

    private val groupId = parameters?.groupId

    internal var post = parameters?.post

    private val postId = parameters?.postId

    // One-shot flag: cleared by navigateToCommentsSectionIfNeeded after its first navigation.
    // isKeyboardVisible also reports it.
    private var createComment = parameters?.createComment ?: false

    private var showComments = parameters?.showComments ?: false

    // Handed to the view unchanged so it can mark one comment.
    private val highlightedCommentId = parameters?.commentId

    private val closePageTransitionType = parameters?.closePageTransitionType

    //endregion

    //region DataSource variables

    private var commentMessage: String = ""

    // Filled only by getLikes and reused to build the user list when a liker is opened.
    private var likes: List<PostLike> = emptyList()

    //endregion

    //region Computed properties

    private val canCreateOrEditComment: Boolean get() = commentMessage.isNotBlank()

    // True only if the post exists, allows editing, and is also stored locally in the post
    // repository.
    private val canEditOrDeletepost: Boolean
        get() = post.let { post ->
            when {
                post != null ->
                    post.canEdit && postRepository.isPostLocallyAvailable(post._id)
                else -> false
            }
        }

    private val canReportUGC: Boolean
        get() = sessionRepository.signedInUser?.canReportUGC ?: false

    // Read from the comment repository on each access, so it reflects the latest stored list.
    // Empty while there is no post.
    private val comments: List<Comment> get() = post?.let { commentRepository.getComments(it._id) } ?: emptyList()

    private val groupsWithoutMyChurch: List<Group> get() = groupRepository.getMyGroupsWithoutMyChurch()

    //endregion

    //region Init

    init {
        // Both view hooks are set before anything else so later redraws can read from this
        // controller.
        view.dataSource = this
        view.delegate = this
        // When opened from a push notification, the group and the My Church tab are preselected so
        // going back lands in that group.
        if (parameters?.isFromPushNotification == true) {
            groupRepository.selectedMyChurchGroupId = parameters?.groupId
            deepLinkRepository.activeTab = MainView.Tab.MY_CHURCH
        }
        // Any pending deep link is cleared on every construction, with or without a notification.
        deepLinkRepository.deepLink = null
    }

    //endregion

    //region Functions

    private fun createOrEditComment() = launchWithSupervisorScope(Dispatchers.IO) {
        // A blank message does nothing, and nothing is sent until a post is loaded.
        if (!canCreateOrEditComment) return@launchWithSupervisorScope
        val postId = post?._id ?: return@launchWithSupervisorScope
        isCreatingOrUpdatingComment = true
        try {
            // Copied locally so the branch below can still tell create from update after the field
            // is cleared.
            val editingComment = editingComment
            if (editingComment != null) {
                commentRepository.updateComment(postId, editingComment, commentMessage)
            }
            else {
                commentRepository.createComment(postId, commentMessage)
            }
            this@PostDetailController.editingComment = null
            commentMessage = ""
            // Only a newly created comment scrolls to the comments section; an edit does not.
            if (editingComment == null) { view.navigateToCommentsSections(false) }
        }
        catch (e: Exception) { onErrorOccurred(DonkeyError(e)) }
        // Reset after the try and catch, so the sending state also ends when the request fails.
        isCreatingOrUpdatingComment = false
    }

    private fun deleteComment(comment: Comment) = launchWithSupervisorScope(Dispatchers.IO) {
        // The user must confirm before anything is deleted.
        if (!view.confirmDeleteComment()) return@launchWithSupervisorScope
        val post = post ?: return@launchWithSupervisorScope
        try { commentRepository.deleteComment(post._id, comment) }
        catch (e: Exception) { onErrorOccurred(DonkeyError(e)) }
    }

    private fun deletePost() = launchWithSupervisorScope(Dispatchers.IO) {
        if (!view.confirmDeletePost()) return@launchWithSupervisorScope
        val post = post ?: return@launchWithSupervisorScope
        isDeletingPost = true
        try {
            postRepository.deletePost(post)
            // After the delete, the group's most recent post date is updated from the remaining
            // posts information.
            groupRepository.updateMostRecentPostDateIfNeeded(post, postRepository.postsInformationByGroupId)
            navigateBack()
        }
        catch (e: Exception) { onErrorOccurred(DonkeyError(e)) }
        // Reached even after navigateBack, and after a failure, so the deleting state is always
        // cleared.
        isDeletingPost = false
    }

    private fun getLikes() = launchWithSupervisorScope(Dispatchers.IO) {
        // Uses the loaded post's id, else the id from the parameters, so likes can be fetched
        // before the post loads.
        val postId = post?._id ?: postId ?: return@launchWithSupervisorScope
        try {
            likes = postRepository.getLikes(postId)
            view.notifyLikesUpdated(likes)
        }
        catch (e: Exception) { onErrorOccurred(DonkeyError(e)) }
    }

    // Does nothing until a post is loaded. The redraw reads the post as the repository left it.
    private fun likePost(type: LikeType?) = launchWithSupervisorScope(Dispatchers.IO) { post?.let { post ->
        try {
            postRepository.likePost(post, type)
            view.notifyDataChanged()
        }
        catch (e: Exception) { onErrorOccurred(DonkeyError(e)) }
    } }

    private fun loadGroupAndPostAndCommentsAndMarkAsRead(isRefresh: Boolean = false) {
        // Without both a group id and a post id there is nothing to load, and the loading flags
        // stay untouched.
        val groupId = group?._id ?: groupId ?: return
        val postId = post?._id ?: postId ?: return

        // Full loading only when group or post is missing. Example: opened with both passed in and
        // no cached comments, isLoading is false and isLoadingComments is true; on a refresh both
        // are false unless something is missing.
        isLoading = group == null || post == null
        isLoadingComments = !(isRefresh || isLoading) && comments.isEmpty()
        view.notifyDataChanged()

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // All four requests start at once. Post and group are awaited first so the fields
                // are set before comments and groups finish.
                val groups = async { loadDeferredGroups(this@PostDetailController) }
                val group = async { groupRepository.fetchGroup(groupId) }
                val post = async { loadDeferredPost(this@PostDetailController, postId) }
                val comments = async { loadDeferredComments(this@PostDetailController, postId) }

                val _post = post.await()
                val _group = group.await()

                this@PostDetailController.post = _post
                this@PostDetailController.group = _group

                comments.await()
                groups.await()

                // Each read and reset step below runs only after all four loads finished; a
                // failure in any of them skips these and goes to the catch.
                postRepository.resetPostsIfNeeded(_post)
                notificationRepository.markPostAsReadIfNeeded(_post)
                // Likes are marked read only for the post's creator or when the group is
                // restricted.
                if (_post.creatorId == sessionRepository.signedInUser?._id || _group.isRestricted)
                    notificationRepository.markLikesAsRead(_post._id)
                // Uses the controller's comments property, which now reads the freshly loaded list
                // from the repository.
                if (this@PostDetailController.comments.isNotEmpty())
                    notificationRepository.markCommentsAsRead(_post._id)
                cancelCommentNotificationsIfNeeded()
                // Called with dataLoaded true so a requested jump to the comments happens even
                // when the post has no comments.
                navigateToCommentsSectionIfNeeded(true)
            }
            catch (e: Exception) { onErrorOccurred(DonkeyError(e)) }

            // Runs after success or failure, so the spinners always stop.
            isLoadingComments = false
            isLoading = false
            view.notifyDataChanged()
        }
    }

    internal suspend fun loadGroupsIfNeeded() {
        // Groups are already loaded
        if (groupRepository.getMyGroupsWithoutMyChurch().isNotEmpty()) return
        groupRepository.loadGroupsIfAllowed()
    }

    private fun navigateToFullScreenMediaPage(media: Media) {
        // For a shared post the gallery shows the original post's media, since that is where the
        // media lives.
        val post = post?.sharedPost ?: post ?: return

        val imagesAndVideos = post.images + post.videos
        // Images come before videos in the list. Example: two images and one video, tapping the
        // video opens at index 2.
        val parameters = FullScreenMediaGalleryParameters(imagesAndVideos.toFullscreenMediaItems(), imagesAndVideos.indexOf(media))

        view.navigateToFullscreenMediaGalleryPage(parameters)
    }

    private fun requestOrWithdrawAccessToGroup(group: SharedGroup) = launchWithSupervisorScope(Dispatchers.IO) {
        // The post as it was when the request started; both updates below are built from it.
        val postAtStart = post ?: return@launchWithSupervisorScope

        // The shared group is shown as loading before the network call.
        this@PostDetailController.post = Post.updateSharedGroup(postAtStart, isLoading = true)
        view.notifyDataChanged()

        var g: Group? = null
        try {
            // NONE means no membership or request yet, so access is requested; any other state
            // reaching here withdraws the pending request.
            if (group.groupMemberState == GroupMemberState.NONE) {
                g = groupRepository.requestAccess(group.id)
                // A start group adds the user directly, so the message says added instead of
                // requested.
                val type = if (group.isStart()) InformationMessageType.ADDED_TO_GROUP else InformationMessageType.GROUP_ACCESS_REQUESTED
                view.notifyInformationMessage(type, arrayOf(group.name))
            }
            else {
                g = groupRepository.withdrawAccessRequest(group.id)
                view.notifyInformationMessage(InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN, arrayOf(group.name))
            }
        }
        catch (e: Exception) { onErrorOccurred(DonkeyError(e)) }

        // Rebuilt from postAtStart, so changes to the post made during the request are overwritten.
        this@PostDetailController.post = Post.updateSharedGroup(postAtStart, isLoading = false, groupMemberState = g?.groupMemberState)
        view.notifyDataChanged()
    }

    // Each loaded comment's push notification is cancelled now that the comments have been seen.
    private fun cancelCommentNotificationsIfNeeded() {
        post?.let { post -> comments.forEach { view.cancelCommentPushNotification(post, it) } }
    }

    //region Data source functions

    private fun commentMessageChanged(commentMessage: String) {
        this.commentMessage = commentMessage
        view.notifyDataChanged()
    }

    private fun editComment(comment: Comment?) {
        editingComment = comment
        // Passing null leaves edit mode and empties the input.
        commentMessage = comment?.message ?: ""
        view.notifyDataChanged()
    }

    private fun getGroupOfSharedPost(): Group? {
        // Finds the shared post's group among the user's groups, excluding My Church; null when
        // the user is not in it.
        return groupsWithoutMyChurch.find { it._id == post?.sharedPost?.groupId }
    }

    private fun handleSharedGroupAction(group: SharedGroup) {
        // An approved member goes to the group in My Church. If the group is not among the user's
        // groups, nothing happens.
        if (group.groupMemberState == GroupMemberState.APPROVED) {
            navigateToMainPage(groupsWithoutMyChurch.find { it._id == group.id } ?: return)
        }
        else {
            requestOrWithdrawAccessToGroup(group)
        }
    }

    private fun mediaButtonClicked(media: Media) {
        // PDFs are downloaded or opened by the PDF repository; every other media type opens the
        // gallery.
        when (media) {
            is RemotePdf -> launchWithSupervisorScope { pdfRepository.downloadOrOpenPdf(view, media) }
            else -> navigateToFullScreenMediaPage(media)
        }
    }

    //endregion

    //endregion

    //region Navigation functions

    private fun navigateBack() {
        // Uses the transition passed in the parameters, else a plain pop.
        view.navigateBack(closePageTransitionType ?: TransitionType.POP)
    }

    private fun navigateToCommentsSectionIfNeeded(dataLoaded: Boolean = false) {
        // Without loaded data and with no cached comments this returns early and keeps the flags,
        // so the call after loading can still navigate.
        if (!dataLoaded && comments.isEmpty()) { return }

        // The argument tells the view to open the comment input as well as scroll.
        if (createComment || showComments) {
            view.navigateToCommentsSections(createComment)
        }

        // Cleared after the first pass so the jump happens at most once per screen.
        createComment = false
        showComments = false
    }

    private fun navigateToCreatePostPage(group: Group, post: Post) {
        view.navigateToCreateOrEditPostPage(CreateOrEditPostParameters(group = group, sharedPost = post))
    }

    private fun navigateToCreatorInfoPage(group: Group?, post: Post?) {
        val post = post ?: return
        // A post without a type has no creator page to open.
        val type = post.type ?: return
        when (type) {
            PostType.USER -> navigateToUserDetailPageIfPossible(post.creatorId)
            PostType.GROUP -> navigateToGroupDetailPageIfPossible(group, post)
            PostType.FEED -> navigateToFeedDetailPageIfPossible(post)
        }
    }

    private fun navigateToDiscoverTab() {
        // The deep link is set before navigating so the main screen can act on it with the
        // Discover tab active.
        deepLinkRepository.deepLink = ShareDiscoverGroups
        val tab = MainView.Tab.DISCOVER
        deepLinkRepository.activeTab = tab
        val parameters = MainParameters(activeTab = tab)
        view.navigateToMainPage(parameters, TransitionType.MODAL_POP, IntentFlagType.CLEAR_TOP)
    }

    // Opens the editor with the current post and everything attached to it, so it starts from the
    // existing values.
    private fun navigateToEditPostPage() =
        view.navigateToCreateOrEditPostPage(CreateOrEditPostParameters(post = post, group = group, sharedPost = post?.sharedPost, sharedGroup = post?.sharedGroup, fundraiser = post?.fundraiser))

    private fun navigateToFeedDetailPageIfPossible(post: Post) {
        // Needs either a feed built from the post or a creator id; with neither there is nothing
        // to show.
        if (post.toFeed() == null && post.creatorId == null) return
        view.navigateToFeedDetailPage { controller ->
            val feedDetailController = controller as FeedDetailController
            // Both values are set on the new controller so it has the feed object or at least its
            // id.
            feedDetailController.feed = post.toFeed()
            feedDetailController.feedId = post.creatorId
        }
    }

    private fun navigateToGivingTab(fundraiser: PostFundraiser? = null) {
        // Passes the fundraiser id when giving to a fundraiser, or null for general giving.
        deepLinkRepository.deepLink = Give(fundraiserId = fundraiser?._id)
        view.navigateToMainPage(MainParameters(activeTab = MainView.Tab.GIVING), TransitionType.POP)
    }

    private fun navigateToGroupDetailPageIfPossible(group: Group? = null, post: Post? = null, groupId: String? = null) {
        // At least one of group, id or post must be given.
        if (group == null && groupId == null && post == null) return
        // Home group posts have no group detail page, so nothing opens.
        if (group?.isHome() == true || post?.isInHomeGroup == true) return
        // An explicit group id wins over the post's group id.
        val _groupId = groupId ?: post?.groupId
        val parameters = GroupDetailParameters(group = group, groupId = _groupId)
        view.navigateToGroupDetailPage(parameters, TransitionType.MODAL_PUSH)
    }

    private fun navigateToMainPage(group: Group?) {
        // Selects the group and returns to the main screen on the My Church tab, clearing the
        // stack above it.
        group ?: return
        groupRepository.selectedMyChurchGroupId = group._id
        view.navigateToMainPage(MainParameters(activeTab = MainView.Tab.MY_CHURCH), TransitionType.MODAL_POP, IntentFlagType.CLEAR_TOP)
    }

    private fun navigateToOriginalPost(post: Post) {
        // Only opens when the shared post's group is one of the user's groups, the same check
        // behind canShowOriginalPost.
        val g = getGroupOfSharedPost() ?: return
        view.navigateToPostDetailPage { controller ->
            val postDetailController = controller as PostDetailController
            postDetailController.group = g
            postDetailController.post = post
        }
    }

    private fun navigateToReportUGCPage() {
        // The report page receives only the post id, which may still be null.
        view.navigateToReportUGCPage { controller -> (controller as ReportUGCController).postId = post?._id }
    }

    private fun navigateToSharedPostGroupPage(post: Post) {
        // A group the user belongs to opens in My Church; any other group opens its detail page.
        val group = groupRepository.getMyGroupsWithoutMyChurch().find { it._id == post.groupId }
        if (group == null) {
            navigateToGroupDetailPageIfPossible(null, post)
        }
        else {
            navigateToMainPage(group)
        }
    }

    private fun navigateToUserDetailPageIfPossible(userId: String? = null, minimalUser: MinimalUser? = null, userDetailFromLikes: Boolean = false) {
        // An explicit user id wins over the minimal user's id; with neither nothing opens.
        val id = userId ?: minimalUser?.id ?: return
        // When opened from the likes list, all likers are passed to the user repository; otherwise
        // the list is emptied.
        val users = if (userDetailFromLikes) { likes.mapNotNull { it.toMinimalUser() } } else emptyList()
        userDetailRepository.users = users
        // Deleting the user is turned off when the page was opened from the likes list.
        view.navigateToUserDetailPage(UserDetailParameters(minimalUser = minimalUser, userId = id, closePageTransitionType = TransitionType.MODAL_POP, canDeleteUserIfAllowed = !userDetailFromLikes), TransitionType.MODAL_PUSH)
    }

    //endregion

    //region PostDetailView.DataSource implementation

    override fun canCreateOrEditComment(): Boolean = canCreateOrEditComment

    // The DataSource methods below only return controller state; the view calls them after each
    // redraw request.
    override fun canEditOrDeletePost(): Boolean = canEditOrDeletepost

    override fun canReportUGC(): Boolean = canReportUGC

    override fun canShowOriginalPost(): Boolean = getGroupOfSharedPost() != null

    override fun church(): Church = church

    override fun commentMessage(): String = commentMessage

    override fun comments(): List<Comment> = comments

    override fun group(): Group? = group

    override fun groupsWithPermissionToCreatePosts(): List<Group> = groupRepository.getMyGroupsWithPermissionToCreatePosts()

    override fun highlightedCommentId(): String? = highlightedCommentId

    override fun isCreatingOrUpdatingComment(): Boolean = isCreatingOrUpdatingComment

    override fun isDeletingPost(): Boolean = isDeletingPost

    override fun isEditingComment(): Boolean = editingComment != null

    // The keyboard is shown while a comment was requested and the comments jump has not happened
    // yet.
    override fun isKeyboardVisible(): Boolean = createComment

    override fun isLoading(): Boolean = isLoading

    override fun isLoadingComments(): Boolean = isLoadingComments

    override fun post(): Post? = post

    // Falls back to the parameters' post type and then to USER, so the view always gets a type
    // before loading ends.
    override fun postType(): PostType = post?.type ?: parameters?.postType ?: PostType.USER

    // Built from the given post's group and id, which may be a shared post rather than the current
    // one.
    override fun sharePostUrl(post: Post): String = shareUrlBuilder.postUrl(post.groupId, post._id)

    //endregion

    //region PostDetailView.Delegate implementation

    override fun onBackButtonClicked() { navigateBack() }

    // The Delegate methods below forward view events to the private actions above.
    override fun onCancelEditCommentClicked() { editComment(null) }

    override fun onCommentCreatorClicked(comment: Comment) { navigateToUserDetailPageIfPossible(minimalUser = comment.creator) }

    override fun onCommentMessageChanged(message: String) { commentMessageChanged(message) }

    override fun onConceptPostCreatedOrEdited(post: Post) {
        // Uses the PostRepository.Observer default for this event.
        super<PostRepository.Observer>.onConceptPostCreatedOrEdited(post)
    }

    override fun onCreateOrEditCommentButtonClicked() { createOrEditComment() }

    override fun onCreatorInfoClicked() { navigateToCreatorInfoPage(group, post) }

    override fun onDeleteCommentClicked(comment: Comment) { deleteComment(comment) }

    override fun onDeletePostButtonClicked() { deletePost() }

    override fun onEditCommentClicked(comment: Comment) { editComment(comment) }

    override fun onEditPostButtonClicked() { navigateToEditPostPage() }

    override fun onGiveToCharitiesButtonClicked() { navigateToGivingTab() }

    override fun onGiveToFundraiserButtonClicked(fundraiser: PostFundraiser) { navigateToGivingTab(fundraiser) }

    override fun onGroupNameClicked() { navigateToMainPage(group) }

    override fun onLikeButtonClicked(type: LikeType?) { likePost(type) }

    override fun onLikeCreatorClicked(user: MinimalUser) { navigateToUserDetailPageIfPossible(minimalUser = user, userDetailFromLikes = true) }

    override fun onMediaButtonClicked(media: Media) { mediaButtonClicked(media) }

    override fun onPostEdited(post: Post) {
        super<PostRepository.Observer>.onPostEdited(post)
    }

    // A refresh hides both loading indicators unless group or post is missing.
    override fun onRefresh() { loadGroupAndPostAndCommentsAndMarkAsRead(true) }

    override fun onReportUGCButtonClicked() { navigateToReportUGCPage() }

    override fun onSharePostCreatorInfoClicked(post: Post) { navigateToCreatorInfoPage(null, post) }

    override fun onSharePostGroupNameClicked(post: Post) { navigateToSharedPostGroupPage(post) }

    override fun onSharePostInGroupClicked(group: Group, sharedPost: Post) { navigateToCreatePostPage(group, sharedPost) }

    override fun onSharedDiscoverGroupsButtonClicked() { navigateToDiscoverTab() }

    override fun onSharedGroupActionButtonClicked(sharedGroup: SharedGroup) { handleSharedGroupAction(sharedGroup) }

    override fun onSharedGroupButtonClicked(sharedGroup: SharedGroup) { navigateToGroupDetailPageIfPossible(groupId = sharedGroup.id) }

    override fun onShowLikesButtonClicked() { getLikes() }

    override fun onShowMoreMediaButtonClicked(media: Media) { mediaButtonClicked(media) }

    override fun onShowOriginalPostButtonClicked(post: Post) { navigateToOriginalPost(post) }

    override fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse) { view.openUrl(linkPreviewResponse.url) }

    //endregion

    //region DonkeyController implementation

    override fun onViewCreate() {
        super.onViewCreate()
        // Notifications for this group and post are cleared as soon as the screen opens.
        view.cancelPushNotification(parameters?.groupNotificationId)
        view.cancelPushNotification(parameters?.postNotificationId)
        loadGroupAndPostAndCommentsAndMarkAsRead()
        // Runs before the load finishes, so it only jumps early when comments are already cached.
        navigateToCommentsSectionIfNeeded()
    }

    override fun onViewPause() {
        super.onViewPause()
        postRepository.removeObserver(this)
        commentRepository.removeObserver(this)
    }

    override fun onViewResume() {
        super.onViewResume()
        val postId = post?._id ?: postId
        // With no group identity or post id the screen cannot load anything, so it closes without
        // a transition.
        if ((group == null && groupId == null) || postId == null) {
            view.navigateBack(TransitionType.NONE)
            return
        }
        // Observers are added here and removed in onViewPause, so updates only arrive while the
        // screen is visible.
        postRepository.addObserver(this)
        commentRepository.addObserver(this)
        if (group != null) {
            // With a known group, the locally stored post replaces the current one; if none is
            // stored the method returns without a redraw.
            post = postRepository.getLocalPost(postId) ?: return
            view.notifyDataChanged()
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Keys must match those written in onViewSave.
        group = savedState.get<Group>("group")
        post = savedState.get<Post>("post")
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.put("group", group)
        state.put("post", post)
    }

    //endregion

    //region PostRepository.Observer implementation

    override fun onPostLikesUpdated(post: Post) {
        // Without a loaded post there is nothing to compare.
        val oldValue = this.post ?: return
        // Replaced and redrawn only when the update is for this post and the value differs.
        if (oldValue._id == post._id && oldValue != post) {
            this.post = post
            view.notifyDataChanged()
        }
    }

    override fun onPostsUpdated(groupId: String, posts: List<Post>) {
        // Only a post with the same id in the update list replaces the current one, and only when
        // it differs.
        this.post?.let { oldValue ->
            posts.find { it._id == oldValue._id }?.let { newValue ->
                if (this.post != newValue) {
                    this.post = newValue
                    view.notifyDataChanged()
                }
            }
        }
    }

    //endregion

    //region CommentRepository.Observer implementation

    override fun onCommentsUpdated(postId: String, comments: List<Comment>) {
        // The repository stores the new list before telling its observers, so comparing lists
        // would never differ; any update of this post's comments redraws.
        if (postId == (post?._id ?: this.postId)) {
            view.notifyDataChanged()
        }
    }

    //endregion
}
