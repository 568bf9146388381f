/*
 * Shows a list of users as one or two swipeable pages (approved users, and unapproved users for
 * those allowed to approve or deny), with linked tabs, a search mode, a badge with the unapproved
 * count and a delete-confirmation sheet. State is never cached: each updateUI call reads it from
 * dataSource and pushes it into the header, the pager, the badge and the sheet. User actions (tab
 * changes, search text, refresh, clicks, approve, deny, delete) are forwarded to delegate. Both
 * dataSource and delegate must be assigned before onCreate, which wires the views and does the
 * first, unanimated render. The view acts as its own pager data source and delegate, so the pager
 * calls back into this class for page counts, view holders and page setup.
 */
package app.quanonex.church.user.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.OnTabSelectedListener
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getCenter
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.android.getStatusBarHeight
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setScrollFlags
import app.quanonex.church.common.extension.android.tabs
import app.quanonex.church.common.ui.EasyViewPager
import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.common.ui.PopupMenus
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewUserListBinding
import app.quanonex.church.donkey.DonkeyBaseView
import app.quanonex.church.model.userListName
import app.quanonex.church.user.DeleteUserSheet
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListPageViewHolder
import app.quanonex.church.user.list.UserListView.DataSource
import app.quanonex.church.user.list.UserListView.Delegate
import app.quanonex.church.user.list.UserListView.UserListTab
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel
import app.quanonex.church.user.unapprovedusers.UnapprovedUserListPageViewHolder
import app.quanonex.church.user.unapprovedusers.UnapprovedUserViewModel
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
import com.google.android.material.tabs.TabLayout
import kotlin.coroutines.suspendCoroutine

/**
 * The pager's page-count, view-type, view-holder and page-preparation callbacks are all answered
 * by the overrides further down in this class.
 */
class UserListViewImpl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DonkeyBaseView(context, attrs, defStyleAttr), UserListView,
    EasyViewPager.DataSource, EasyViewPager.Delegate {

    /**
     * Inflated with attachToParent set to true, so the layout becomes a child of this view as soon
     * as the view is constructed.
     */
    private val binding = ViewUserListBinding.inflate(layoutInflater, this, true)
    /**
     * Maps the tab position to a UserListTab and ignores positions with no matching enum entry;
     * updateViewPagerIfNeeded detaches it during a full pager reset.
     */
    private val onTabSelectedListener = object : OnTabSelectedListener() {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The tab position is used directly as an index into UserListTab.values(), so tab
            // order must match enum declaration order.
            delegate.onTabSelected(churchMemberTabForPosition(tab.position) ?: return)
        }
    }
    /**
     * Built on first use, which is the first time a delete view model arrives in
     * updateDeleteUserSheet or a confirmation is requested.
     */
    private val deleteUserSheet by lazy { DeleteUserSheet(context) }
    /**
     * Starts at 0, which never equals 1 or 2, so the first updateViewPagerIfNeeded call always
     * takes the full-reset branch.
     */
    private var previousNumberOfPages = 0

    /**
     * Reading this before it is assigned throws, and onCreate reads it through denomination and
     * updateUI.
     */
    override lateinit var dataSource: DataSource
    override lateinit var delegate: Delegate

    /**
     * These getters query dataSource on every read, so repeated reads within one update may call
     * it several times.
     */
    private val activeTab get() = dataSource.activeTab()
    private val canApproveOrDenyUsers get() = dataSource.canApproveOrDenyUsers()
    private val canSeeChurchMembers get() = dataSource.canSeeUsers()
    private val denomination get() = dataSource.denomination()
    /**
     * Counts only entries that are ApprovedUserViewModel; any other kind of entry in the list is
     * left out of the count.
     */
    private val numberOfApprovedUsers
        get(): Int {
            val approvedUsers = dataSource.approvedUserListViewModels()
                .filterIsInstance<ApprovedUserViewModel>()
            return approvedUsers.count()
        }
    /**
     * Example: with approve/deny rights the pager has 2 pages (approved and unapproved); without
     * them it has 1, the approved page only.
     */
    private val numberOfPages get() = if (canApproveOrDenyUsers) 2 else 1
    private val isLoading get() = dataSource.isLoading()
    /**
     * Search mode is not stored anywhere else; it is inferred from whether the search view is
     * visible.
     */
    private val isSearching get() = binding.searchView.visibility == View.VISIBLE

    /** PRIVATE METHODS */

    private fun churchMemberTabForPosition(position: Int) =
        UserListTab.values().getOrNull(position)

    /**
     * Example: 3 UnapprovedUserViewModel entries give a badge showing 3 in the church-specific
     * color; none removes the badge.
     */
    private fun updateUnapprovedChurchMembersBadge() {
        // Null when the tab layout has no tab at the UNAPPROVED index, in which case neither
        // branch below changes anything.
        val tab = binding.tabLayout.tabs.getOrNull(UserListTab.UNAPPROVED.value)
        val unapprovedChurchMembers = dataSource.unapprovedUserListViewModels()
            .filterIsInstance<UnapprovedUserViewModel>()
        if (unapprovedChurchMembers.isNotEmpty()) {
            tab?.getOrCreateBadge()?.apply {
                backgroundColor = color(R.color.churchSpecificColor)
                number = unapprovedChurchMembers.count()
            } ?: return
        } else {
            tab?.removeBadge() ?: return
        }
    }

    /**
     * Compares the current page count with the count from the last call; a change forces a full
     * pager reload, while an unchanged count refreshes only the visible page.
     */
    private fun updateViewPagerIfNeeded() {
        // NOTE: EasyViewPager should probably have a more elegant solution to
        // updating leaving out pages or showing/hiding the entire view.
        if (previousNumberOfPages != numberOfPages) {
            // Prevent tab selected event to be fired when performing full
            // reset of the viewpager.
            binding.tabLayout.removeOnTabSelectedListener(onTabSelectedListener)
            // Disable overscroll when there is only one page visible to the
            // user. Seems like a sensible thing to do.
            binding.viewPager.overScrollMode =
                if (canApproveOrDenyUsers) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
            // Rebuilding the pages can select a tab, which would otherwise be reported to the
            // delegate as a user choice.
            binding.viewPager.notifyDataSetChanged()
            // Added back after the reload so that later tab taps reach the delegate again.
            binding.tabLayout.addOnTabSelectedListener(onTabSelectedListener)
        } else {
            // NOTE: Count is the same, so only the currently visible page
            // needs to be updated.
            updateCurrentPage()
        }
        // Runs in both branches, so the pager always moves to the data source's active tab.
        binding.viewPager.currentPage = activeTab.value
        binding.viewPager.isVisible = canSeeChurchMembers
        // NOTE: Only show the tabs when the user can approve or deny users
        // and isn't searching.
        binding.tabLayout.isVisible = canApproveOrDenyUsers && !isSearching
        // Saved only at the end, so the comparison above uses the count from the previous call.
        previousNumberOfPages = numberOfPages
    }

    /**
     * Does nothing when no activity is attached or the data source forbids deleting this user;
     * otherwise the menu opens at the last touch-down point and the chosen action goes to the
     * delegate.
     */
    private fun showChurchMemberAdminMenuIfPossible(user: MinimalUser) {
        val activity = activity ?: return
        if (!dataSource.canDeleteUser(user)) return
        PopupMenus.showUserAdminMenu(activity, lastTouchDownPosition, user, delegate::onDeleteUserButtonClicked)
    }

    /**
     * The continuation is handed to the sheet inside onUiThread, and the caller stays suspended
     * until the sheet resumes it with the user's Boolean answer.
     */
    private suspend fun showDeleteUserDialog() = suspendCoroutine<Boolean> { continuation ->
        onUiThread {
            deleteUserSheet.showAndWaitForConfirmation(continuation)
        }
    }

    /**
     * Swiping is turned off so the page cannot change while searching, and the pager is excluded
     * from the transition so only the header animates.
     */
    private fun startSearching() {
        binding.searchView.show()
        binding.viewPager.isScrollable = false
        val transition = ParallelAutoTransition().excludeTarget(binding.viewPager, true)
        beginDelayedTransition(transition)
        binding.tabLayout.isVisible = false
    }

    private fun stopSearching() {
        binding.searchView.hide()
        // Expands the app bar without animation, so a bar that was scrolled away reappears at once
        // when search closes.
        binding.appBarLayout.setExpanded(true, false)
        binding.viewPager.isScrollable = true
        val transition = ParallelAutoTransition().excludeTarget(binding.viewPager, true)
        beginDelayedTransition(transition)
        // The tabs come back only for users with approve/deny rights, matching the rule used in
        // updateViewPagerIfNeeded.
        binding.tabLayout.isVisible = canApproveOrDenyUsers
    }

    /**
     * Only the visible page is refreshed here; other pages receive fresh data when
     * prepareViewHolderForDisplay runs for them.
     */
    private fun updateCurrentPage() {
        when (val viewHolder = binding.viewPager.getCurrentViewHolder()) {
            is ApprovedUserListPageViewHolder -> {
                viewHolder.updateWith(
                    dataSource.approvedUserListViewModels(),
                    dataSource.usersFilter(),
                    dataSource.isLoading()
                )
            }
            is UnapprovedUserListPageViewHolder -> {
                viewHolder.updateWith(
                    dataSource.unapprovedUserListViewModels(),
                    dataSource.usersFilter(),
                    dataSource.isLoading()
                )
            }
        }
    }

    /**
     * When there is no delete view model, the sheet is neither updated nor created.
     */
    private fun updateDeleteUserSheet() {
        dataSource.deleteUserViewModel()?.let { deleteUserSheet.updateWith(it) } ?: return
    }

    /** PUBLIC AND OVERRIDDEN METHODS */

    override suspend fun confirmDeleteUser() = showDeleteUserDialog()

    /**
     * Backs the pager's page count with the 1-or-2 rule above, which is also what
     * updateViewPagerIfNeeded compares.
     */
    override fun numberOfPages(viewPager: EasyViewPager) = numberOfPages

    /**
     * While searching, Back closes the search and reports the event as handled; otherwise the base
     * view decides.
     */
    override fun onBackButtonClicked(): Boolean {
        return if (isSearching) {
            stopSearching()
            true
        } else {
            super.onBackButtonClicked()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Apply our localized and specified text
        binding.titleTextView.text = userListName(denomination, context)
        binding.searchButton.setOnClickListener { startSearching() }
        binding.searchView.onCloseButtonClicked = { stopSearching() }
        // Each text change is forwarded as it happens; filtering is left to the delegate and data
        // source.
        binding.searchView.onTextChangedListener = { query -> delegate.onSearchQueryChanged(query) }
        binding.profileButton.setOnClickListener { delegate.onUserProfileButtonClicked() }
        binding.viewPager.setPageMargin(dp(8))

        // Tab labels are derived from position, so a position with no UserListTab entry keeps
        // whatever text the tab already has.
        binding.viewPager.linkToTabLayout(binding.tabLayout) { tab, position ->
            // Find out which tab is shown at this position and label it.
            val tabType = churchMemberTabForPosition(position) ?: return@linkToTabLayout
            val tabText = when (tabType) {
                UserListTab.APPROVED -> getString(R.string.church_members)
                UserListTab.UNAPPROVED -> getString(R.string.add_church_members)
            }
            // Apply the localized string to the tab
            tab.text = tabText
        }
        // From here on, the pager asks this view for pages and reports scroll and display events
        // to it.
        binding.viewPager.dataSource = this
        binding.viewPager.delegate = this

        // Both branches size the status bar spacer, offset the app bar and pager by the status bar
        // height, and center the search reveal animation on the search button, once layout
        // positions are known.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // NOTE: Already laid out, so the status bar insets can be
            // applied right away.
            val statusBarHeight = getStatusBarHeight()
            binding.statusBarView.setLayoutHeight(statusBarHeight)
            binding.appBarLayout.setMarginTop(statusBarHeight)
            binding.viewPager.setMarginBottom(statusBarHeight)
            binding.searchView.animationCenterX = binding.searchButton.getCenter().x.toInt()
            binding.searchView.animationCenterY = binding.searchButton.getCenter().y.toInt()
        } else {
            // NOTE: Not laid out yet, wait for the next layout pass.
            doOnNextLayout {
                val statusBarHeight = getStatusBarHeight()
                binding.statusBarView.setLayoutHeight(statusBarHeight)
                binding.appBarLayout.setMarginTop(statusBarHeight)
                binding.viewPager.setMarginBottom(statusBarHeight)
                binding.searchView.animationCenterX = binding.searchButton.getCenter().x.toInt()
                binding.searchView.animationCenterY = binding.searchButton.getCenter().y.toInt()
            }
        }

        // Renders the first state without animation, which also triggers the first full pager
        // load.
        updateUI(false)
    }

    /**
     * On the UI thread: if the current page is already at the top, it tries a manual
     * pull-to-refresh; otherwise it expands the app bar and scrolls the page to the top.
     */
    fun onMainTabReselected() {
        onUiThread {
            when (val viewHolder = binding.viewPager.getCurrentViewHolder()) {
                is PageViewHolder -> {
                    if (viewHolder.isScrolledToTop()) {
                        viewHolder.manuallyPullToRefreshIfPossible()
                    } else {
                        binding.appBarLayout.setExpanded(true, true)
                        viewHolder.scrollToTop()
                    }
                }
            }
        }
    }

    /**
     * Pull-to-refresh is enabled only while the pager is idle, so a horizontal swipe between pages
     * cannot start a refresh.
     */
    override fun onPageScrollStateChanged(viewPager: EasyViewPager, state: Int) {
        // 0 is the idle scroll state
        val refreshEnabled = state == 0
        when (val viewHolder = viewPager.getCurrentViewHolder()) {
            is ApprovedUserListPageViewHolder -> viewHolder.isRefreshEnabled = refreshEnabled
            is UnapprovedUserListPageViewHolder -> viewHolder.isRefreshEnabled = refreshEnabled
        }
    }

    /**
     * The casts rely on viewTypeForPageAt and viewHolderForItemView pairing the same position with
     * the matching holder class.
     */
    override fun prepareViewHolderForDisplay(
        viewPager: EasyViewPager,
        viewHolder: EasyViewPager.ViewHolder,
        position: Int
    ) {
        when (churchMemberTabForPosition(position)) {
            UserListTab.APPROVED -> {
                val approvedHolder = viewHolder as ApprovedUserListPageViewHolder
                approvedHolder.onRefresh = delegate::onRefreshUsers
                // Only approved users get the long-press admin menu; unapproved users get approve
                // and deny buttons instead.
                approvedHolder.onUserLongPress = { showChurchMemberAdminMenuIfPossible(it) }
                approvedHolder.onUserClicked = delegate::onUserSelected
                approvedHolder.updateWith(
                    dataSource.approvedUserListViewModels(),
                    dataSource.usersFilter(),
                    dataSource.isLoading()
                )
            }
            UserListTab.UNAPPROVED -> {
                val unapprovedHolder = viewHolder as UnapprovedUserListPageViewHolder
                unapprovedHolder.onRefresh = delegate::onRefreshUsers
                unapprovedHolder.onUserClicked = delegate::onUserSelected
                unapprovedHolder.onDenyUserClicked = delegate::onDenyUserButtonClicked
                unapprovedHolder.onApproveUserClicked = delegate::onApproveUserButtonClicked
                unapprovedHolder.updateWith(
                    dataSource.unapprovedUserListViewModels(),
                    dataSource.usersFilter(),
                    dataSource.isLoading()
                )
            }
            // Positions with no UserListTab entry leave the holder as it is.
            null -> Unit
        }
    }

    /**
     * Rebuilds every part of the screen from dataSource; when animated, the pager and title
     * container are left out of the transition so that only the surrounding chrome animates.
     */
    override fun updateUI(animated: Boolean) {
        if (animated) {
            val transition = ParallelAutoTransition()
                .excludeTarget(binding.viewPager, true)
                .excludeTarget(binding.userListTitlesContainer, true)
            beginDelayedTransition(transition)
        }

        // When members are visible, the toolbar scrolls away with the content, comes back on any
        // upward scroll and snaps; flags 0 keep it fixed.
        binding.toolbar.setScrollFlags(if (canSeeChurchMembers) SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER_ALWAYS or SCROLL_FLAG_SNAP else 0)
        binding.numberOfUsersTextView.isVisible = canSeeChurchMembers
        // Example: 0 approved users gives an empty label, while 5 gives the plural_members string
        // chosen for the count 5.
        binding.numberOfUsersTextView.text = if (numberOfApprovedUsers == 0) {
            ""
        } else {
            getPluralString(R.plurals.plural_members, numberOfApprovedUsers)
        }
        binding.searchButton.isInvisible = !dataSource.canSearch()
        // The full-screen spinner appears only while loading with no approved entries yet; pages
        // that already have content get the loading flag through updateWith instead.
        binding.activityIndicator.isVisible = isLoading && dataSource.approvedUserListViewModels().isEmpty()
        // Shown in place of the list when the user may not see members.
        binding.unapprovedView.isVisible = !canSeeChurchMembers
        // Runs after the permission-dependent views above are set, so the pager and tabs use the
        // same permission values as the header.
        updateViewPagerIfNeeded()
        updateUnapprovedChurchMembersBadge()
        updateDeleteUserSheet()
    }

    /**
     * Any view type other than the approved page layout produces an unapproved page holder.
     */
    override fun viewHolderForItemView(
        viewPager: EasyViewPager,
        itemView: View,
        viewType: Int
    ) = when (viewType) {
        R.layout.page_approved_user_list -> {
            ApprovedUserListPageViewHolder(itemView)
        }
        else -> {
            UnapprovedUserListPageViewHolder(itemView)
        }
    }

    /**
     * Only the APPROVED position uses the approved layout; every other position, including the
     * second page, uses the unapproved layout.
     */
    override fun viewTypeForPageAt(viewPager: EasyViewPager, position: Int) =
        if (position == UserListTab.APPROVED.value) {
            R.layout.page_approved_user_list
        } else {
            R.layout.page_unapproved_user_list
        }
}
