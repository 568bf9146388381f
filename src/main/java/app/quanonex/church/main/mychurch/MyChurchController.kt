/*
 * Runs the MyChurch screen as both data source and delegate of MyChurchView: it turns the
 * repositories' groups and posts into one GroupWithPostsViewModel per group and turns taps into
 * navigation, post loading or background create, edit, delete and like work. Group changes reach
 * mapGroupsToViewModels, which rebuilds every entry; post changes reach onPostsUpdated, which
 * rebuilds only the entry for that group. Every new list is swapped in whole through
 * updateViewModels under a mutex. The selected group id is kept in GroupRepository, not in this
 * class. Group and post observers are added on appear or resume and removed on pause or disappear,
 * while the notification observer is tied to appear and disappear only.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.common.extension.core.addAt
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.removeAt
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.common.extension.donkey.getHomeGroup
import app.quanonex.church.common.extension.donkey.getMyChurchGroup
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.Give
import app.quanonex.church.deeplink.PostsPlacedInGroupNotification
import app.quanonex.church.deeplink.ShareDiscoverGroups
import app.quanonex.church.deeplink.SharePost
import app.quanonex.church.deeplink.UserAccessGrantedToGroupNotification
import app.quanonex.church.deeplink.UserAddedToGroupNotification
import app.quanonex.church.donkey.CacheType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.FileTooLargeException
import app.quanonex.church.donkey.FilesTooLargeException
import app.quanonex.church.feed.toFeed
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.MainView
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.Media
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.hasReadAllPosts
import app.quanonex.church.model.notificationId as groupNotificationId
import app.quanonex.church.model.isHome
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostType
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.creatoredit.CreatePostStyle
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.post.imagesAndVideos
import app.quanonex.church.post.notificationId
import app.quanonex.church.post.sharedPost
import app.quanonex.church.post.createLoadingIndicatorPost
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.PostRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.user.detail.UserDetailParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MyChurchController(
    val view: MyChurchView,
    private val church: Church,
    private val shareUrlBuilder: ShareUrlBuilder,
    internal val groupRepository: GroupRepository,
    val postRepository: PostRepository,
    private val notificationRepository: NotificationRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val pdfRepository: PdfRepository,
    sessionRepository: SessionRepository,
): DonkeyController(view, sessionRepository), MyChurchView.DataSource, MyChurchView.Delegate,
    UserRepository.Observer, GroupRepository.Observer, PostRepository.Observer, NotificationRepository.Observer
{
    // Held only inside updateViewModels, so that assigning the new list and the notifyDataChanged
    // call that follows it form one step and cannot interleave with another coroutine's swap.
    private val mutexViewModels = Mutex()

    // Starts empty until mapGroupsToViewModels runs, and keeps the order of the groups getter.
    // Entries are never changed in place; each change builds a new list, mostly from copy() calls.
    private var viewModels: List<GroupWithPostsViewModel> = listOf()

    // Wires the view to this controller when it is built, so view callbacks arrive here even
    // before onViewAppear.
    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun canCreateGroups() = church.canCreateGroups

    override fun canSeeGroups()
        = sessionRepository.canSeeGroups

    override fun church()
        = church

    // Searches the groups getter, which leaves out the MyChurch group when the user has exactly
    // one other group; returns null when no id matches.
    override fun getGroupById(groupId: String)
        = groups.firstOrNull { it._id == groupId }

    override fun groupsWithPermissionToCreatePosts()
        = groupRepository.getMyGroupsWithPermissionToCreatePosts()

    override fun hasUnreadNotifications()
        = notificationRepository.hasUnreadNotifications

    override fun isLoadingGroups()
        = groupRepository.isLoadingGroups()

    override fun isRead(post: Post)
        = isPostRead(post)

    override fun onCommentsClicked(post: Post) {
        navigateToPostDetailPageIfPossible(post, openMediaGallery = true, focusOnCommentTextView = false)
    }

    // Does nothing if no entry exists for the post's group. An entry at index 2 or later is taken
    // out and put back at index 2, so indices 0 and 1 stay fixed; for example, an entry at index 5
    // moves to 2 and the old entries at 2 to 4 shift to 3 to 5. The update skips notifyDataChanged
    // here, and the viewModelSelected call that follows refreshes the view.
    override fun onConceptPostCreatedOrEdited(post: Post) = launchWithSupervisorScope {
        val viewModel = viewModels.firstOrNull { it.group._id == post.groupId } ?: return@launchWithSupervisorScope

        // Move group to top, if possible
        val viewModelIndex = viewModels.indexOf(viewModel)

        if (viewModelIndex > 1) {
            val newViewModels = viewModels.removeAt(viewModelIndex).addAt(2, viewModel)

            updateViewModels(newViewModels, false)

            groupRepository.moveGroupToBeginning(post.groupId)
        }

        viewModelSelected(viewModel)

        createOrEditPost(post)

        if (post.isConcept) {
            view.notifyPostCreating()
        }
    }

    override fun onCreateCommentClicked(post: Post) {
        navigateToPostDetailPageIfPossible(post, openMediaGallery = false, focusOnCommentTextView = true)
    }

    override fun onCreateGroupButtonClicked() {
        view.navigateToCreateGroupPage()
    }

    override fun onCreatePostButtonClicked() {
        navigateToCreateOrEditPostPageIfPossible()
    }

    override fun onCreatePostWithMediaButtonClicked() {
        navigateToCreateOrEditPostPageIfPossible(style = CreatePostStyle.WITH_MEDIA)
    }

    override fun onCreatePostWithPdfButtonClicked() {
        navigateToCreateOrEditPostPageIfPossible(style = CreatePostStyle.WITH_PDF)
    }

    override fun onDeletePostButtonClicked(post: Post) {
        deletePost(post)
    }

    override fun onDiscoverButtonClicked() {
        deepLinkRepository.deepLink = ShareDiscoverGroups
        deepLinkRepository.activeTab = MainView.Tab.DISCOVER
    }

    override fun onEditPostButtonClicked(post: Post) {
        navigateToCreateOrEditPostPageIfPossible(post = post)
    }

    override fun onGiveToCharitiesButtonClicked() {
        navigateToGivingTab()
    }

    override fun onGiveToFundraiserButtonClicked(fundraiser: PostFundraiser) {
        navigateToGivingTab(fundraiser)
    }

    override fun onGroupTitleClicked() {
        val viewModel = selectedViewModel()
        navigateToGroupDetailPageIfPossible(group = viewModel?.group)
    }

    // The old and new lists and the action are ignored; every change rebuilds all entries from the
    // repository's current groups.
    override fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupRepository.GroupAction) {
        mapGroupsToViewModels()
    }

    // After the connection comes back, posts of the selected group are reloaded, but only while
    // groups are not loading and a group is selected.
    override fun onInternetConnectionChanged(isConnected: Boolean) {
        super.onInternetConnectionChanged(isConnected)

        if (isConnected && !isLoadingGroups()) {
            val viewModel = selectedViewModel() ?: return

            loadPosts(viewModel)
        }
    }

    override fun onLikeButtonClicked(post: Post, type: LikeType?) {
        likePost(post, type)
    }

    override fun onLoadMorePosts(viewModel: GroupWithPostsViewModel) {
        loadPosts(viewModel)
    }

    override fun onNotificationCenterButtonClicked() {
        view.navigateToNotificationCenterPage()
    }

    override fun onPostCreatorInfoClicked(post: Post) {
        // A group post's creatorId is used as the group id to open. Post types other than user,
        // group and feed are ignored.
        when (post.type) {
            PostType.USER -> navigateToUserDetailPageIfPossible(post)
            PostType.GROUP -> navigateToGroupDetailPageIfPossible(groupId = post.creatorId)
            PostType.FEED -> {
                navigateToFeedDetailPageIfPossible(post)
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun onPostEdited(post: Post) {
        createOrEditPost(post)
    }

    override fun onPostMediaButtonClicked(post: Post, media: Media) {
        // A PDF is opened through the repository in a coroutine. Any other media opens the gallery
        // over the post's images and videos, starting at the tapped item; if the item is not in
        // that list, indexOf gives -1.
        if (media is RemotePdf) {
            launchWithSupervisorScope {
                pdfRepository.downloadOrOpenPdf(view, media)
            }
        } else {
            val fullscreenMediaItems = post
                .imagesAndVideos
                .toFullscreenMediaItems()

            val initialMediaIndex = post.imagesAndVideos.indexOf(media)

            val parameters = FullScreenMediaGalleryParameters(fullscreenMediaItems, initialMediaIndex)

            view.navigateToFullscreenMediaGalleryPage(parameters)
        }
    }

    override fun onPostRead(post: Post) {
        markPostAsReadIfNeeded(post)
    }

    override fun onPostSelected(post: Post) {
        navigateToPostDetailPageIfPossible(post)
    }

    // Only the entry whose group id matches gets the new posts, with isRefreshing cleared. A
    // loading-indicator post is appended unless hasFetchedAllPosts finds the group's first post at
    // the end of the list. hasNewerPosts is recomputed with isRefreshing false, so it can turn
    // true again.
    override fun onPostsUpdated(groupId: String, posts: List<Post>) = launchWithSupervisorScope {
        val newViewModels = viewModels.map {
            if (it.group._id == groupId) {
                val allPosts = if (hasFetchedAllPosts(it.group, posts)) {
                    posts
                } else {
                    posts + createLoadingIndicatorPost()
                }

                it.copy(
                    posts = allPosts,
                    hasNewerPosts = hasNewerPosts(it.group, posts, isRefreshing = false),
                    isRefreshing = false
                )
            } else {
                it.copy()
            }
        }

        // The whole-list refresh is skipped here, and the view gets the targeted
        // notifyPostsUpdated for just this group.
        updateViewModels(newViewModels, false)

        view.notifyPostsUpdated(groupId)
    }

    // A refresh with a selected group reloads only that group's posts. The new-posts button, or a
    // refresh with no selection, reloads all groups instead.
    override fun onRefreshPosts(hasNewPostsAvailableButtonWasClicked: Boolean) {
        val viewModel = selectedViewModel()
        if (!hasNewPostsAvailableButtonWasClicked && viewModel != null) {
            loadPosts(viewModel, isRefreshing = true)
        } else {
            refreshAllGroups()
        }
    }

    override fun onRequestOrWithdrawAccessRequestButtonClicked(sharedGroup: SharedGroup) {
        requestOrWithdrawAccessToGroup(sharedGroup)
    }

    override fun onSearchButtonClicked() {
        view.navigateToSearchPage()
    }

    override fun onSharePostInGroupClicked(group: Group, sharedPost: Post) {
        navigateToCreateOrEditPostPageIfPossible(group = group, sharedPost = sharedPost)
    }

    override fun onSharedGroupButtonClicked(sharedGroup: SharedGroup) {
        navigateToGroupDetailPageIfPossible(groupId = sharedGroup.id, isSharedGroup = true)
    }

    override fun onSignedInUserUpdated(user: SignedInUser) {
        view.notifyDataChanged()
    }

    override fun onTryAgainButtonClicked(post: Post) {
        createOrEditPost(post)
    }

    override fun onUnreadNotificationsUpdated() {
        view.notifyUnreadPostsUpdated()
    }

    override fun onUserProfileButtonClicked() {
        view.navigateToUserProfilePage()
    }

    // Pending deep links are handled on every appear, before the observers are added again.
    override fun onViewAppear() {
        super.onViewAppear()

        mapGroupsToViewModels()

        handleDeepLinkIfNeeded()

        groupRepository.addObserver(this)
        postRepository.addObserver(this)
        notificationRepository.addObserver(this)
    }

    override fun onViewDisappear() {
        super.onViewDisappear()

        groupRepository.removeObserver(this)
        postRepository.removeObserver(this)
        notificationRepository.removeObserver(this)
    }

    override fun onViewModelSelected(viewModel: GroupWithPostsViewModel) {
        if (selectedGroupId == viewModel.group._id) {
            return
        }

        viewModelSelected(viewModel)
    }

    // Pausing drops only the group and post observers, so unread-notification updates still arrive
    // until the view disappears.
    override fun onViewPause() {
        super.onViewPause()

        groupRepository.removeObserver(this)
        postRepository.removeObserver(this)
    }

    // Rebuilds the entries on resume, since group and post changes made while paused did not reach
    // this controller.
    override fun onViewResume() {
        super.onViewResume()

        mapGroupsToViewModels()
        groupRepository.addObserver(this)
        postRepository.addObserver(this)
    }

    override fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse) {
        view.openUrl(linkPreviewResponse.url)
    }

    // Returns null when no group is selected or the selected id has no entry.
    override fun selectedViewModel()
        = viewModels.firstOrNull { it.group._id == selectedGroupId }

    override fun sharePostUrl(post: Post)
        = shareUrlBuilder.postUrl(post.groupId, post._id)

    override fun viewModels()
        = viewModels

    // First publishes a copy marked as uploading, with progress and error cleared, so the view
    // shows the upload state at once. The rest runs on the IO dispatcher: local media are turned
    // into files while compression progress is reported, the total size is checked, and the post
    // is handed to the repository.
    private fun createOrEditPost(post: Post) {
        // A var because the progress lambda below replaces it with each update, and the upload
        // then sends the latest copy.
        var postToCompress = post.copy(
            hasStartedUploading = true,
            compressProgressByMedia = emptyMap(),
            uploadProgress = 0,
            exception = null
        )

        postRepository.notifyPostUpdated(postToCompress)

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // Keeps the post's compression progress per media item up to date
                val onCompressProgressUpdated = { media: Media, progress: Int ->
                    postToCompress = postToCompress.copy(
                        compressProgressByMedia = postToCompress.compressProgressByMedia + (media to progress)
                    )
                    postRepository.notifyPostUpdated(postToCompress)
                }

                val images = view.localImagesToFiles(CacheType.POST_MEDIA, postToCompress.localImages, onCompressProgressUpdated)
                val videos = view.localVideosToFiles(CacheType.POST_MEDIA, postToCompress.localVideos, onCompressProgressUpdated)
                val pdfs = view.localPdfsToFiles(CacheType.POST_MEDIA, postToCompress.localPdfs, onCompressProgressUpdated)

                val imagesFileSize = images.fold(0L) { totalSize, file ->
                    totalSize + file.length()
                }

                // Videos and PDFs count both the main file and its thumbnail toward the limit;
                // images count only their own file.
                val videosFileSize = videos.fold(0L) { totalSize, file ->
                    totalSize + file.file.length() + file.thumbnailFile.length()
                }

                val pdfsFileSize = pdfs.fold(0L) { totalSize, file ->
                    totalSize + file.file.length() + file.thumbnailFile.length()
                }

                // Check if file size for all files together does not exceed 50 Mb when uploading.
                val maxFileSize = 50L * 1000L * 1000L // 50 Mb

                val totalFileSize = imagesFileSize + videosFileSize + pdfsFileSize

                // Example: two images of 30 MB each give a 60 MB total with images.size 2, so
                // FilesTooLargeException is thrown. One 20 MB image with one 40 MB video fails the
                // first check but has images.size + videos.size equal to 2, which also throws
                // FilesTooLargeException. A single 60 MB PDF reaches the last branch and throws
                // FileTooLargeException.
                if (totalFileSize > maxFileSize) {
                    if (images.size > 1 || videos.size > 1 || pdfs.size > 1) {
                        // There are multiple (types of) files to upload, which exceed 50 Mb when merged
                        throw FilesTooLargeException()
                    } else if (images.size + videos.size > 1) {
                        // There is a single image and a single video to upload, which exceed 50 Mb when merged
                        throw FilesTooLargeException()
                    } else {
                        // Single image/video/pdf larger than 50 Mb.
                        throw FileTooLargeException()
                    }
                }

                postRepository.createOrEditPost(
                    postToCompress,
                    images,
                    videos,
                    pdfs,
                    view::pdfUri
                )

                // The media cache is cleaned after both success and failure, and the helper keeps
                // it whenever another post still needs it.
                cleanPostMediaCacheIfPossible()
            } catch (e: Exception) {
                // Publishes the post as it was passed in, not the progress copy, so the failed
                // post keeps its original fields along with the exception.
                postRepository.notifyPostUpdated(post.copy(exception = e))

                cleanPostMediaCacheIfPossible()
            }
        }
    }

    // Runs on the IO dispatcher. After a non-concept post is deleted, the group's most recent post
    // date is updated if needed; concept posts skip that step. A failure is attached to the post
    // rather than reported as a general error.
    private fun deletePost(post: Post) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                postRepository.deletePost(post)

                if (!post.isConcept) {
                    groupRepository.updateMostRecentPostDateIfNeeded(post, postRepository.postsInformationByGroupId)
                }
            } catch (e: Exception) {
                postRepository.notifyPostUpdated(post.copy(exception = e))
            }
        }
    }

    // All pending posts share one POST_MEDIA cache, so it is cleared only when no entry still has
    // concept or editing posts.
    private fun cleanPostMediaCacheIfPossible() {
        if (viewModels.any { it.hasConceptOrEditingPosts }) {
            return
        }

        view.cleanMediaCache(CacheType.POST_MEDIA)
    }

    // With exactly one group besides MyChurch, the home group is the default; otherwise the
    // MyChurch group is.
    private fun getDefaultSelectedGroup(): Group? {
        if (hasOnlyOneGroup) {
            return groups.getHomeGroup()
        }

        return groups.getMyChurchGroup()
    }

    // With exactly one group besides MyChurch, the MyChurch entry is left out and only that group
    // is listed. In every other case, including zero groups, the list includes MyChurch.
    private val groups: List<Group>
        get() {
            if (hasOnlyOneGroup) {
                return groupsWithoutMyChurch
            }

            return groupRepository.getMyGroupsWithMyChurch()
        }

    private val groupsWithoutMyChurch: List<Group>
        get() = groupRepository.getMyGroupsWithoutMyChurch()

    // Read from the repository on every access, so it follows group changes without any cached
    // state.
    private val hasOnlyOneGroup: Boolean
        get() = groupRepository.getMyGroupsWithoutMyChurch().size == 1

    private fun hasPermissionToCreatePostsInAtLeastOneGroup(): Boolean {
        return groupsWithoutMyChurch.any { it.canCreatePosts }
    }

    // Stored in GroupRepository, so each read gives the repository's current value and each write
    // goes straight to it.
    private var selectedGroupId: String?
        get() = groupRepository.getSelectedMyChurchGroupId()
        set(value) { groupRepository.setSelectedMyChurchGroupId(value) }

    // The three added, access-granted and shared-post links reload all groups and select the
    // linked group. A posts-placed link only reloads the default group and the linked group, and
    // only when the linked group already has an entry. The deep link is cleared in every case,
    // including unhandled types, so each link is used once.
    private fun handleDeepLinkIfNeeded() {
        val deepLink = deepLinkRepository.deepLink

        if (deepLink is UserAddedToGroupNotification) {
            refreshAllGroups(deepLink.payload.group._id)
        } else if (deepLink is UserAccessGrantedToGroupNotification) {
            refreshAllGroups(deepLink.payload.groupId)
        } else if (deepLink is SharePost) {
            refreshAllGroups(deepLink.group._id)
        } else if (deepLink is PostsPlacedInGroupNotification) {
            val groupId = deepLink.groupId
            val model = viewModels.firstOrNull { it.group._id == groupId }

            if (model != null) {
                refreshPostsOfDefaultSelectedViewModel()
                loadPosts(model, isRefreshing = true)
            }
        }

        deepLinkRepository.deepLink = null
    }

    // For the MyChurch group the check looks at the last post that belongs to the home group; for
    // other groups it looks at the group's own last post. The result is true only when that post
    // is flagged as the first in its group, and false when there is no such post, for example with
    // an empty list.
    private fun hasFetchedAllPosts(group: Group, posts: List<Post>): Boolean {
        val groupInformation = if (group.isMyChurch()) {
            groups.getHomeGroup()
        } else {
            group
        }

        val lastPostOfGroup = posts.lastOrNull { it.groupId == groupInformation?._id }

        return lastPostOfGroup?.isFirstInGroup ?: false
    }

    // Compares the newest non-concept post with the group's mostRecentPostDate. Example: a group
    // date of 10:05 and a newest post at 10:00 gives true. It is false while refreshing or when
    // either date is missing.
    private fun hasNewerPosts(group: Group, posts: List<Post>, isRefreshing: Boolean): Boolean {
        val postsWithoutConcepts = posts.filter { !it.isConcept }

        val postCreatedAt = postsWithoutConcepts.firstOrNull()?.createdAt?.toDateTime()
        val groupCreatedAt = group.mostRecentPostDate?.toDateTime()

        return !isRefreshing && groupCreatedAt != null && postCreatedAt != null && groupCreatedAt > postCreatedAt
    }

    // Applies only after the first fetch. For MyChurch, it is true when another group's newest
    // post is later than MyChurch's newest post. For any other group, it is true when the newest
    // post with this group's id in the MyChurch entry is later than this group's own newest post.
    // If no MyChurch entry exists, it is false.
    private fun hasNewItemsToGet(viewModel: GroupWithPostsViewModel): Boolean {
        val group = viewModel.group
        val latestPostCreatedAt = viewModel.postsWithoutConceptsAndLoadingIndicator.firstOrNull()?.createdAt?.toDateTime()
        val hasFetchedPostsAtLeastOneTime = viewModel.hasFetchedPostsAtLeastOneTime

        if (hasFetchedPostsAtLeastOneTime && group.isMyChurch()) {
            val dateTimes = viewModels
                .filter { !it.group.isMyChurch() }
                .mapNotNull { it.postsWithoutConceptsAndLoadingIndicator.firstOrNull()?.createdAt?.toDateTime() }
                .maxWithOrNull { dateTime1, dateTime2 -> dateTime1.compareTo(dateTime2)}

            if (latestPostCreatedAt != null && dateTimes != null && dateTimes > latestPostCreatedAt) {
                return true
            }
        } else if (viewModel.hasFetchedPostsAtLeastOneTime) {
            val groupInformation = viewModels.firstOrNull{ it.group.isMyChurch() }
            val postCreatedAt = groupInformation?.postsWithoutConceptsAndLoadingIndicator?.firstOrNull{
                it.groupId == group._id
            }?.createdAt?.toDateTime()

            if (latestPostCreatedAt != null && postCreatedAt != null && latestPostCreatedAt < postCreatedAt) {
                return true
            }
        }

        return false
    }

    private fun isGroupIdStillAvailable(groupId: String?): Boolean {
        return groups.any { it._id == groupId }
    }

    // A post counts as read if the notification repository says so, or if its group is flagged
    // with all posts read. When the post's group is not listed, only the notification state
    // counts.
    private fun isPostRead(post: Post): Boolean {
        val isReadViaNotification = notificationRepository.isRead(post)

        val group = groups.firstOrNull { it._id == post.groupId }

        if (group == null) {
            return isReadViaNotification
        }

        return isReadViaNotification || group.hasReadAllPosts
    }

    // Unlike create and delete, a failed like is reported through onErrorOccurred instead of being
    // attached to the post.
    private fun likePost(post: Post, likeType: LikeType?) = launchWithSupervisorScope(Dispatchers.IO) {
        try {
            postRepository.likePost(post, likeType)
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
    }

    // Does nothing when there is no home group. Otherwise it passes the entry's lastCreatedAt
    // together with the refresh and load-newer flags to the repository.
    private fun loadPosts(viewModel: GroupWithPostsViewModel, isRefreshing: Boolean = false, loadNewer: Boolean = false) {
        val group = viewModel.group
        val homeGroup = groups.getHomeGroup() ?: return

        val lastCreatedAt = viewModel.lastCreatedAt

        postRepository.loadPostsIfNeeded(group, homeGroup, lastCreatedAt, isRefreshing, loadNewer, view::pdfUri)
    }

    // Switches the selection to the given group, if any, then marks the selected entry as
    // refreshing and tells the view. Later group updates go through mapGroupsToViewModels, which
    // keeps isRefreshing and reloads the selected entry's posts because of it.
    private fun refreshAllGroups(groupIdToSelect: String? = null) = launchWithSupervisorScope(Dispatchers.IO) {
        selectedGroupId = groupIdToSelect ?: selectedGroupId

        val newViewModels = viewModels.map {
            if (it.group._id == selectedGroupId) {
                it.copy(isRefreshing = true)
            } else {
                it
            }
        }

        updateViewModels(newViewModels)

        notificationRepository.markFailedNotificationsAsRead()
        notificationRepository.loadUnreadNotifications()

        groupRepository.loadGroupsIfAllowed()
    }

    // Does nothing if there is no default group or it has no entry yet.
    private fun refreshPostsOfDefaultSelectedViewModel() {
        val group = getDefaultSelectedGroup() ?: return
        val viewModel = viewModels.firstOrNull { it.group._id == group._id } ?: return

        loadPosts(viewModel, isRefreshing = true)
    }

    // Stops when there is no home group. The current selection is kept while groups are still
    // loading, so a group that is not listed yet is not dropped, or while the group still exists;
    // otherwise the default group is selected.
    private fun mapGroupsToViewModels() = launchWithSupervisorScope {
        val homeGroup = groups.getHomeGroup() ?: return@launchWithSupervisorScope

        selectedGroupId = if (selectedGroupId != null && (isLoadingGroups() || isGroupIdStillAvailable(selectedGroupId))) {
            selectedGroupId
        } else {
            getDefaultSelectedGroup()?._id
        }

        // Each entry takes isRefreshing from the old entry with the same id, or false for a new
        // group. Creating posts is allowed only when some group besides MyChurch allows it and
        // this group does too.
        val newViewModels = groups.map { group ->
            val oldViewModel = viewModels.firstOrNull { it.group._id == group._id }
            val posts = postRepository.getPostsInformation(group._id).posts
            val hasFetchedAllPosts = hasFetchedAllPosts(group, posts)
            val isRefreshing = oldViewModel?.isRefreshing ?: false

            GroupWithPostsViewModel(
                group,
                homeGroup,
                if (hasFetchedAllPosts) posts else posts + createLoadingIndicatorPost(),
                (hasPermissionToCreatePostsInAtLeastOneGroup() && group.canCreatePosts),
                hasNewerPosts = hasNewerPosts(group, posts, isRefreshing),
                isDefaultGroup = group._id == getDefaultSelectedGroup()?._id,
                isRefreshing = isRefreshing,
                isSelected = group._id == selectedGroupId
            )
        }

        updateViewModels(newViewModels)

        val viewModel = selectedViewModel() ?: return@launchWithSupervisorScope

        // Loads the selected group's posts the first time and again while a refresh is pending;
        // other entries wait until they are selected.
        if (!viewModel.hasFetchedPostsAtLeastOneTime || viewModel.isRefreshing) {
            loadPosts(viewModel, isRefreshing = viewModel.isRefreshing)
        }
    }

    // Marks the group's posts as read, then cancels the push notification of each unread post and
    // the group-level one.
    private fun markAllPostsAsRead(viewModel: GroupWithPostsViewModel) {
        notificationRepository.markAllPostsAsReadIfNeeded(viewModel.group)

        viewModel.unreadPosts
            .forEach { post ->
                view.cancelPushNotification(post.notificationId)
            }

        view.cancelPushNotification(viewModel.group.groupNotificationId)
    }

    private fun markPostAsReadIfNeeded(post: Post) {
        notificationRepository.markPostAsReadIfNeeded(post)

        // Push notifications are cancelled only for posts that came from a posts-placed
        // notification and whose group is still listed.
        if (post.postPlacedInGroupNotificationId == null) {
            return
        }

        val group = groups.firstOrNull { it._id == post.groupId } ?: return

        view.cancelPushNotification(post.notificationId)
        view.cancelPushNotification(group.groupNotificationId)
    }

    private fun navigateToCreateOrEditPostPageIfPossible(
        group: Group? = null,
        post: Post? = null,
        style: CreatePostStyle = CreatePostStyle.NORMAL,
        sharedPost: Post? = null,
    ) {
        // Uses the explicit group, else the selected one, but looks it up only among groups other
        // than MyChurch, so a MyChurch selection opens the editor with no group. The shared post
        // of a post being edited takes precedence over the sharedPost argument.
        val groupIdToSelect = group?._id ?: selectedViewModel()?.group?._id
        val selectedGroup = groupsWithoutMyChurch.firstOrNull { it._id == groupIdToSelect }
        val sharedPostToUse = post?.sharedPost ?: sharedPost

        val parameters = CreateOrEditPostParameters(
            style,
            selectedGroup,
            post,
            sharedPost = sharedPostToUse
        )

        view.navigateToCreateOrEditPostPage(parameters)
    }

    private fun navigateToFeedDetailPageIfPossible(post: Post) {
        // Opens the page when the post maps to a feed or has a creator id; it stops only when both
        // are missing.
        if (post.toFeed() == null && post.creatorId == null) {
            return
        }

        view.navigateToFeedDetailPage(FeedDetailInitializer(post))
    }

    private fun navigateToGivingTab(fundraiser: PostFundraiser? = null) {
        deepLinkRepository.deepLink = Give(fundraiser?._id)
        deepLinkRepository.activeTab = MainView.Tab.GIVING
    }

    // Does nothing when neither a group nor an id is given, and never opens the MyChurch or home
    // group. The parameters receive the group and the id exactly as they were passed in.
    private fun navigateToGroupDetailPageIfPossible(groupId: String? = null, group: Group? = null, isSharedGroup: Boolean = false) {
        val groupToSelect = group ?: groups.firstOrNull { it._id == groupId }

        if (groupToSelect == null && groupId == null) {
            return
        }

        if (groupToSelect != null && (groupToSelect.isMyChurch() || groupToSelect.isHome())) {
            return
        }

        val parameters = GroupDetailParameters(group, groupId, canGoToGroupOnTimeline = isSharedGroup)

        view.navigateToGroupDetailPage(parameters, TransitionType.MODAL_PUSH)
    }

    // Does nothing when the post's group is not listed. The compression progress map is emptied in
    // the copy that is passed on. The openMediaGallery flag is passed on as showComments, which
    // onCommentsClicked sets to true.
    private fun navigateToPostDetailPageIfPossible(post: Post, openMediaGallery: Boolean = false, focusOnCommentTextView: Boolean = false) {
        val group = groups.firstOrNull { it._id == post.groupId } ?: return

        val postToUse = post.copy(compressProgressByMedia = emptyMap())

        val parameters = PostDetailParameters(group, post = postToUse, createComment = focusOnCommentTextView, showComments = openMediaGallery)

        view.navigateToPostDetailPage(parameters, TransitionType.PUSH)
    }

    private fun navigateToUserDetailPageIfPossible(post: Post) {
        // Posts without a creator id do not navigate.
        val creatorId = post.creatorId ?: return

        val parameters = UserDetailParameters(
            userId = creatorId,
            image = post.creatorImage,
            name = post.creatorName,
            closePageTransitionType = TransitionType.MODAL_POP,
        )

        view.navigateToUserDetailPage(parameters, TransitionType.MODAL_PUSH)
    }

    private fun requestOrWithdrawAccessToGroup(group: SharedGroup) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Hands this controller and the shared group to the two-argument
            // requestOrWithdrawAccessToGroup, running on the IO dispatcher.
            requestOrWithdrawAccessToGroup(this@MyChurchController, group)
        }
    }

    // The parameter shadows the property, so the property is set through this.
    private suspend fun updateViewModels(viewModels: List<GroupWithPostsViewModel>, notifyDataChanged: Boolean = true) {
        mutexViewModels.withLock {
            this.viewModels = viewModels

            if (notifyDataChanged) {
                view.notifyDataChanged()
            }
        }
    }

    // Saves the previous selection before switching so it can be marked as read afterwards. When
    // newer items will be fetched, hasNewerPosts is cleared because the load itself brings them
    // in.
    private fun viewModelSelected(viewModel: GroupWithPostsViewModel) = launchWithSupervisorScope {
        val currentViewModel = selectedViewModel()
        val hasSamePreviousSelection = currentViewModel?.group?._id == viewModel.group._id

        selectedGroupId = viewModel.group._id

        val hasNewItemsToGet = hasNewItemsToGet(viewModel)

        val newViewModels = viewModels.map {
            if (it.group._id == viewModel.group._id) {
                it.copy(
                    hasNewerPosts = if (hasNewItemsToGet) false else it.hasNewerPosts,
                    isSelected = true
                )
            } else {
                it.copy(
                    isSelected = false
                )
            }
        }

        updateViewModels(newViewModels)

        // Fetches when the entry has never loaded posts or when newer items exist, asking for
        // newer posts in the second case.
        if (!viewModel.hasFetchedPostsAtLeastOneTime || hasNewItemsToGet) {
            loadPosts(viewModel, isRefreshing = false, loadNewer = hasNewItemsToGet)
        }

        notificationRepository.markUnreadAddedToGroupOrAccessGrantedToGroupNotificationsAsRead(viewModel.group._id)

        // Cancels every push notification the repository links to the newly selected group.
        notificationRepository.getGroupRelatedPushNotificationIds(viewModel.group._id).forEach {
            view.cancelPushNotification(it.toInt())
        }

        // If user previously selected another group, mark all posts as read in that group if
        // that group is not the MyChurch group.
        if (currentViewModel != null && !hasSamePreviousSelection && !currentViewModel.group.isMyChurch()) {
            markAllPostsAsRead(currentViewModel)
        }
    }
}
