/*
 * A screen view that shows the user's groups as tabs above a horizontally paged set of post feeds,
 * one page per group, with a toolbar, notification and search buttons, and buttons for creating
 * posts and groups. All state is read from the injected dataSource, and user actions are passed to
 * delegate; both must be assigned before onCreate, because onCreate wires the listeners and then
 * calls updateUI. updateUI is the main refresh path: it sets the toolbar, buttons and elevation,
 * then diffs the data source's view models into the pager and copies them into the local
 * viewModels list that the pager callbacks read. Pager scroll callbacks hold back layout-changing
 * updates until scrolling is idle. Several methods wait for the pager's next layout when no page
 * view holder exists yet. DiffUtilCallback builds Change payloads, and the partial
 * prepareViewHolderForDisplay overload consumes them.
 */
package app.quanonex.church.main.mychurch

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.screenWidthInPixels
import app.quanonex.church.common.extension.android.getStatusBarHeight
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setLayoutWidth
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setScrollFlags
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.LikeButton
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ViewMyChurchBinding
import app.quanonex.church.donkey.DonkeyBaseView
import app.quanonex.church.feed.detail.FeedDetailViewImpl
import app.quanonex.church.main.grouptabslayout.CreateGroupTabViewModel
import app.quanonex.church.main.grouptabslayout.DiscoverTabViewModel
import app.quanonex.church.main.grouptabslayout.mapToGroupTabViewModel
import app.quanonex.church.main.grouptabslayout.mapToGroupTabViewModels
import app.quanonex.church.model.Change
import app.quanonex.church.model.Group
import app.quanonex.church.model.hasUnapprovedMembers
import app.quanonex.church.model.getToolbarSubtitle
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.notifications.center.NotificationCenterActivity
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatorName
import app.quanonex.church.post.hasSharedPost
import kotlin.math.roundToInt

/**
 * The view serves as the screen contract and as both the data source and the delegate of its own
 * pager, so it supplies the pages and receives the page events itself; JvmOverloads generates the
 * constructor overloads, including the Context plus AttributeSet one used when inflating from XML.
 */
class MyChurchViewImpl
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DonkeyBaseView(
    context,
    attrs,
    defStyleAttr
),
    MyChurchView,
    BetterViewPager.DataSource,
    BetterViewPager.Delegate {

    // Both are lateinit, so reading either before assignment throws; onCreate, every click
    // listener and every update method read them.
    override lateinit var dataSource: MyChurchView.DataSource
    override lateinit var delegate: MyChurchView.Delegate

    // Inflates the layout straight into this view at construction, so every child view exists
    // before onCreate runs.
    private val binding = ViewMyChurchBinding.inflate(
        layoutInflater,
        this,
        true
    )

    // Built on first use with a 4000 ms delay; when it fires, the subtitle ends up visible only if
    // the selected group has unapproved members, otherwise it is hidden.
    private val hideToolbarSubtitleTextViewHandler by lazy {
        debounceHandler(
            delayInMs = 4000,
            owner = this
        ) {
            // The selected view model is read when the handler fires, not when it was scheduled,
            // so a page change in between applies to the newly selected group; a null selection
            // leaves the subtitle alone.
            val viewModel = dataSource.selectedViewModel()
            if (viewModel != null) {
                val group = viewModel.group
                toggleSubtitleVisibilityAnimatedIfNeeded(group.hasUnapprovedMembers)
            }
        }
    }

    // Queried from the data source on every read, with no caching; it decides whether the tabs,
    // pager and group buttons are shown at all.
    private val canSeeGroups: Boolean
        get() = dataSource.canSeeGroups()

    private val isLoadingGroups: Boolean
        get() = dataSource.isLoadingGroups()

    // Used as a gate: tab, pager and button updates are skipped while the pager is dragging or
    // settling, and onPageScrollStateChanged runs them again once it is idle.
    private val isViewPagerStateIdle: Boolean
        get() = binding.viewPager.isScrollStateIdle

    // Null before the pager has laid out a page, or when the current holder is not a
    // PostsPageViewHolder; callers then either skip the work or wait for a layout pass.
    val currentViewHolder: PostsPageViewHolder?
        get() = binding.viewPager.currentViewHolder as? PostsPageViewHolder

    // Local copy of the view models that the pager pages and tab indices are read from; it is
    // replaced only inside the pager's diff completion block, so it can lag behind
    // dataSource.viewModels() until that block runs.
    private val viewModels = mutableListOf<GroupWithPostsViewModel>()

    // Created once on first share and reused; showShareSheet overwrites its description, callback,
    // groups and URL on each call.
    private val shareSheet by lazy {
        ShareSheet(context)
    }

    // One listener shared by every page holder; it ignores the scroll arguments and only
    // recomputes the toolbar elevation, and the trailing Unit keeps the lambda's return type Unit
    // whatever onUiThread returns.
    private val onChildScrolledListener = { _: RecyclerView, _: Int, _: Int ->
        onUiThread {
            updateElevation()
        }
        Unit
    }

    // Saved list state keyed by group id, filled when a holder is prepared for reuse and read back
    // when a page for that group is bound; a second save for the same group overwrites the first,
    // and null states are stored as given.
    private var savedInstanceByGroupId: Map<String, Parcelable?> = mapOf()

    // Order matters: listeners are wired first, then the status bar inset is applied, and only
    // then does the first updateUI render run.
    override fun onCreate() {
        super.onCreate()
        binding.run {
            toolbar.run {
                titlesContainer.setOnClickListener {
                    delegate.onGroupTitleClicked()
                }
                notificationCenterButton.setOnClickListener {
                    delegate.onNotificationCenterButtonClicked()
                }
                searchButton.setOnClickListener {
                    delegate.onSearchButtonClicked()
                }
                profileButton.setOnClickListener {
                    delegate.onUserProfileButtonClicked()
                }
            }
            // Acts as the profile button when the first tab is already selected; otherwise it
            // returns the tabs to the first position.
            stickyMyChurchGroupItemView.setOnClickListener {
                if (groupsTabLayout.selectedPosition == 0) {
                    delegate.onUserProfileButtonClicked()
                } else {
                    groupsTabLayout.scrollToAndSelectTab(0)
                }
            }
            groupsTabLayout.run {
                stickyMyChurchGroupView = stickyMyChurchGroupItemView
                // Tab indices map onto the local viewModels list; an index with no group view
                // model, such as one past the last group, is ignored here, and the discover and
                // create tabs have their own callbacks.
                onTabSelected = {
                    val viewModel = viewModels.getOrNull(it)
                    if (viewModel != null) {
                        delegate.onViewModelSelected(viewModel)
                        viewPager.scrollToPageAtIndex(
                            position = it,
                            animated = true
                        )
                    }
                }
                onTabReselected = {
                    delegate.onGroupTitleClicked()
                }
                onDiscoverTabSelected = {
                    delegate.onDiscoverButtonClicked()
                }
                onCreateTabSelected = {
                    delegate.onCreateGroupButtonClicked()
                }
            }
            viewPager.run {
                // Leaves an 8 dp gap between adjacent pages.
                setPageMargin(this@MyChurchViewImpl.dp(8))
                reduceDragSensitivity()
                // The explicit this@MyChurchViewImpl is needed because inside viewPager.run the
                // bare names dataSource and delegate refer to the pager's own properties.
                dataSource = this@MyChurchViewImpl
                delegate = this@MyChurchViewImpl
            }

            createPostButton.run {
                // Clips the button's drawing to its outline.
                clipToOutline = true
                setOnClickListener {
                    delegate.onCreatePostButtonClicked()
                }
            }
            createPostWithPdfButton.setOnClickListener {
                delegate.onCreatePostWithPdfButtonClicked()
            }
            createPostWithMediaButton.setOnClickListener {
                delegate.onCreatePostWithMediaButtonClicked()
            }
            createGroupButton.setOnClickListener {
                delegate.onCreateGroupButtonClicked()
            }
        }

        // The status bar height is applied once the view has a valid layout: if layout is still
        // pending, a one-shot listener waits for the next pass and then removes itself; otherwise
        // it is applied at once. The same inset sets the status bar view's height, the app bar's
        // top margin and the pager's bottom margin.
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    val inset = getStatusBarHeight()
                    binding.run {
                        statusBarView.setLayoutHeight(inset)
                        appBarLayout.setMarginTop(inset)
                        viewPager.setMarginBottom(inset)
                    }
                }
            })
        } else {
            val inset = getStatusBarHeight()
            binding.run {
                statusBarView.setLayoutHeight(inset)
                appBarLayout.setMarginTop(inset)
                viewPager.setMarginBottom(inset)
            }
        }
        // First render, without a transition.
        updateUI(false)
    }

    // Animates layout changes across this view but excludes the toolbar, tabs, sticky item and
    // pager, so only the other views, such as the create buttons, animate.
    private fun beginDelayedTransition() {
        val transition = ParallelAutoTransition()
            .excludeTarget(binding.run { toolbar }, true)
            .excludeTarget(binding.run { groupsTabLayout }, true)
            .excludeTarget(binding.run { stickyMyChurchGroupItemView }, true)
            .excludeTarget(binding.run { viewPager }, true)
        this@MyChurchViewImpl.beginDelayedTransition(transition)
    }

    // The tab is found by group id in the local list; when no group matches, indexOfFirst yields
    // -1, and that value is passed on unchanged.
    fun navigateToGroupOnTimeline(groupId: String) {
        val newIndex = viewModels.indexOfFirst {
            it.group._id == groupId
        }
        binding.groupsTabLayout.scrollToAndSelectTab(newIndex)
    }

    // The selector's callback captures this post. The bottom margin is the app bar's bottom edge
    // in pixels: for example, y 24 and height 112 give 136.
    fun showLikeSelector(button: LikeButton, post: Post) {
        binding.likeSelectorView.apply {
            onLikeSelected = {
                delegate.onLikeButtonClicked(
                    post = post,
                    likeType = it
                )
            }
            show(
                likeButton = button,
                bottomMargin = binding.appBarLayout.run { y + height }
            )
        }
    }

    // A restricted group or a post without a creator gets the "from" text followed by the group
    // name alone; otherwise both the creator's name and the group name are formatted in.
    fun showShareSheet(group: Group, post: Post) {
        shareSheet.description = (
            if (group.isRestricted || post.creatorId == null) {
                getString(R.string.from) + " " + group.name
            } else {
                getString(
                    R.string.from_from,
                    post.creatorName(context),
                    group.name
                )
            }
        )
        shareSheet.onShareInGroupSelected = {
            delegate.onSharePostInGroupClicked(
                group = it,
                post = post
            )
        }
        shareSheet.groups = (
            if (post.hasSharedPost) {
                // Shared posts can't be re-shared in another group
                listOf()
            } else {
                dataSource.groupsWithPermissionToCreatePosts()
            }
        )
        // The URL is read from the data source on each show, so it always matches the post being
        // shared.
        shareSheet.shareUrl = dataSource.sharePostUrl(post)
        shareSheet.show()
    }

    // Runs on the UI thread and does nothing when the state already matches; INVISIBLE counts as
    // not visible, and hiding always uses GONE.
    fun toggleSubtitleVisibilityAnimatedIfNeeded(isVisible: Boolean) {
        onUiThread {
            // Return early if visibility state needs no change
            val isCurrentlyVisible = binding.subtitleTextView.visibility == View.VISIBLE
            if (isCurrentlyVisible == isVisible) {
                return@onUiThread
            }
            binding.run {
                subtitleTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }
    }

    // Skipped while the pager or the current page's list is still scrolling, and when there is no
    // selected view model, so button layout never changes mid-scroll.
    private fun updateCreatePostAndGroupButton(isAnimated: Boolean = false) {
        if (!isViewPagerStateIdle) {
            return
        }
        val currentViewHolder = currentViewHolder
        if (currentViewHolder != null && !currentViewHolder.isScrollStateIdle()) {
            return
        }
        // This local viewModels is the data source's current list and shadows the field, so the
        // size check below sees the latest groups even before the pager diff has run.
        val viewModels = dataSource.viewModels()
        val viewModel = dataSource.selectedViewModel() ?: return

        if (isAnimated) {
            beginDelayedTransition()
        }
        binding.run {
            // Creating a group is offered only on the selected default group, with create
            // permission and more than one view model; for example, three groups with the default
            // one selected give createPostButton a width of 0 dp and a visible createGroupButton.
            val isFullscreenTimeline = viewModel.isDefaultGroup &&
                viewModel.isSelected
            val isCreateGroupEnabled = dataSource.canCreateGroups() &&
                viewModels.size > 1 &&
                isFullscreenTimeline

            myChurchButtonsContainer.visibility = if (viewModel.canCreatePosts) View.VISIBLE else View.GONE
            createPostButton.setLayoutWidth(if (isCreateGroupEnabled) dp(0) else ViewGroup.LayoutParams.MATCH_PARENT)
            // When group creation is offered on a screen 720 pixels wide or narrower, the PDF
            // button is hidden; in every other case it stays visible.
            createPostWithPdfButton.visibility = if (isCreateGroupEnabled && screenWidthInPixels <= 720) View.GONE else View.VISIBLE
            createGroupButton.visibility = if (isCreateGroupEnabled) View.VISIBLE else View.GONE
        }
    }

    // The toolbar gets elevation only when the current page can still scroll up and the caller
    // does not force it flat; with no current holder it is flat.
    private fun updateElevation(isForcedToFlat: Boolean = false) {
        val currentViewHolder = currentViewHolder
        val elevation = if (
            currentViewHolder?.canScrollUp == true && !isForcedToFlat
        ) {
            dimen(R.dimen.toolbar_elevation).toFloat()
        } else {
            0f
        }
        binding.run {
            appBarLayout.elevation = elevation
            statusBarView.elevation = elevation
        }
    }

    private fun updateNotificationButton() {
        // The user counts as logged in when the data source has any group view models.
        val isLoggedIn = dataSource.viewModels().isNotEmpty()
        val hasUnreadNotifications = dataSource.hasUnreadNotifications()
        binding.run {
            notificationCenterButton.run {
                setImageDrawable(
                    this@MyChurchViewImpl.drawable(
                        if (hasUnreadNotifications) {
                            R.drawable.ic_notification_bell_active
                        } else {
                            R.drawable.ic_notification_bell_inactive
                        }
                    )
                )
                // INVISIBLE rather than GONE, so the button keeps its slot in the toolbar.
                visibility = if (canSeeGroups || isLoggedIn) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
            // The badge needs both a login and unread notifications.
            unreadNotificationsBadgeView.visibility = if (isLoggedIn && hasUnreadNotifications) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    private fun updateSearchButton() {
        val isLoggedIn = dataSource.viewModels().isEmpty().not()
        binding.run {
            toolbar.run {
                // Follows the same visibility rule as the notification button.
                searchButton.visibility = if (canSeeGroups || isLoggedIn) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        }
    }

    // Rebuilds the tabs, sticky item and pager from the data source, diffing against the local
    // list; it is skipped while the pager is moving, and the idle callback runs it again later.
    private fun updateTabsAndViewPagerAndStickyHomeGroup() {
        if (!isViewPagerStateIdle) {
            return
        }

        val canCreateGroups = dataSource.canCreateGroups()
        val selectedViewModel = dataSource.selectedViewModel()
        val viewModels = dataSource.viewModels()
        // Snapshot of the old list, taken before the diff completion block replaces the field, so
        // the diff compares the previous and new lists.
        val oldViewModels = this.viewModels.toMutableList()

        val myChurchViewModel = viewModels.firstOrNull { it.group.isMyChurch() }

        // Only asked when a group for which isMyChurch() is true exists. The count is the groups
        // plus the discover tab plus an optional create tab: four groups with create permission
        // ask about six tabs.
        val isScrollable = myChurchViewModel?.let {
            binding.groupsTabLayout.isScrollable(
                viewModels.size + 1 + if (canCreateGroups) 1 else 0
            )
        } ?: false

        val tabViewModels = if (viewModels.isEmpty()) {
            listOf()
        } else if (canCreateGroups) {
            viewModels.mapToGroupTabViewModels(isScrollable) + DiscoverTabViewModel() + CreateGroupTabViewModel()
        } else {
            viewModels.mapToGroupTabViewModels(isScrollable) + DiscoverTabViewModel()
        }

        // The group shown before this update is read from the old list at the pager's current
        // page; if its id differs from the selected id, the pager is moved after the diff.
        val oldViewModel = oldViewModels.getOrNull(binding.viewPager.currentPage)
        val selectedGroupId = selectedViewModel?.group?._id
        val oldSelectedGroupId = oldViewModel?.group?._id
        val groupHasChanged = selectedGroupId != oldSelectedGroupId

        binding.run {
            // The spinner appears only during the first load, while there are no groups yet.
            activityIndicator.visibility = if (isLoadingGroups && viewModels.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The sticky item is shown only when the tabs scroll.
            stickyMyChurchGroupItemView.visibility = if (isScrollable) View.VISIBLE else View.INVISIBLE
            stickyMyChurchGroupItemView.updateWith(
                myChurchViewModel?.mapToGroupTabViewModel(
                    hideBadge = false
                )
            )

            groupsTabLayout.visibility = if (canSeeGroups) View.VISIBLE else View.GONE
            groupsTabLayout.notifyDataChanged(tabViewModels)

            viewPager.visibility = if (canSeeGroups) View.VISIBLE else View.GONE
            // The local list is swapped for the new one inside the block handed to the pager;
            // numberOfPages and page binding read the new list once that block has run.
            viewPager.notifyDataSetChanged(
                callback = DiffUtilCallback(
                    oldItems = oldViewModels,
                    newItems = viewModels
                )
            ) {
                this@MyChurchViewImpl.viewModels.apply {
                    clear()
                    addAll(viewModels)
                }
            }

            if (groupHasChanged) {
                // The jump waits for the pager's next layout, so it lands on the pages produced by
                // the diff; the listener removes itself, and the scroll is not animated.
                val newIndex = viewModels.indexOf(selectedViewModel)
                binding.viewPager.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        binding.viewPager.scrollToPageAtIndex(
                            position = newIndex,
                            animated = false
                        )
                    }
                })
            }
        }
    }

    // Fills the title and subtitle from the group; a null view model leaves the toolbar unchanged.
    private fun updateToolbar(viewModel: GroupWithPostsViewModel?) {
        if (viewModel == null) {
            return
        }
        val group = viewModel.group ?: return
        val subtitle = group.getToolbarSubtitle(context)

        binding.run {
            titleTextView.text = group.name
            subtitleTextView.text = subtitle
            subtitleTextView.setTextColor(
                color(
                    if (group.canEdit && group.hasUnapprovedMembers) {
                        R.color.churchSpecificColor
                    } else {
                        R.color.grey_1
                    }
                )
            )
            subtitleTextView.visibility = if (subtitle.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val isSubtitleVisible = subtitleTextView.visibility == View.VISIBLE
            // A visible subtitle schedules the delayed check, which later hides it unless the
            // group still has unapproved members.
            if (isSubtitleVisible) {
                hideToolbarSubtitleTextViewHandler()
            }
        }
    }

    // The toolbar and buttons are updated first, and the tab and pager diff runs last; the
    // unapproved view is shown exactly when groups are hidden.
    override fun updateUI(isAnimated: Boolean) {
        if (isAnimated) {
            beginDelayedTransition()
        }
        binding.run {
            // scroll | enterAlways | snap
            toolbar.setScrollFlags(if (canSeeGroups) 21 else 0)
            groupsAndButtonsContainer.visibility = if (canSeeGroups) View.VISIBLE else View.GONE
            unapprovedView.visibility = if (!canSeeGroups) View.VISIBLE else View.GONE
            updateToolbar(dataSource.selectedViewModel())
            updateNotificationButton()
            updateSearchButton()
            updateCreatePostAndGroupButton()
            updateElevation()
            updateTabsAndViewPagerAndStickyHomeGroup()
        }
    }

    // MARK: - MyChurchView implementation

    override fun navigateToFeedDetailPage(controllerPreparationHandler: (Any) -> Unit) {
        // Opens the post detail screen with the modal push transition, passing on the handler that
        // prepares its controller.
        startActivity(
            activityClass = FeedDetailViewImpl::class,
            controllerPreparationHandler = controllerPreparationHandler,
            transition = ModalPushActivityTransition
        )
    }

    override fun navigateToNotificationCenterPage() {
        // Opens the notification center with the same modal transition.
        startActivity(
            activityClass = NotificationCenterActivity::class,
            transition = ModalPushActivityTransition
        )
    }

    // Scrolls the current page to the top; when no page holder exists yet, it waits for the
    // pager's next layout and reads the holder again then, doing nothing if there is still none.
    override fun notifyPostCreating() {
        onUiThread {
            if (currentViewHolder == null) {
                binding.viewPager.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        currentViewHolder?.scrollToTop()
                    }
                })
            } else {
                currentViewHolder?.scrollToTop()
            }
        }
    }

    // Ignored while the pager is moving, when nothing is selected, or when the update concerns a
    // group other than the selected one.
    override fun notifyPostsUpdated(
        groupId: String?
    ) {
        onUiThread {
            if (!isViewPagerStateIdle) {
                return@onUiThread
            }

            val selectedViewModel = dataSource.selectedViewModel() ?: return@onUiThread
            if (selectedViewModel.group._id != groupId) {
                return@onUiThread
            }
            // The selected view model captured here is the one bound, even when binding waits for
            // the pager's next layout.
            if (currentViewHolder == null) {
                binding.viewPager.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        currentViewHolder?.updateWith(selectedViewModel)
                    }
                })
            } else {
                currentViewHolder?.updateWith(selectedViewModel)
            }
        }
    }

    // Only the notification icon and badge depend on unread state.
    override fun notifyUnreadPostsUpdated() {
        onUiThread {
            updateNotificationButton()
        }
    }

    // On a group that is not the default, returns to the first tab. On the default group at the
    // top, or with no holder, which counts as being at the top, it pulls to refresh. Otherwise it
    // expands the app bar, scrolls to the top and forces the toolbar flat.
    fun onMainTabReselected() {
        onUiThread {
            val viewModel = dataSource.selectedViewModel() ?: return@onUiThread
            val currentViewHolder = currentViewHolder
            val isScrolledToTop = currentViewHolder?.isScrolledToTop() ?: true
            if (!viewModel.isDefaultGroup) {
                binding.groupsTabLayout.scrollToAndSelectTab(0)
            } else if (isScrolledToTop) {
                currentViewHolder?.manuallyPullToRefreshIfPossible()
            } else {
                binding.appBarLayout.setExpanded(true, true)
                currentViewHolder?.scrollToTop()
                updateElevation(true)
            }
        }
    }

    // MARK: - ViewPager DataSource implementation

    override fun numberOfPages(viewPager: BetterViewPager): Int {
        // The count comes from the local list, not from the data source, so it matches the last
        // applied diff.
        return viewModels.size
    }

    override fun stableIdForPageAt(pager: BetterViewPager, position: Int): Long {
        // Keeps the pager's default stable ids.
        return super.stableIdForPageAt(pager, position)
    }

    override fun viewHolderForItemView(
        viewPager: BetterViewPager,
        itemView: View,
        viewType: Int
    ): PostsPageViewHolder {
        return PostsPageViewHolder(itemView)
    }

    // Every page uses the same layout, and its resource id serves as the single view type.
    override fun viewTypeForPageAt(viewPager: BetterViewPager, position: Int): Int = R.layout.page_posts

    override fun prepareViewHolderForDisplay(
        viewPager: BetterViewPager,
        viewHolder: BetterViewPager.ViewHolder,
        position: Int
    ) {
        // A full bind; callbacks are set on every bind because holders are reused across groups.
        val viewModel = viewModels.getOrNull(position) ?: return
        val viewHolder = viewHolder as PostsPageViewHolder
        viewHolder.dataSource = dataSource
        viewHolder.delegate = delegate
        viewHolder.onNavigateToGroupButtonClicked = {
            it?.let(::navigateToGroupOnTimeline)
        }
        viewHolder.onLikePostButtonLongClicked = { button, post ->
            showLikeSelector(button, post)
        }
        viewHolder.onSharePostButtonClicked = { group, post ->
            showShareSheet(group, post)
        }
        viewHolder.onScrolledListener = onChildScrolledListener
        // When a holder is recycled, its list state is stored under the group it showed, and the
        // next bind of that group restores it; a null group id stores nothing.
        viewHolder.onPrepareForReuse = { groupId, instanceState ->
            if (groupId != null) {
                savedInstanceByGroupId = savedInstanceByGroupId.toMutableMap().apply {
                    put(groupId, instanceState)
                }
            }
        }
        viewHolder.updateWith(
            viewModel = viewModel,
            rvState = savedInstanceByGroupId[viewModel.group._id]
        )
    }

    override fun prepareViewHolderForDisplay(
        viewPager: BetterViewPager,
        viewHolder: BetterViewPager.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Reads only the first payload, which should be the Change built by getChangePayload, and
        // binds its new data without restoring any saved list state.
        val change = payloads.first() as Change<*>
        val viewModel = change.newData as GroupWithPostsViewModel
        val viewHolder = viewHolder as PostsPageViewHolder
        viewHolder.updateWith(viewModel)
    }

    // MARK: - ViewPager Delegate implementation

    override fun onPageSelected(viewPager: BetterViewPager, position: Int) {
        // Selecting a page updates only the toolbar; positions outside the local list are ignored.
        val viewModel = viewModels.getOrNull(position) ?: return
        updateToolbar(viewModel)
    }

    // The tab layout hears every state change, and swipe-to-refresh is enabled only while idle;
    // the heavier animated updates run only after scrolling settles.
    override fun onPageScrollStateChanged(viewPager: BetterViewPager, state: Int) {
        binding.groupsTabLayout.onScrollStateUpdated(state, viewPager.currentPage)
        currentViewHolder?.updateIsSwipeToRefreshEnabled(isViewPagerStateIdle)
        if (!isViewPagerStateIdle) {
            return
        }
        onUiThread {
            updateElevation()
            updateCreatePostAndGroupButton(true)
            updateTabsAndViewPagerAndStickyHomeGroup()
        }
    }

    override fun onPageScrolled(viewPager: BetterViewPager, position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The sticky item is selected while the nearest page is the first one: position 0 with
        // offset 0.4 rounds to 0 and selects it, while offset 0.6 rounds to 1 and deselects it; an
        // offset of exactly 0 leaves it unchanged.
        if (positionOffset > 0) {
            val newPosition = (position + positionOffset).roundToInt()
            binding.stickyMyChurchGroupItemView.updateIsSelected(
                isSelected = newPosition == 0
            )
        }
        binding.groupsTabLayout.onScrollPositionUpdated(position, positionOffset)
    }

    // Diffs page lists by group identity and detects content changes so that the partial bind can
    // update a page in place.
    class DiffUtilCallback(
        private val oldItems: List<GroupWithPostsViewModel>,
        private val newItems: List<GroupWithPostsViewModel>
    ) : BetterDiffCallback<GroupWithPostsViewModel>(oldItems, newItems) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            // Two items are the same page when their group ids match.
            return oldItem?.group?._id == newItem?.group?._id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            // Only selection, most recent post date, posts and refreshing state count as content;
            // a change to any other field does not trigger a rebind.
            return oldItem?.isSelected == newItem?.isSelected &&
                oldItem?.group?.mostRecentPostDate == newItem?.group?.mostRecentPostDate &&
                oldItem?.posts == newItem?.posts &&
                oldItem?.isRefreshing == newItem?.isRefreshing
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // Either index falling outside its list returns null from the whole function, so no
            // payload is sent.
            return Change(
                oldData = oldItems.getOrNull(oldItemPosition) ?: return null,
                newData = newItems.getOrNull(newItemPosition) ?: return null
            )
        }
    }
}
