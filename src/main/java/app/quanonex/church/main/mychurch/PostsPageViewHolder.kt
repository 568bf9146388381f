/*
 * Shows one group's posts in a scrolling list with pull-to-refresh, paging as the user nears the
 * end, and a "new posts" button. The owner calls updateWith, which stores the view model, syncs
 * the refresh spinner, diffs the new posts into a local copy and updates the button. The list asks
 * this holder for row count, view types and row holders, and each row is bound from that local
 * copy plus group and church data from dataSource, with row clicks routed to delegate. Diff
 * payloads carry the old and new post, so a partial rebind only touches the parts that differ.
 * Scroll events are forwarded to onScrolledListener and also mark the first visible post as read
 * while scrolling down.
 */
package app.quanonex.church.main.mychurch

import android.animation.Animator
import android.os.Parcelable
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewPropertyAnimator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.ui.BetterPageViewHolder
import app.quanonex.church.common.ui.LikeButton
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EndlessScrollListener
import app.quanonex.church.databinding.PagePostsBinding
import app.quanonex.church.model.Change
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.post.Post
import app.quanonex.church.post.imagesAndVideos
import app.quanonex.church.post.sharedPost
import app.quanonex.church.post.rows.PostBaseRowViewHolder
import app.quanonex.church.post.rows.PostCharitiesRowViewHolder
import app.quanonex.church.post.rows.PostFundraiserRowViewHolder
import app.quanonex.church.post.rows.PostImageAndVideoRowViewHolder
import app.quanonex.church.post.rows.PostLinkPreviewRowViewHolder
import app.quanonex.church.post.rows.PostLoadingRowViewHolder
import app.quanonex.church.post.rows.PostMessageRowViewHolder
import app.quanonex.church.post.rows.PostPdfRowViewHolder
import app.quanonex.church.post.rows.PostRowType
import app.quanonex.church.post.rows.rowType
import app.quanonex.church.post.rows.PostSharedDiscoverGroupsRowViewHolder
import app.quanonex.church.post.rows.PostSharedGroupRowViewHolder
import app.quanonex.church.post.rows.PostSharedPostRowViewHolder

/**
 * Serves as both data source and delegate of its own posts list, so row layout and binding are
 * decided here rather than in a separate adapter.
 */
class PostsPageViewHolder(itemView: View) :
    BetterPageViewHolder(itemView),
    BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /**
     * Stored so updateNewPostsButton and the scroll-away branch of the button handler can cancel
     * the indicator fade-in.
     */
    private var newPostsActivityIndicatorAnimator: ViewPropertyAnimator? = null

    /**
     * Stored so a running circular reveal can be cancelled when the user scrolls down before the
     * list reaches the top.
     */
    private var newPostsButtonAnimator: Animator? = null

    /**
     * Receives every scroll event of the posts list, including upward ones that the read tracking
     * ignores.
     */
    var onScrolledListener: ((RecyclerView, Int, Int) -> Unit)? = null

    var delegate: MyChurchView.Delegate? = null
    var dataSource: MyChurchView.DataSource? = null

    var onSharePostButtonClicked: ((Group, Post) -> Unit)? = null
    var onLikePostButtonLongClicked: ((LikeButton, Post) -> Unit)? = null
    var onNavigateToGroupButtonClicked: ((String?) -> Unit)? = null
    /**
     * Called from prepareForReuse with the group id and the saved layout state, which can later
     * come back through the rvState argument of updateWith.
     */
    var onPrepareForReuse: ((String?, Parcelable?) -> Unit)? = null

    private val binding = PagePostsBinding.bind(itemView)

    /**
     * Null until the first updateWith; loading more, row binding and reuse reporting all return
     * early while it is null.
     */
    private var viewModel: GroupWithPostsViewModel? = null
    /**
     * Rows are counted, typed and bound from this list, not from the view model, and it is only
     * replaced inside the updateData step of notifyDataSetChanged.
     */
    private val posts = mutableListOf<Post>()

    private val endlessScrollListener: EndlessScrollListener =
        object : EndlessScrollListener() {

            // Asks the delegate for the next page of the current view model; nothing happens
            // before the first updateWith.
            override fun onLoadMore() {
                val viewModel = viewModel ?: return

                delegate?.onLoadMorePosts(viewModel)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The base call runs first so its own scroll handling is kept, and the listener is
                // then invoked for every scroll, not only downward ones.
                super.onScrolled(recyclerView, dx, dy)

                onScrolledListener?.invoke(recyclerView, dx, dy)

                // Posts are only marked as read while scrolling down; a dy of 0 or a negative dy
                // returns here.
                if (dy <= 0) return

                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val index = layoutManager.findFirstVisibleItemPosition()

                // The first visible position may have no bound holder, for example NO_POSITION
                // when the list is empty, so a null result ends the check.
                val viewHolder = binding.postsRecyclerView.findViewHolderForAdapterPosition(index) ?: return

                if (viewHolder !is PostBaseRowViewHolder) return

                // The post is looked up by the holder's bindingAdapterPosition, and a position
                // outside the list gives null and returns.
                val post = posts.getOrNull(viewHolder.bindingAdapterPosition) ?: return

                delegate?.onPostRead(post)
            }

        }

    init {
        binding.swipeToRefreshPostsLayout.setColorSchemeColors(
            color(R.color.churchSpecificColor)
        )

        // Resetting the paging state lets loading more fire again on the refreshed list; this path
        // passes true to onRefreshPosts, while the button and manual refresh pass false.
        binding.swipeToRefreshPostsLayout.setOnRefreshListener {
            endlessScrollListener.resetState()

            delegate?.onRefreshPosts(true)
        }

        binding.postsRecyclerView.addOnScrollListener(endlessScrollListener)
        binding.postsRecyclerView.dataSource = this
        binding.postsRecyclerView.delegate = this

        // If the list is scrolled down, the refresh waits until it reaches the top; otherwise the
        // button hides itself and the refresh runs when the hide animation ends.
        binding.newPostsButton.setOnClickListener {
            if (canScrollUp) {
                // Refresh once the list reaches the top; give up if the user scrolls down again.
                binding.postsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // canScrollUp turning false means the smooth scroll reached the top; the
                        // listener removes itself in both branches, so it acts at most once.
                        if (!canScrollUp) {
                            binding.postsRecyclerView.removeOnScrollListener(this)

                            delegate?.onRefreshPosts(false)
                        } else if (dy > 0) {
                            // A downward scroll cancels the pending refresh, stops both animations
                            // and puts the button back with the indicator hidden, so the user can
                            // tap again.
                            binding.postsRecyclerView.removeOnScrollListener(this)

                            newPostsButtonAnimator?.cancel()
                            newPostsActivityIndicatorAnimator?.cancel()

                            binding.newPostsButton.visibility = View.VISIBLE
                            binding.newPostsActivityIndicator.alpha = 0f
                        }
                    }

                })

                // This scroll is what drives the one-shot listener above.
                binding.postsRecyclerView.smoothScrollToTop()

                // The button hides and the indicator fades in while the list scrolls up.
                toggleNewPostsButton(visible = false, animateIndicator = true)
            } else {
                // Already at the top, so the refresh is chained to the end of the hide animation.
                toggleNewPostsButton(
                    visible = false,
                    animateIndicator = true,
                    onAnimationEnd = {
                        delegate?.onRefreshPosts(false)
                    }
                )
            }
        }
    }

    /**
     * Binds this row's callbacks to the given post and group; when delegate is null it returns
     * before wiring anything.
     */
    private fun setClickListeners(
        holder: PostBaseRowViewHolder,
        group: Group,
        post: Post,
    ) {
        val delegate = delegate ?: return

        // Callbacks above the type checks are set on every post row; only the first matching
        // branch below adds type-specific ones.
        holder.onCreatorInfoClicked = delegate::onPostCreatorInfoClicked

        holder.onNavigateToGroupClicked = {
            onNavigateToGroupButtonClicked?.invoke(post.groupId)
        }

        holder.onLikeButtonLongClicked = { likeButton ->
            onLikePostButtonLongClicked?.invoke(likeButton, post)
        }

        holder.onLikeButtonClicked = { likeType ->
            delegate.onLikeButtonClicked(post, likeType)
        }

        holder.onCreateCommentButtonClicked = {
            delegate.onCreateCommentClicked(post)
        }

        holder.onCommentsButtonClicked = {
            delegate.onCommentsClicked(post)
        }

        holder.onShareButtonClicked = {
            onSharePostButtonClicked?.invoke(group, post)
        }

        holder.onDeletePostButtonClicked = delegate::onDeletePostButtonClicked
        holder.onEditPostButtonClicked = delegate::onEditPostButtonClicked
        holder.onTryAgainButtonClicked = delegate::onTryAgainButtonClicked

        // Media callbacks only reach the delegate when a media item is passed; a null item is
        // ignored.
        if (holder is PostImageAndVideoRowViewHolder) {
            holder.onImageOrVideoClicked = { media ->
                media?.let { delegate.onPostMediaButtonClicked(post, it) }
            }
        } else if (holder is PostPdfRowViewHolder) {
            holder.onPdfButtonClicked = { media ->
                media?.let { delegate.onPostMediaButtonClicked(post, it) }
            }
        } else if (holder is PostLinkPreviewRowViewHolder) {
            holder.onLinkPreviewButtonClicked = {
                it?.let(delegate::onWebLinkPreviewButtonClicked)
            }
        } else if (holder is PostCharitiesRowViewHolder) {
            holder.onGiveToCharitiesButtonClicked = delegate::onGiveToCharitiesButtonClicked
        } else if (holder is PostFundraiserRowViewHolder) {
            holder.onGiveToFundraiserButtonClicked = delegate::onGiveToFundraiserButtonClicked
        } else if (holder is PostSharedPostRowViewHolder) {
            // Read once at bind time, so if the post has no shared post both media callbacks below
            // do nothing.
            val sharedPost = post.sharedPost

            holder.onImageOrVideoClicked = { media ->
                sharedPost?.let {
                    delegate.onPostMediaButtonClicked(it, media)
                }
            }

            holder.onPdfButtonClicked = { media ->
                sharedPost?.let {
                    delegate.onPostMediaButtonClicked(it, media)
                }
            }

            holder.onWebLinkPreviewButtonClicked = delegate::onWebLinkPreviewButtonClicked
            holder.onGiveToCharitiesButtonClicked = delegate::onGiveToCharitiesButtonClicked
            holder.onGiveToFundraiserButtonClicked = delegate::onGiveToFundraiserButtonClicked
            holder.onSharedGroupButttonClicked = delegate::onSharedGroupButtonClicked

            // A member in APPROVED state is taken straight to the shared group; any other state
            // goes to the delegate to request or withdraw access.
            holder.onSharedGroupActionButtonClicked = { sharedGroup ->
                when (sharedGroup.groupMemberState) {
                    GroupMemberState.APPROVED -> {
                        onNavigateToGroupButtonClicked?.invoke(sharedGroup.id)
                    }
                    else -> {
                        delegate.onRequestOrWithdrawAccessRequestButtonClicked(sharedGroup)
                    }
                }
            }

            holder.onSharedDiscoverGroupsButtonClicked = delegate::onDiscoverButtonClicked
        } else if (holder is PostSharedGroupRowViewHolder) {
            holder.onSharedGroupClicked = delegate::onSharedGroupButtonClicked

            holder.onActionButtonClicked = { sharedGroup ->
                when (sharedGroup.groupMemberState) {
                    GroupMemberState.APPROVED -> {
                        onNavigateToGroupButtonClicked?.invoke(sharedGroup.id)
                    }
                    else -> {
                        delegate.onRequestOrWithdrawAccessRequestButtonClicked(sharedGroup)
                    }
                }
            }
        } else if (holder is PostSharedDiscoverGroupsRowViewHolder) {
            holder.onDiscoverGroupsButtonClicked = delegate::onDiscoverButtonClicked
        }
    }

    /**
     * Plays a circular reveal on the button, growing when showing and shrinking when hiding. With
     * a 100 px button and a 40 px indicator, the center is at (50, 50) and the radius runs from 20
     * to 100 when showing, or 100 to 20 when hiding.
     */
    private fun toggleNewPostsButton(
        visible: Boolean,
        animateIndicator: Boolean = false,
        onAnimationEnd: (() -> Unit)? = null,
    ) {
        // A circular reveal cannot start on a detached view, so this returns, and in that case
        // onAnimationEnd is never called and any refresh chained to it does not run.
        if (!binding.newPostsButton.isAttachedToWindow) return

        val cx = binding.newPostsButton.width / 2
        val cy = binding.newPostsButton.height / 2
        val buttonDiameter = binding.newPostsButton.width.toFloat()
        // Half the indicator width, used as the small end radius of the reveal.
        val indicatorDiameter = binding.newPostsActivityIndicator.width.toFloat() / 2

        // The indicator fades in only when asked; the animator is kept so it can be cancelled
        // later.
        if (animateIndicator) {
            newPostsActivityIndicatorAnimator = binding.newPostsActivityIndicator
                .animate()
                .alpha(1f)
                .also(ViewPropertyAnimator::start)
        }

        // The button must be visible before a reveal grows it, while hiding sets it invisible only
        // after the shrink ends.
        if (visible) {
            binding.newPostsButton.visibility = View.VISIBLE
        }

        newPostsButtonAnimator = ViewAnimationUtils
            .createCircularReveal(
                binding.newPostsButton,
                cx,
                cy,
                if (visible) indicatorDiameter else buttonDiameter,
                if (visible) buttonDiameter else indicatorDiameter
            )
            .addOnAnimationEndListener {
                if (!visible) {
                    binding.newPostsButton.visibility = View.INVISIBLE
                }

                onAnimationEnd?.invoke()
            }
            .also(Animator::start)
    }

    /**
     * Shows the button only when it is not already visible and newer posts exist. If there are no
     * newer posts it is hidden at once without animation, and the indicator is always reset to
     * transparent.
     */
    private fun updateNewPostsButton(
        model: GroupWithPostsViewModel,
    ) {
        val show = binding.newPostsButton.visibility != View.VISIBLE && model.hasNewerPosts

        newPostsActivityIndicatorAnimator?.cancel()

        binding.newPostsActivityIndicator.alpha = 0f

        if (show) {
            toggleNewPostsButton(visible = true)
        } else if (!model.hasNewerPosts) {
            binding.newPostsButton.visibility = View.INVISIBLE
        }
    }

    private fun updatePostsRecyclerView(
        model: GroupWithPostsViewModel,
        rvState: Parcelable?,
    ) {
        // A refresh restarts paging and jumps to the top before the new list is diffed in.
        if (model.isRefreshing) {
            endlessScrollListener.resetState()

            binding.postsRecyclerView.scrollToTop()
        }

        val newPosts = model.posts

        binding.postsRecyclerView.notifyDataSetChanged(
            callback = DiffUtilCallback(
                oldItems = posts.toMutableList(),
                newItems = newPosts
            ),
            layoutState = rvState,
            updateData = {
                posts.clear()
                posts.addAll(newPosts)
            }
        )
    }

    /**
     * Keeps the spinner's visibility in line with the view model, but only switches it off, since
     * it is only touched when already spinning.
     */
    private fun updateSwipeToRefreshLayout(
        model: GroupWithPostsViewModel,
    ) {
        val hasConceptOrEditingPosts = model.hasConceptOrEditingPosts

        if (binding.swipeToRefreshPostsLayout.isRefreshing) {
            binding.swipeToRefreshPostsLayout.isRefreshing = model.isRefreshing
        }

        // Pull-to-refresh is disabled while any concept or editing post exists.
        updateIsSwipeToRefreshEnabled(enabled = !hasConceptOrEditingPosts)
    }

    override val canScrollUp: Boolean
        get() = binding.postsRecyclerView.canScrollVertically(-1)

    override fun isScrollStateIdle(): Boolean =
        binding.postsRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE

    override fun isScrolledToTop(): Boolean = binding.postsRecyclerView.isScrolledToTop()

    /**
     * Shows the spinner and asks for a refresh after one second; it does nothing while a refresh
     * spinner is already showing.
     */
    override fun manuallyPullToRefreshIfPossible() {
        if (binding.swipeToRefreshPostsLayout.isRefreshing) return

        binding.swipeToRefreshPostsLayout.isRefreshing = true

        binding.swipeToRefreshPostsLayout.postDelayed({
            delegate?.onRefreshPosts(false)
        }, 1000L)
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return posts.size
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        row: Int,
    ) {
        // Loading rows do not report a selection.
        if (viewHolder is PostLoadingRowViewHolder) return

        val post = posts.getOrNull(row) ?: return

        delegate?.onPostSelected(post)
    }

    /**
     * Resets paging and hands the group id and the list's saved scroll state to onPrepareForReuse;
     * nothing is reported before the first updateWith.
     */
    override fun prepareForReuse() {
        super.prepareForReuse()

        endlessScrollListener.resetState()

        viewModel?.group?.let { group ->
            onPrepareForReuse?.invoke(
                group._id,
                binding.postsRecyclerView.layoutManager?.onSaveInstanceState()
            )
        }
    }

    /**
     * Full bind of one row: non-post rows, a missing data source, view model, post or group all
     * stop it. The shared base view is bound first, then the part for the holder's type; charities
     * and discover-groups rows get no extra bind here.
     */
    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, index: Int) {
        if (viewHolder !is PostBaseRowViewHolder) return

        val dataSource = dataSource ?: return
        val church = dataSource.church()
        val viewModel = viewModel ?: return
        val post = posts.getOrNull(index) ?: return
        val group = dataSource.getGroupById(post.groupId) ?: return

        setClickListeners(viewHolder, group, post)

        viewHolder.updateWith(
            church = church,
            post = post,
            isMarkedAsRead = dataSource.isRead(post),
            allowGoToGroup = viewModel.group.isMyChurch()
        )

        if (viewHolder is PostImageAndVideoRowViewHolder) {
            viewHolder.updateWith(post)
        } else if (viewHolder is PostPdfRowViewHolder) {
            viewHolder.updateWith(post)
        } else if (viewHolder is PostLinkPreviewRowViewHolder) {
            viewHolder.updateWith(post)
        } else if (viewHolder is PostFundraiserRowViewHolder) {
            // A post without a fundraiser leaves the fundraiser part as it was.
            viewHolder.updateWith(post.fundraiser ?: return)
        } else if (viewHolder is PostSharedPostRowViewHolder) {
            viewHolder.updateWith(
                church = church,
                post = post,
            )
        } else if (viewHolder is PostSharedGroupRowViewHolder) {
            viewHolder.updateWith(post.sharedGroup)
        }
    }

    /**
     * Partial bind that expects the first payload to be the Change made by
     * DiffUtilCallback.getChangePayload, and only refreshes parts whose fields differ between the
     * old and new post.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        index: Int,
        payloads: List<Any>,
    ) {
        val change = payloads.first() as Change<*>
        val oldPost = change.oldData as Post
        val newPost = change.newData as Post

        if (viewHolder !is PostBaseRowViewHolder) return

        val dataSource = dataSource ?: return
        val group = dataSource.getGroupById(newPost.groupId) ?: return
        val church = dataSource.church()

        // Callbacks are rewired on every partial bind so they refer to the new post.
        setClickListeners(viewHolder, group, newPost)

        // The posted-at text is refreshed on every partial bind, even when no field changed.
        viewHolder.updatePostedAt(newPost)

        if (oldPost.creatorName != newPost.creatorName || oldPost.creatorId != newPost.creatorId || oldPost.creatorImage != newPost.creatorImage) {
            viewHolder.updatePostCreator(newPost)
        }

        if (oldPost.postPlacedInGroupNotificationId != newPost.postPlacedInGroupNotificationId) {
            // The read mark is re-read from the data source only when the post's notification id
            // changes.
            viewHolder.updateMarkedAsRead(dataSource.isRead(newPost))
        }

        if (oldPost.isConcept != newPost.isConcept ||
            oldPost.isEditing != newPost.isEditing ||
            oldPost.compressProgressByMedia != newPost.compressProgressByMedia ||
            oldPost.uploadProgress != newPost.uploadProgress ||
            oldPost.exception != newPost.exception
        ) {
            viewHolder.updateConceptView(newPost)
        }

        if (oldPost.message != newPost.message) {
            viewHolder.updateMessage(church, newPost)
        }

        if (viewHolder is PostImageAndVideoRowViewHolder &&
            oldPost.imagesAndVideos != newPost.imagesAndVideos
        ) {
            viewHolder.updateWith(newPost)
        }

        if (viewHolder is PostPdfRowViewHolder &&
            (
                oldPost.pdfs != newPost.pdfs ||
                oldPost.localPdfs != newPost.localPdfs
            )
        ) {
            viewHolder.updateWith(newPost)
        }

        if (viewHolder is PostLinkPreviewRowViewHolder &&
            oldPost.linkPreviews != newPost.linkPreviews
        ) {
            viewHolder.updateWith(newPost)
        }

        if (viewHolder is PostFundraiserRowViewHolder &&
            oldPost.fundraiser != newPost.fundraiser
        ) {
            // A null fundraiser returns from the whole method, so the like and comment checks
            // below are skipped for that bind.
            viewHolder.updateWith(newPost.fundraiser ?: return)
        }

        if (viewHolder is PostSharedPostRowViewHolder &&
            oldPost.sharedPost != newPost.sharedPost
        ) {
            viewHolder.updateWith(
                church = church,
                post = newPost,
            )
        }

        if (viewHolder is PostSharedGroupRowViewHolder &&
            oldPost.sharedGroup != newPost.sharedGroup
        ) {
            viewHolder.updateWith(newPost.sharedGroup)
        }

        if (oldPost.likes != newPost.likes) {
            viewHolder.updateLike(newPost)
        }

        if (oldPost.numberOfComments != newPost.numberOfComments) {
            viewHolder.updateNumberOfComments(newPost)
        }
    }

    override fun prepareViewHolderForReuse(
        view: BetterRecyclerView,
        holder: BetterViewHolder
    ) {
        // Only calls the base implementation.
        super.prepareViewHolderForReuse(view, holder)
    }

    override fun scrollToTop() {
        // Jumps to the first row without animation, unlike the smooth scroll used by the new-posts
        // button.
        binding.postsRecyclerView.scrollToPosition(0)
    }

    fun updateIsSwipeToRefreshEnabled(enabled: Boolean) {
        binding.swipeToRefreshPostsLayout.isEnabled = enabled
    }

    /**
     * Stores the model before the updates run, because the row bindings triggered by the diff read
     * viewModel; the spinner is synced first, then the list, then the button.
     */
    fun updateWith(
        viewModel: GroupWithPostsViewModel,
        rvState: Parcelable? = null,
    ) {
        this.viewModel = viewModel

        updateSwipeToRefreshLayout(viewModel)
        updatePostsRecyclerView(viewModel, rvState)
        updateNewPostsButton(viewModel)
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        // Maps each layout id from viewTypeForRow to its holder type; any other id gets a plain
        // message row.
        return when (viewType) {
            R.layout.row_loading -> PostLoadingRowViewHolder(itemView)
            R.layout.row_post_shared_discover_groups -> PostSharedDiscoverGroupsRowViewHolder(itemView)
            R.layout.row_post_shared_group -> PostSharedGroupRowViewHolder(itemView)
            R.layout.row_post_shared_post -> PostSharedPostRowViewHolder(itemView)
            R.layout.row_post_charities -> PostCharitiesRowViewHolder(itemView)
            R.layout.row_post_images_and_videos -> PostImageAndVideoRowViewHolder(itemView)
            R.layout.row_post_link_preview -> PostLinkPreviewRowViewHolder(itemView)
            R.layout.row_post_pdf -> PostPdfRowViewHolder(itemView)
            R.layout.row_post_fundraiser -> PostFundraiserRowViewHolder(itemView)
            else -> PostMessageRowViewHolder(itemView)
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, index: Int): Int {
        // An index outside posts or a row type not listed falls back to the message layout.
        return when (posts.getOrNull(index)?.rowType) {
            PostRowType.LOADING -> R.layout.row_loading
            PostRowType.IMAGES_AND_VIDEOS -> R.layout.row_post_images_and_videos
            PostRowType.PDFS -> R.layout.row_post_pdf
            PostRowType.LINK_PREVIEWS -> R.layout.row_post_link_preview
            PostRowType.CHARITIES -> R.layout.row_post_charities
            PostRowType.FUNDRAISER -> R.layout.row_post_fundraiser
            PostRowType.SHARED_POST -> R.layout.row_post_shared_post
            PostRowType.SHARED_GROUP -> R.layout.row_post_shared_group
            PostRowType.SHARED_DISCOVER_GROUPS -> R.layout.row_post_shared_discover_groups
            else -> R.layout.row_post_message
        }
    }

    /**
     * Diffs two post lists for the recycler view; rows count as the same by _id and as unchanged
     * by Post equality.
     */
    class DiffUtilCallback(
        private val oldItems: List<Post>,
        private val newItems: List<Post>,
    ) : BetterDiffCallback<Post>(oldItems, newItems) {

        /**
         * The payload carries both versions of the post, which the partial bind compares field by
         * field.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return null
            val newItem = newItems.getOrNull(newItemPosition) ?: return null

            return Change(
                oldData = oldItem,
                newData = newItem,
            )
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition)?._id == newItems.getOrNull(newItemPosition)?._id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }

    }

}
