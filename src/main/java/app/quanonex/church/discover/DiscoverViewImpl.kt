/*
 * Shows a Discover screen: a pull-to-refresh list of group rows, toolbar buttons, a share sheet,
 * and views for the empty and unapproved states. A DataSource supplies the rows and flags, and a
 * Delegate receives the user actions. onCreate wires the buttons and the list, offsets the views
 * by the status bar height once layout is done, and then calls updateUI. updateUI recomputes every
 * visibility from the data source and diffs the old rows against the new ones before it swaps the
 * backing list. The list reads its row count, view types and bindings back from this view through
 * BetterRecyclerView's DataSource and Delegate.
 */
package app.quanonex.church.discover

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.view.doOnLayout
import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.*
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.sheet.ShareType
import app.quanonex.church.databinding.ViewDiscoverBinding
import app.quanonex.church.discover.viewholders.DiscoverGroupsRowViewHolder
import app.quanonex.church.discover.viewholders.FeaturedGroupsRowViewHolder
import app.quanonex.church.donkey.DonkeyBaseView

import com.google.android.material.appbar.AppBarLayout

/**
 * dataSource must be assigned before onCreate, because onCreate ends in updateUI, which reads it
 * at once. Reading a lateinit property before it is set throws. The click and refresh listeners
 * read delegate only when they fire.
 */
class DiscoverViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DonkeyBaseView(context, attrs, defStyleAttr),
    DiscoverView,
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    // DataSource / Delegate
    override lateinit var dataSource: DiscoverView.DataSource
    override lateinit var delegate: DiscoverView.Delegate

    // View Model
    private val viewModels = mutableListOf<DiscoverViewModel>()

    // Components
    private val shareSheet by lazy {
        ShareSheet(context).apply {
            type = ShareType.DISCOVER_GROUPS
        }
    }

    // Binding
    private val binding = ViewDiscoverBinding.inflate(layoutInflater, this, true)

    // Properties
    private val canSeeGroups: Boolean
        get() = dataSource.canSeeGroups()

    /**
     * Loading comes from the data source, but refreshing comes from the swipe layout. updateUI
     * combines the two to tell a first load from a user-started pull refresh.
     */
    private val isLoading: Boolean
        get() = dataSource.isLoading()

    private val isRefreshing: Boolean
        get() = binding.swipeToRefreshPostsLayout.isRefreshing

    // Lifecycle
    override fun onCreate() {
        super.onCreate()

        // Setup buttons
        binding.apply {
            shareButton.setOnClickListener { showShareSheet() }
            searchButton.setOnClickListener { delegate.onSearchButtonClicked() }
            profileButton.setOnClickListener { delegate.onUserProfileButtonClicked() }
            createGroupCardView.setOnClickListener { delegate.onCreateGroupButtonClicked() }
        }

        // Setup RecyclerVIew
        binding.apply {
            swipeToRefreshPostsLayout.setColorSchemeColors(
                this@DiscoverViewImpl.color(
                    R.color.churchSpecificColor
                )
            )

            swipeToRefreshPostsLayout.setOnRefreshListener {
                delegate.onRefreshGroups()
            }

            recyclerView.apply {
                dataSource = this@DiscoverViewImpl
                delegate = this@DiscoverViewImpl
                // With no item animator, the diff results below are applied without row change
                // animations.
                itemAnimator = null
                showElevationWhenScrollViewIsBelowToolbar = true
                addAlternativeToolbars(appBarLayout, statusBarView)
            }
        }

        // If layout has already finished and nothing is pending, the status bar offsets are
        // applied now. Otherwise doOnLayout applies them once after the next layout. Both branches
        // make the same three adjustments and must be kept in step.
        if (isLaidOut && !isLayoutRequested) {
            val statusBarHeight = statusBarHeight

            // StatusBarView
            binding.statusBarView.apply {
                setLayoutHeight(statusBarHeight)
            }

            // Toolbar
            binding.appBarLayout.apply {
                setMarginTop(statusBarHeight)
            }

            // RecyclerView
            binding.recyclerView.apply {
                setPaddingBottom(statusBarHeight)
            }
        } else {
            doOnLayout {
                val statusBarHeight = statusBarHeight

                // StatusBarView
                binding.statusBarView.apply {
                    setLayoutHeight(statusBarHeight)
                }

                // Toolbar
                binding.appBarLayout.apply {
                    setMarginTop(statusBarHeight)
                }

                // RecyclerView
                binding.recyclerView.apply {
                    setPaddingBottom(statusBarHeight)
                }
            }
        }

        // The first render is not animated, since there are no previous rows to diff against yet.
        updateUI(animated = false)
    }

    /**
     * Setting isRefreshing in code does not fire SwipeRefreshLayout's refresh listener, so
     * onRefreshGroups is called here directly. The spinner shows first, and the call follows after
     * a 1000 ms delay.
     */
    private fun manuallyPullToRefreshIfPossible() {
        // Early out
        if (binding.swipeToRefreshPostsLayout.isRefreshing) {
            // This avoids starting a second refresh while a user pull or an earlier tab reselect
            // is still running.
            return
        }

        binding.swipeToRefreshPostsLayout.apply {
            isRefreshing = true

            postDelayed({
                delegate.onRefreshGroups()
            }, 1000)
        }
    }

    // Share Sheet
    private fun showShareSheet() {
        // The sheet is created lazily once and then reused. Each opening reloads the description,
        // the groups and the share URL from the data source, so they reflect the current state.
        shareSheet.apply {
            description = context.getString(R.string.discover_groups)
            groups = dataSource.groupsWithPermissionToCreatePosts()
            shareUrl = dataSource.shareDiscoverGroupsUrl()

            onShareInGroupSelected = { groupToShareIn ->
                this@DiscoverViewImpl.delegate.onShareDiscoverGroupsInGroupClicked(groupToShareIn)
            }

            show()
        }
    }

    // Navigation
    fun onMainTabReselected() {
        // A first reselect while scrolled down expands the app bar and scrolls to the top. A
        // second reselect at the top then starts a refresh.
        onUiThread {
            if (binding.recyclerView.isScrolledToTop()) {
                this@DiscoverViewImpl.manuallyPullToRefreshIfPossible()
            } else {
                binding.appBarLayout.setExpanded(true, true)
                binding.recyclerView.scrollToTop()
            }
        }
    }

    // RecyclerView -> DataSource
    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = viewModels.size

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        // The view type is the layout resource id from viewTypeForRow. Any id other than the
        // featured layout gets a discover groups holder.
        return when (viewType) {
            R.layout.row_featured_groups -> FeaturedGroupsRowViewHolder(itemView)
            else -> {
                DiscoverGroupsRowViewHolder(itemView)
            }
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, row: Int): Int {
        // A row outside the list gives null here and falls to the discover groups layout.
        return when (viewModels.elementAtOrNull(row)) {
            is FeaturedGroupsViewModel -> R.layout.row_featured_groups
            else -> R.layout.row_discover_groups
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        row: Int
    ) {
        // Early out
        val model = viewModels.elementAtOrNull(row) ?: return

        // Callbacks are set again on every bind because holders are recycled between rows. If the
        // holder and model types do not match, the row is left unbound.
        when {
            // Featured Groups
            viewHolder is FeaturedGroupsRowViewHolder && model is FeaturedGroupsViewModel -> {
                viewHolder.apply {
                    onGroupSelected = delegate::onGroupSelected
                    onAccessButtonClicked = delegate::onAccessButtonClicked
                    updateWith(model)
                }
            }

            // DiscoverGroups
            model is DiscoverGroupsViewModel && viewHolder is DiscoverGroupsRowViewHolder -> {
                viewHolder.apply {
                    onCreateGroupButtonClicked = delegate::onCreateGroupButtonClicked
                    onGroupSelected = delegate::onGroupSelected
                    onAccessButtonClicked = delegate::onAccessButtonClicked
                    updateWith(model)
                }
            }
        }
    }

    // UI
    override fun updateUI(animated: Boolean) {
        // Take a copy before diffing, because `viewModels` is cleared and refilled in `updateData`.
        // The diff needs the old rows unchanged, and the row callbacks read `viewModels`.
        val oldViewModels = viewModels.toMutableList()
        val newViewModels = dataSource.viewModels()
        val userIsGroupsAdmin = dataSource.canCreateGroups()

        // Properties
        val showList = canSeeGroups && newViewModels.isNotEmpty()
        // For example, with canSeeGroups true and no rows: during a first load (loading, not
        // refreshing) the zero view stays hidden and the activity indicator shows instead. During
        // a pull refresh, or once loading ends, the zero view shows.
        val showZeroGroupsView = canSeeGroups && (!isLoading || isRefreshing) && newViewModels.isEmpty()

        // No Groups View
        binding.zeroGroupsMessageTextView.isVisible = showZeroGroupsView

        // Create Group Card View
        binding.createGroupCardView.isVisible = userIsGroupsAdmin && showZeroGroupsView

        // Toolbar
        binding.toolbar.setScrollFlags(
            if (showList) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else {
                // With no flags the toolbar stays pinned, so an empty or hidden list cannot scroll
                // it away.
                0
            }
        )

        // Share Button
        binding.shareButton.isVisible = canSeeGroups

        // Search Button
        binding.searchButton.isVisible = canSeeGroups

        // Unapproved View
        binding.unapprovedView.isVisible = !canSeeGroups

        // SwipeToRefresh
        binding.swipeToRefreshPostsLayout.update(isLoading)

        // RecyclerView
        binding.recyclerView.apply {
            isVisible = newViewModels.isNotEmpty()
            // The diff is computed between the copied old rows and the new rows. updateData then
            // replaces the backing list, so the row callbacks read the new rows.
            notifyDataSetChanged(
                callback = DiffUtilCallback(
                    oldItems = oldViewModels,
                    newItems = newViewModels
                ),
                updateData = {
                    viewModels.clear()
                    viewModels.addAll(newViewModels)
                }
            )
        }

        // The indicator appears only for a first load with nothing to show. A pull refresh relies
        // on the swipe spinner instead.
        binding.activityIndicator.isVisible = isLoading && !isRefreshing && newViewModels.isEmpty()
    }

    // Types
    class DiffUtilCallback(
        private var oldItems: List<DiscoverViewModel>,
        private var newItems: List<DiscoverViewModel>
    ) : BetterDiffCallback<DiscoverViewModel>(oldItems, newItems) {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldRow = oldItems.elementAtOrNull(oldItemPosition)
            val newRow = newItems.elementAtOrNull(newItemPosition)

            // Two rows count as the same item whenever they have the same model subclass, whatever
            // their positions. For example, a featured row at 0 before and at 0 after is matched,
            // and areContentsTheSame then decides whether it is rebound.
            return (
                    (oldRow is FeaturedGroupsViewModel && newRow is FeaturedGroupsViewModel) ||
                            (oldRow is DiscoverGroupsViewModel && newRow is DiscoverGroupsViewModel)
                    )
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // This compares with equals. Two positions that are both out of range give null on
            // each side and so compare as equal.
            return oldItems.elementAtOrNull(oldItemPosition) == newItems.elementAtOrNull(newItemPosition)
        }
    }
}
