/*
 * Activity that draws one post and its comments from a PostDetailView.DataSource and sends every
 * tap, menu choice and text edit to an optional delegate. onCreate inflates the binding and,
 * through wire, connects the controls to the delegate only if one is already set. updateUI redraws
 * the post section only when the post, group or show-original flag changed, and diffs the comment
 * list against a local copy on every call. Delete confirmations are suspend functions that move to
 * the main thread and resume with the user's answer.
 */
package app.quanonex.church.post.detail

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.datetime.toCreatedAtString
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.PopupMenus
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.navigationIcon
import app.quanonex.church.databinding.ViewPostDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.feed.detail.FeedDetailViewImpl
import app.quanonex.church.model.Comment
import app.quanonex.church.model.Group
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.PostType
import app.quanonex.church.post.creatorName
import app.quanonex.church.post.hasCharities
import app.quanonex.church.post.hasFundraiser
import app.quanonex.church.post.hasImagesAndVideos
import app.quanonex.church.post.hasLinkPreviews
import app.quanonex.church.post.hasPdfs
import app.quanonex.church.post.hasSharedGroup
import app.quanonex.church.post.hasSharedPost
import app.quanonex.church.post.imagesAndVideos
import app.quanonex.church.post.isEdited
import app.quanonex.church.post.message
import app.quanonex.church.post.sharedPost
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.reportugc.ReportUGCViewImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * One post with its media, likes and comments, and a field to write or edit a comment. All state
 * comes from the data source; every user action goes to the delegate.
 */
class PostDetailViewImpl : DonkeyBaseActivity(), PostDetailView, BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    /**
     * Internal rather than private, so code elsewhere in the module can reach the views.
     */
    internal lateinit var binding: ViewPostDetailBinding

    override lateinit var dataSource: PostDetailView.DataSource
    /**
     * Nullable: every use goes through ?., so actions are dropped while no delegate is set, and
     * back falls back to the default handling.
     */
    override var delegate: PostDetailView.Delegate? = null

    /**
     * Read once from the intent, so the controller and later reads see the same parameters.
     */
    private val openedWith: PostDetailParameters by lazy {
        // The JSON sits under the "parameters" extra. A missing extra and unparseable JSON both
        // fall back to default PostDetailParameters; a parse error is only printed.
        val json = intent?.getStringExtra("parameters")
        val parameters = try {
            json?.let { moshi.adapter(PostDetailParameters::class.java).fromJson(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        parameters ?: PostDetailParameters()
    }

    override val parameters: PostDetailParameters
        get() = openedWith

    /**
     * Comments as last handed to the recycler; the list is replaced only in the diff callback of
     * updateComments.
     */
    private val comments = mutableListOf<Comment>()

    /**
     * What the post section was last drawn from, so typing a comment does not redraw the post.
     */
    private var shownPost: Triple<Post, Group?, Boolean>? = null

    /**
     * These items stay null until onCreateOptionsMenu, and updateMenuItems skips them while they
     * are null.
     */
    private var editPostMenuItem: MenuItem? = null
    private var deletePostMenuItem: MenuItem? = null
    private var reportMenuItem: MenuItem? = null

    private val shareSheet by lazy { ShareSheet(this) }
    private val likesSheet by lazy {
        PostLikesSheet(this).apply {
            // Tapping a liker closes the sheet first. The delegate is read at tap time, so it is
            // the delegate set at that moment.
            onLikeCreatorClicked = { user ->
                dismiss()
                this@PostDetailViewImpl.delegate?.onLikeCreatorClicked(user)
            }
        }
    }

    internal val highlightedCommentId: String?
        get() = dataSource.highlightedCommentId()

    /**
     * Scroll offset just below the like, comment and share actions, where the comments start.
     */
    internal val bottomOfActionsView: Int
        get() = binding.postDetailActionsView.bottom

    override val snackBarAnchor: View?
        get() = binding.postDetailBottomSheetSnackBarAnchorView

    // Lifecycle

    override fun onCreate() {
        super.onCreate()
        binding = ViewPostDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a close transition in the parameters, the navigation icon for POP is used. The
        // title falls back to the generic post title when there is no group.
        val icon = (parameters.closePageTransitionType ?: TransitionType.POP).navigationIcon()
        initialiseToolbar(icon, dataSource.group()?.name ?: getString(R.string.post_detail_title))

        // The controls are wired only if a delegate exists at this point; onCreate is the only
        // place wire is called.
        delegate?.let { wire(it) }
        binding.commentsRecyclerView.dataSource = this
        binding.commentsRecyclerView.delegate = this
        binding.commentsSwipeRefreshLayout.setColorSchemeColors(color(R.color.churchSpecificColor))
        binding.commentEditText.hint = getString(R.string.post_detail_comment_hint)
        // Links in the comment field are detected but cannot be clicked, so tapping edits the
        // text; links in the post message can be clicked.
        binding.commentEditText.isLinkifyEnabled = true
        binding.commentEditText.canClickLinks = false
        binding.postDetailMessageTextView.isLinkifyEnabled = true
        binding.postDetailMessageTextView.canClickLinks = true
        binding.postDetailIsEditedTextView.text = getString(R.string.post_detail_edited)

        updateUI(false)
    }

    /**
     * Hands every control of the page to the delegate.
     */
    private fun wire(delegate: PostDetailView.Delegate) = with(binding) {
        creatorThumbnailView.setOnClickListener { delegate.onCreatorInfoClicked() }
        creatorTextView.setOnClickListener { delegate.onCreatorInfoClicked() }
        groupNameTextView.setOnClickListener { delegate.onGroupNameClicked() }

        // Each embedded content view has isEditable turned off, and its callbacks are small
        // handler objects that call the delegate.
        postDetailImageAndVideoView.isEditable = false
        postDetailImageAndVideoView.onImageOrVideoButtonClicked = OnImageOrVideoButtonClicked(delegate)
        postDetailImageAndVideoView.onShowMoreImagesOrVideosButtonClicked = OnShowMoreMediaButtonClicked(delegate)
        postDetailPdfView.isEditable = false
        postDetailPdfView.onPdfButtonClicked = OnPdfButtonClicked(delegate)
        postDetailWebLinkPreview.isEditable = false
        postDetailWebLinkPreview.onLinkPreviewClicked = OnWebLinkPreviewButtonClicked(delegate)
        postDetailGivingCharitiesView.isEditable = false
        postDetailGivingCharitiesView.onGiveButtonClicked = OnGiveToCharitiesButtonClicked(delegate)
        postDetailGivingFundraiserView.isEditable = false
        postDetailGivingFundraiserView.onGiveButtonClicked = OnGiveToFundraiserButtonClicked(delegate)

        postDetailSharedPostView.onCreatorInfoClicked = OnSharePostCreatorInfoClicked(delegate)
        postDetailSharedPostView.onNavigateToGroupClicked = OnSharePostGroupNameClicked(delegate)
        postDetailSharedPostView.onImageOrVideoButtonClicked = OnSharedPostImageOrVideoButtonClicked(delegate)
        postDetailSharedPostView.onShowMoreImagesOrVideosButtonClicked = OnSharedPostShowMoreMediaButtonClicked(delegate)
        postDetailSharedPostView.onPdfButtonClicked = OnSharedPostPdfButtonClicked(delegate)
        // The shared post reuses the handler classes of the post's own link preview and giving
        // views, so both paths reach the same delegate calls.
        postDetailSharedPostView.onLinkPreviewButtonClicked = OnWebLinkPreviewButtonClicked(delegate)
        postDetailSharedPostView.onGiveToCharitiesButtonClicked = OnGiveToCharitiesButtonClicked(delegate)
        postDetailSharedPostView.onGiveToFundraiserButtonClicked = OnGiveToFundraiserButtonClicked(delegate)
        postDetailSharedPostView.onShowOriginalPostButtonClicked = OnShowOriginalPostButtonClicked(delegate)
        postDetailSharedPostView.onSharedGroupButtonClicked = OnSharedPostGroupButtonClicked(delegate)
        postDetailSharedPostView.onSharedGroupActionButtonClicked = OnSharedPostGroupActionButtonClicked(delegate)
        postDetailSharedPostView.onSharedDiscoverGroupsButtonClicked = OnSharedPostDiscoverGroupsButtonClicked(delegate)
        postDetailSharedGroupView.onButtonClicked = OnSharedGroupButtonClicked(delegate)
        postDetailSharedGroupView.onActionButtonClicked = OnSharedGroupActionButtonClicked(delegate)
        postDetailSharedDiscoverGroupsView.isEditable = false
        postDetailSharedDiscoverGroupsView.onActionButtonClicked = OnSharedDiscoverGroupsButtonClicked(delegate)

        postDetailActionsView.onLikeButtonClicked = OnLikeButtonClicked(delegate)
        // A long press opens the like selector at the pressed button, and its selection handler is
        // set again on every long press.
        postDetailActionsView.onLikeButtonLongClicked = { likeButton ->
            postDetailLikeSelectorView.onLikeSelected = OnLikeSelected(delegate)
            postDetailLikeSelectorView.show(likeButton)
        }
        postDetailActionsView.onShowPostLikersButtonClicked = { delegate.onShowLikesButtonClicked() }
        // The comments button and the create-comment button differ only in the flag passed to
        // navigateToCommentsSections.
        postDetailActionsView.onCommentsButtonClicked = { navigateToCommentsSections(false) }
        postDetailActionsView.onCreateCommentButtonClicked = { navigateToCommentsSections(true) }
        // Share does nothing while the data source has no post.
        postDetailActionsView.onShareButtonClicked = { dataSource.post()?.let(::showShareSheet) }

        commentsSwipeRefreshLayout.setOnRefreshListener { delegate.onRefresh() }
        commentEditText.onTextChangedListener = { delegate.onCommentMessageChanged(it) }
        createCommentButton.setOnClickListener { delegate.onCreateOrEditCommentButtonClicked() }
        // The keyboard is closed before the delegate cancels the edit.
        cancelEditCommentButton.setOnClickListener {
            commentEditText.hideKeyboard()
            delegate.onCancelEditCommentClicked()
        }
    }

    override fun onBackButtonClicked() {
        // Without a delegate, the base activity's back handling runs.
        delegate?.onBackButtonClicked() ?: super.onBackButtonClicked()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_post_detail, menu)
        editPostMenuItem = menu.findItem(R.id.postDetailEditPostMenuItem)
        deletePostMenuItem = menu.findItem(R.id.postDetailDeletePostMenuItem)
        reportMenuItem = menu.findItem(R.id.postDetailReportUGCMenuItem)
        // The menu can be created after updateUI has already run, so item visibility is applied
        // here as well.
        updateMenuItems()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes through onBackButtonClicked, so it acts like the system back action.
            android.R.id.home -> onBackButtonClicked()
            R.id.postDetailEditPostMenuItem -> delegate?.onEditPostButtonClicked()
            R.id.postDetailDeletePostMenuItem -> delegate?.onDeletePostButtonClicked()
            R.id.postDetailReportUGCMenuItem -> delegate?.onReportUGCButtonClicked()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    // PostDetailView

    override fun navigateBack(transitionType: TransitionType) {
        hideKeyboard()
        finish(transitionType)
    }

    override fun navigateToFeedDetailPage(handler: (Any) -> Unit) {
        startActivity(FeedDetailViewImpl::class, handler, ModalPushActivityTransition)
    }

    override fun navigateToPostDetailPage(handler: (Any) -> Unit) {
        startActivity(PostDetailViewImpl::class, handler, PushActivityTransition)
    }

    override fun navigateToReportUGCPage(handler: (Any) -> Unit) {
        startActivity(ReportUGCViewImpl::class, handler, ModalPushActivityTransition)
    }

    /**
     * Runs on the UI thread, so callers on any thread can use it.
     */
    override fun navigateToCommentsSections(shouldShow: Boolean) = onUiThread {
        NavigateToCommentsSections(shouldShow, this).invoke()
    }

    override suspend fun confirmDeletePost(): Boolean =
        confirm(R.string.post_detail_delete_post_message, R.string.post_detail_delete_post)

    override suspend fun confirmDeleteComment(): Boolean =
        confirm(R.string.post_detail_delete_comment_message, R.string.post_detail_delete_comment)

    /**
     * The first call opens the sheet; later calls while it is showing only refresh its list.
     */
    override fun notifyLikesUpdated(likes: List<PostLike>) = onUiThread {
        likesSheet.updateWith(likes)
        if (!likesSheet.isShowing) likesSheet.show()
    }

    /**
     * Resolves true only on the confirm button; cancel, back and a tap outside resolve false.
     */
    private suspend fun confirm(messageRes: Int, confirmRes: Int): Boolean = withContext(Dispatchers.Main) {
        // The confirm action is the dialog's negative button, and the cancel listener covers back
        // and taps outside. The isActive check stops a second resume, which would throw, if more
        // than one of these callbacks fires.
        suspendCancellableCoroutine { continuation ->
            val answer = { confirmed: Boolean -> if (continuation.isActive) continuation.resume(confirmed) }
            Dialogs.confirmation(
                context = this@PostDetailViewImpl,
                title = getString(R.string.are_you_sure),
                message = getString(messageRes),
                neutralButtonText = getString(R.string.cancel),
                negativeButtonText = getString(confirmRes),
                neutralButtonAction = { answer(false) },
                negativeButtonAction = { answer(true) },
            ).setOnCancelListener { answer(false) }.show()
        }
    }

    /**
     * Scrolls the page so the highlighted comment is at the top, if it is in the list.
     */
    internal fun scrollToHighlightedCommentId() {
        // Index in the local list, or -1 when the comment is absent or no comment is highlighted,
        // since no _id equals null.
        val index = comments.indexOfFirst { it._id == highlightedCommentId }
        if (index < 0) return
        // If the row has no view holder yet, the scroll goes to the top of the list. Otherwise the
        // target is the list top plus the row top, e.g. 800 + 240 = 1040.
        val row = binding.commentsRecyclerView.findViewHolderForAdapterPosition(index)?.itemView
        binding.postDetailNestedScrollView.smoothScrollTo(0, binding.commentsRecyclerView.top + (row?.top ?: 0))
    }

    private fun showShareSheet(post: Post) {
        val group = dataSource.group()
        // With no group the description is null. A restricted group or a post without creatorId
        // gives "from" and the group name. Otherwise the from_from string is filled with the
        // creator and the group name.
        shareSheet.description = if (group == null || group.isRestricted || post.creatorId == null) {
            group?.let { getString(R.string.from) + " " + it.name }
        } else {
            getString(R.string.from_from, post.creatorName(this), group.name)
        }
        shareSheet.onShareInGroupSelected = { delegate?.onSharePostInGroupClicked(it, post) }
        // A shared post can't be shared again in another group.
        shareSheet.groups = if (post.hasSharedPost) emptyList() else dataSource.groupsWithPermissionToCreatePosts()
        shareSheet.shareUrl = dataSource.sharePostUrl(post)
        shareSheet.show()
    }

    private fun showCommentMenu(comment: Comment) {
        // The popup is placed at lastTouchDownPosition, where the long press happened.
        PopupMenus.popupMenu(this, R.menu.menu_comment, lastTouchDownPosition) { item ->
            when (item.itemId) {
                R.id.commentEditMenuItem -> {
                    delegate?.onEditCommentClicked(comment)
                    // After the delegate is told, the comment field gets focus and the keyboard
                    // opens.
                    binding.commentEditText.requestFocusAndShowKeyboard()
                }
                R.id.commentDeleteMenuItem -> delegate?.onDeleteCommentClicked(comment)
            }
        }.show()
    }

    // UI

    override fun updateUI(animated: Boolean) {
        // The controller may call this before onCreate has inflated the binding.
        if (!::binding.isInitialized) return
        if (animated) {
            // Layout changes are animated, except the comment field and the comments list, so
            // typing and list diffs are not animated by this transition.
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeTarget(binding.commentEditText, true)
                    .excludeTarget(binding.commentsRecyclerView, true)
            )
        }
        val post = dataSource.post()
        val isLoading = dataSource.isLoading()

        // The full-page spinner shows only while loading with no post yet; later reloads keep the
        // post on screen.
        binding.postDetailActivityIndicator.isVisible = isLoading && post == null
        binding.blockingActivityIndicator.root.isVisible = dataSource.isDeletingPost()
        binding.postDetailNestedScrollView.isVisible = post != null
        binding.postDetailContentView.isVisible = post != null
        binding.bottomToolbar.isVisible = post != null
        supportActionBar?.title = dataSource.group()?.name ?: getString(R.string.post_detail_title)
        updateMenuItems()

        // The Triple compares by equals, so a new post, group or show-original flag redraws the
        // post section, while typing a comment leaves it equal and skips the redraw.
        val postState = post?.let { Triple(it, dataSource.group(), dataSource.canShowOriginalPost()) }
        if (post != null && postState != shownPost) {
            // Only a change of the likes themselves animates the like button.
            updatePost(post, animateLikes = shownPost != null && post.likes != shownPost?.first?.likes)
            // Updated after drawing, so the next call compares against what is now on screen.
            shownPost = postState
        }
        updateComments()
        updateCommentField()
    }

    private fun updateMenuItems() {
        // Edit and delete need both a loaded post and the data source's permission.
        val canEditOrDelete = dataSource.post() != null && dataSource.canEditOrDeletePost()
        editPostMenuItem?.isVisible = canEditOrDelete
        deletePostMenuItem?.isVisible = canEditOrDelete
        reportMenuItem?.isVisible = dataSource.post() != null && dataSource.canReportUGC()
    }

    private fun updatePost(post: Post, animateLikes: Boolean) = with(binding) {
        val church = dataSource.church()

        creatorThumbnailView.updateWith(post)
        creatorTextView.text = post.creatorName(this@PostDetailViewImpl)
        // The current group's name takes precedence over the group name stored on the post.
        groupNameTextView.text = dataSource.group()?.name ?: post.groupName
        // If createdAt cannot be parsed, the text becomes null.
        postedAtTextView.text = post.createdAt.toDateTime()?.toCreatedAtString(this@PostDetailViewImpl)
        postDetailIsEditedTextView.isVisible = post.isEdited

        val message = post.message(this@PostDetailViewImpl, church)
        postDetailMessageTextView.isVisible = !message.isNullOrBlank()
        postDetailMessageTextView.setText(message, post.type == PostType.FEED)

        postDetailImageAndVideoView.isVisible = post.hasImagesAndVideos
        if (post.hasImagesAndVideos) postDetailImageAndVideoView.setImagesAndVideos(post.imagesAndVideos)

        postDetailPdfView.isVisible = post.hasPdfs
        // Only the first PDF is shown. A concept post prefers its first local PDF; otherwise the
        // first remote one is used; with neither, the PDF view is not updated.
        val localPdf = post.localPdfs.firstOrNull()
        val remotePdf = post.pdfs.firstOrNull()
        if (post.isConcept && localPdf != null) postDetailPdfView.updateWith(localPdf)
        else if (remotePdf != null) postDetailPdfView.updateWith(remotePdf)

        // Only the first link preview is converted. When there is none, the view gets UNKNOWN with
        // a null preview.
        val linkPreview = post.linkPreviews.firstOrNull()?.toWebLinkPreviewResponse()
        postDetailWebLinkPreview.isVisible = post.hasLinkPreviews
        postDetailWebLinkPreview.updateWith(
            if (linkPreview == null) LinkPreviewState.UNKNOWN else LinkPreviewState.SUCCEEDED,
            linkPreview
        )

        postDetailGivingCharitiesView.isVisible = post.hasCharities
        postDetailGivingFundraiserView.isVisible = post.hasFundraiser
        // The fundraiser view is updated whenever the post has a fundraiser, even if hasFundraiser
        // hides it.
        post.fundraiser?.let { postDetailGivingFundraiserView.updateWith(it) }

        val canShowOriginalPost = dataSource.canShowOriginalPost()
        postDetailSharedPostView.isVisible = post.hasSharedPost
        if (post.hasSharedPost) {
            postDetailSharedPostView.updateWith(church, post.sharedPost, false, canShowOriginalPost, canShowOriginalPost)
        }
        postDetailSharedGroupView.isVisible = post.hasSharedGroup
        if (post.hasSharedGroup) postDetailSharedGroupView.updateWith(post.sharedGroup, false)
        postDetailSharedDiscoverGroupsView.isVisible = post.contentType == PostContentType.DISCOVER_GROUPS

        postDetailActionsView.updateWith(post, animateLikes)
    }

    private fun updateComments() {
        binding.commentsActivityIndicator.isVisible = dataSource.isLoadingComments()
        // The pull-to-refresh spinner is stopped once nothing is loading; while loading it is left
        // as the user set it.
        if (!dataSource.isLoading()) binding.commentsSwipeRefreshLayout.isRefreshing = false

        val newComments = dataSource.comments()
        // Comments match by _id and compare contents with equals, so an edited message rebinds its
        // row without replacing it.
        val callback = object : BetterDiffCallback<Comment>(comments.toList(), newComments) {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition]._id == newList[newItemPosition]._id

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition] == newList[newItemPosition]
        }
        binding.commentsRecyclerView.notifyDataSetChanged(callback) {
            comments.clear()
            comments.addAll(newComments)
        }
    }

    private fun updateCommentField() = with(binding) {
        val isEditing = dataSource.isEditingComment()
        val isSending = dataSource.isCreatingOrUpdatingComment()

        // The field text is rewritten from the data source on every update, so the data source
        // owns the draft.
        commentEditText.setText(dataSource.commentMessage())
        // While a comment is being sent, the field is disabled and the send button is replaced by
        // a spinner.
        commentEditText.isEnabled = !isSending
        editCommentTextView.isVisible = isEditing
        editCommentTextView.text = getString(R.string.post_detail_edit_comment)
        cancelEditCommentButton.isVisible = isEditing
        createCommentButton.isVisible = !isSending
        createCommentButton.isEnabled = dataSource.canCreateOrEditComment()
        createOrUpdateCommentActivityIndicator.isVisible = isSending
    }

    // Comments list

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = comments.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int = R.layout.row_comment

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        CommentRowViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val comment = comments.getOrNull(position) ?: return
        val holder = viewHolder as? CommentRowViewHolder ?: return
        // Callbacks are set again on every bind, so a recycled holder acts on the comment it now
        // shows.
        holder.onCreatorInfoClicked = { delegate?.onCommentCreatorClicked(comment) }
        holder.onMessageLongClicked = { showCommentMenu(comment) }
        // A row is drawn highlighted only when its _id equals the data source's highlighted
        // comment id.
        holder.updateWith(comment, comment._id == highlightedCommentId)
    }
}
