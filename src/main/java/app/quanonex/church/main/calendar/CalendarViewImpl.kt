/*
 * Renders the calendar tab: a group tab strip above a pager with one events page per group, plus a
 * toolbar and a create-event button for the selected group. updateUI reads the data source, sets
 * visibilities and the toolbar, then updateTabsAndPages diffs the group list into the tab strip
 * and the pager. The pager's data-source and delegate callbacks bind pages from the local
 * viewModels copy. That copy is swapped only in the pager's diff callback, or patched at one index
 * by notifyEventsUpdated. Page rebuilds are skipped while the pager is moving and retried when its
 * scroll state returns to idle. Scroll state of each group's list is saved by group id when a page
 * holder is reused.
 */
package app.quanonex.church.main.calendar

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getStatusBarHeight
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.databinding.ViewCalendarBinding
import app.quanonex.church.donkey.DonkeyBaseView
import app.quanonex.church.events.EventsPageViewHolder
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventViewImpl
import app.quanonex.church.main.calendar.detail.EventDetailViewImpl
import app.quanonex.church.main.grouptabslayout.mapToGroupTabViewModel
import app.quanonex.church.main.grouptabslayout.toGroupTabViewModels
import app.quanonex.church.model.Change
import app.quanonex.church.model.getToolbarSubtitle
import app.quanonex.church.model.isMyChurch
import kotlin.math.roundToInt

/**
 * The calendar tab of the main screen: a tab per group, each with a page of that group's events.
 * Hosted by MainViewImpl like the other tab views; it reads everything from [dataSource] and reports
 * taps to [delegate].
 */
class CalendarViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DonkeyBaseView(context, attrs, defStyleAttr),
    CalendarView,
    BetterViewPager.DataSource,
    BetterViewPager.Delegate {

    /**
     * Both may be null. updateUI draws nothing until a data source is set, and taps are dropped
     * while the delegate is null.
     */
    override var dataSource: CalendarView.DataSource? = null
    override var delegate: CalendarView.Delegate? = null

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child at construction.
     */
    private val binding = ViewCalendarBinding.inflate(layoutInflater, this, true)

    /** The pages as the pager shows them; replaced only inside the pager's diff update. */
    private val viewModels = mutableListOf<GroupWithEventsViewModel>()

    /** Scroll state of each group's event list, kept while its page holder is reused. */
    private var savedInstanceByGroupId: Map<String, Parcelable?> = mapOf()

    /**
     * Null when the pager has no current page or the page is not an events page. Callers treat
     * null as nothing to scroll or refresh.
     */
    private val currentViewHolder: EventsPageViewHolder?
        get() = binding.calendarGroupEventsViewPager.currentViewHolder as? EventsPageViewHolder

    /**
     * False while no data source is set, which hides the groups and shows the unapproved view.
     */
    private val canSeeGroups: Boolean
        get() = dataSource?.canSeeGroups() ?: false

    override fun onCreate() {
        super.onCreate()
        binding.run {
            calendarTitlesContainer.setOnClickListener { delegate?.onGroupTitleClicked() }
            profileButton.setOnClickListener { delegate?.onUserProfileButtonClicked() }
            eventsPageCreateEventCardView.setOnClickListener { delegate?.onCreateEventButtonClicked() }
            eventsPageCreateEventContainer.setOnClickListener { delegate?.onCreateEventButtonClicked() }
            eventsPageCreateEventTextView.text = getString(R.string.create_event)
            calendarStickyMyChurchGroupItemView.setOnClickListener {
                // On the first tab the sticky item opens the profile, elsewhere it jumps back.
                if (calendarGroupsTabLayout.selectedPosition == 0) {
                    delegate?.onUserProfileButtonClicked()
                } else {
                    calendarGroupsTabLayout.scrollToAndSelectTab(0)
                }
            }
            calendarGroupsTabLayout.stickyMyChurchGroupView = calendarStickyMyChurchGroupItemView
            // An index outside the current pages is ignored. Otherwise the delegate learns the
            // selection first and then the pager animates to the same index.
            calendarGroupsTabLayout.onTabSelected = { index ->
                viewModels.getOrNull(index)?.let {
                    delegate?.onViewModelSelected(it)
                    calendarGroupEventsViewPager.scrollToPageAtIndex(index, true)
                }
            }
            // Tapping the selected tab again behaves like tapping the title area.
            calendarGroupsTabLayout.onTabReselected = { delegate?.onGroupTitleClicked() }
            calendarGroupEventsViewPager.setPageMargin(dp(8))
            calendarGroupEventsViewPager.reduceDragSensitivity()
            calendarGroupEventsViewPager.dataSource = this@CalendarViewImpl
            calendarGroupEventsViewPager.delegate = this@CalendarViewImpl
        }
        // The content sits below the status bar, which the fullscreen main screen draws under.
        doOnLayout {
            val inset = getStatusBarHeight()
            binding.calendarStatusBarView.setLayoutHeight(inset)
            binding.calendarAppBarLayout.setMarginTop(inset)
        }
        updateUI(false)
    }

    /**
     * The activity indicator needs both a group load in progress and no groups yet, so with 3
     * cached groups a reload shows no spinner. The create-event controls need canSeeGroups and
     * canCreateEvents == true on the selected group. A null selection hides them.
     */
    override fun updateUI(animate: Boolean) {
        val dataSource = dataSource ?: return
        val selectedViewModel = dataSource.selectedViewModel()
        binding.run {
            calendarActivityIndicator.visibility =
                if (dataSource.isLoadingGroups() && dataSource.viewModels().isEmpty()) View.VISIBLE else View.GONE
            groupsAndButtonsContainer.visibility = if (canSeeGroups) View.VISIBLE else View.GONE
            calendarUnapprovedView.visibility = if (canSeeGroups) View.GONE else View.VISIBLE
            calendarCreateEventFrameLayout.visibility =
                if (canSeeGroups && selectedViewModel?.canCreateEvents == true) View.VISIBLE else View.GONE
            // The card copies the frame's visibility, so both are always shown or hidden together.
            eventsPageCreateEventCardView.visibility = calendarCreateEventFrameLayout.visibility
        }
        updateToolbar(selectedViewModel)
        updateTabsAndPages()
    }

    /**
     * Does nothing without a selected group, so the previous title stays. The subtitle line
     * collapses when the subtitle text is empty.
     */
    private fun updateToolbar(viewModel: GroupWithEventsViewModel?) {
        val group = viewModel?.group ?: return
        val subtitle = group.getToolbarSubtitle(context)
        binding.calendarTitleTextView.text = group.name
        binding.calendarSubtitleTextView.text = subtitle
        binding.calendarSubtitleTextView.visibility = if (subtitle.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Diffs the new group list into both the tab strip and the pager, then moves the pager if the
     * selected group is not the one currently shown.
     */
    private fun updateTabsAndPages() {
        val pager = binding.calendarGroupEventsViewPager
        // Rebuilding pages mid-swipe would fight the drag; the idle state callback retries.
        if (!pager.isScrollStateIdle) return
        val newViewModels = dataSource?.viewModels() ?: listOf()
        val oldViewModels = viewModels.toList()
        val selectedGroupId = dataSource?.selectedViewModel()?.group?._id
        // Compares the group on the current page, taken from the list as drawn before this diff,
        // with the selected group. For example, with page 2 showing group A while B is selected,
        // the pager jumps to B's new index. An out-of-range page yields null and counts as changed
        // unless nothing is selected.
        val groupHasChanged = oldViewModels.getOrNull(pager.currentPage)?.group?._id != selectedGroupId
        val myChurchViewModel = newViewModels.firstOrNull { it.group.isMyChurch() }
        // The sticky item needs a my-church group and a tab strip too long to fit its count of
        // tabs.
        val isScrollable = myChurchViewModel != null &&
                binding.calendarGroupsTabLayout.isScrollable(newViewModels.size)

        binding.run {
            // INVISIBLE, not GONE, so the sticky slot keeps its space and the tabs do not shift
            // when it toggles.
            calendarStickyMyChurchGroupItemView.visibility = if (isScrollable) View.VISIBLE else View.INVISIBLE
            calendarStickyMyChurchGroupItemView.updateWith(myChurchViewModel?.mapToGroupTabViewModel())
            calendarGroupsTabLayout.visibility = if (canSeeGroups) View.VISIBLE else View.GONE
            calendarGroupsTabLayout.notifyDataChanged(newViewModels.toGroupTabViewModels())
            pager.visibility = if (canSeeGroups) View.VISIBLE else View.GONE
            pager.notifyDataSetChanged(DiffUtilCallback(oldViewModels, newViewModels)) {
                viewModels.clear()
                viewModels.addAll(newViewModels)
            }
        }
        if (groupHasChanged) {
            // A selected group missing from the new list gives -1, and the pager stays where it
            // is.
            val newIndex = newViewModels.indexOfFirst { it.group._id == selectedGroupId }
            // The diffed pages are laid out on the next pass; jump once they are.
            if (newIndex >= 0) pager.post { pager.scrollToPageAtIndex(newIndex, false) }
        }
    }

    /**
     * The app bar and the status-bar strip get the same elevation. It is non-zero only when the
     * current page can scroll up and the caller has not forced it flat.
     */
    private fun updateElevation(isForcedToFlat: Boolean = false) {
        val elevation = if (currentViewHolder?.canScrollUp == true && !isForcedToFlat) {
            dimen(R.dimen.toolbar_elevation).toFloat()
        } else 0f
        binding.calendarAppBarLayout.elevation = elevation
        binding.calendarStatusBarView.elevation = elevation
    }

    /**
     * An id not among the shown pages is ignored.
     */
    private fun navigateToGroupOnTimeline(groupId: String) {
        val index = viewModels.indexOfFirst { it.group._id == groupId }
        if (index >= 0) binding.calendarGroupsTabLayout.scrollToAndSelectTab(index)
    }

    /** A second tap on the calendar tab: back to the first group, or refresh, or scroll to top. */
    fun onMainTabReselected() {
        onUiThread {
            val viewModel = dataSource?.selectedViewModel() ?: return@onUiThread
            val holder = currentViewHolder
            // The branches are checked in order. Off the default group, a tap goes back to the
            // first tab. On it, a page at the top, or no page at all, triggers a refresh.
            // Otherwise the app bar expands and the list scrolls up.
            when {
                !viewModel.isDefaultGroup -> binding.calendarGroupsTabLayout.scrollToAndSelectTab(0)
                // A null holder counts as scrolled to top. The safe call then does nothing.
                holder?.isScrolledToTop() ?: true -> holder?.manuallyPullToRefreshIfPossible()
                else -> {
                    binding.calendarAppBarLayout.setExpanded(true, true)
                    holder?.scrollToTop()
                    // Forced flat because the list has not finished scrolling up yet, and
                    // canScrollUp would still report true.
                    updateElevation(true)
                }
            }
        }
    }

    // CalendarView

    override fun navigateToCreateOrEditEventPage(router: (Any) -> Unit) {
        startActivity(CreateOrEditEventViewImpl::class, router, ModalPushActivityTransition)
    }

    override fun navigateToEventDetailPage(router: (Any) -> Unit) {
        startActivity(EventDetailViewImpl::class, router, ModalPushActivityTransition)
    }

    /**
     * Refreshes one group's page without a full diff. A group that is missing from either the data
     * source or the shown pages leaves everything unchanged.
     */
    override fun notifyEventsUpdated(groupId: String) {
        onUiThread {
            val viewModel = dataSource?.viewModels()?.firstOrNull { it.group._id == groupId } ?: return@onUiThread
            val index = viewModels.indexOfFirst { it.group._id == groupId }
            if (index < 0) return@onUiThread
            // A page not laid out yet is not found; the pages' diff then hands it the new events.
            val holder = binding.calendarGroupEventsViewPager.findViewHolder(index) as? EventsPageViewHolder
                ?: return@onUiThread updateTabsAndPages()
            // The local copy is patched too, so the next diff compares against what this page now
            // shows.
            viewModels[index] = viewModel
            holder.updateWith(viewModel)
        }
    }

    // BetterViewPager.DataSource

    override fun numberOfPages(viewPager: BetterViewPager): Int = viewModels.size

    /**
     * Every page uses the same layout, so there is a single view type.
     */
    override fun viewTypeForPageAt(viewPager: BetterViewPager, position: Int): Int = R.layout.page_events

    override fun viewHolderForItemView(
        viewPager: BetterViewPager,
        itemView: View,
        viewType: Int
    ): BetterViewPager.ViewHolder = EventsPageViewHolder(itemView)

    // BetterViewPager.Delegate

    override fun prepareViewHolderForDisplay(
        viewPager: BetterViewPager,
        viewHolder: BetterViewPager.ViewHolder,
        position: Int
    ) {
        // A position beyond the local list, or a holder of another type, is left unbound.
        val viewModel = viewModels.getOrNull(position) ?: return
        val holder = viewHolder as? EventsPageViewHolder ?: return
        holder.dataSource = dataSource
        holder.delegate = delegate
        // These callbacks are set again on each bind, so a reused holder reports for its current
        // group.
        holder.onNavigateToGroupButtonClicked = { navigateToGroupOnTimeline(it._id) }
        holder.onScrolledListener = { _: RecyclerView, _: Int, _: Int -> onUiThread { updateElevation() } }
        // Saved by group id, not by position, so a group's scroll position follows it when pages
        // are reordered. Each save builds a new map that replaces the old one.
        holder.onPrepareForReuse = { groupId, state ->
            savedInstanceByGroupId = savedInstanceByGroupId + (groupId to state)
        }
        // Restores that group's saved state. A group never saved gets null.
        holder.updateWith(viewModel, savedInstanceByGroupId[viewModel.group._id])
    }

    /**
     * The payload is not inspected. The page is rebound from the local list without saved state.
     */
    override fun prepareViewHolderForDisplay(
        viewPager: BetterViewPager,
        viewHolder: BetterViewPager.ViewHolder,
        position: Int,
        payload: MutableList<Any>
    ) {
        // The page as it is now: an in-place update may have come after the diff that sent the payload.
        val viewModel = viewModels.getOrNull(position) ?: return
        (viewHolder as? EventsPageViewHolder)?.updateWith(viewModel)
    }

    /**
     * Keeps the toolbar in step with swipes, which do not go through updateUI.
     */
    override fun onPageSelected(viewPager: BetterViewPager, position: Int) {
        updateToolbar(viewModels.getOrNull(position))
    }

    /**
     * The tab strip and the refresh gesture are updated on every state change. Elevation and the
     * rebuilds skipped during a swipe run only once the pager is idle again.
     */
    override fun onPageScrollStateChanged(viewPager: BetterViewPager, state: Int) {
        binding.calendarGroupsTabLayout.onScrollStateUpdated(state, viewPager.currentPage)
        // No pull-to-refresh while the pager moves sideways.
        currentViewHolder?.updateIsSwipeToRefreshEnabled(viewPager.isScrollStateIdle)
        if (!viewPager.isScrollStateIdle) return
        onUiThread {
            updateElevation()
            updateTabsAndPages()
        }
    }

    /**
     * The sticky item counts as selected while the rounded position is the first page. For
     * example, 0 + 0.4 rounds to 0 (selected) and 0 + 0.6 rounds to 1 (not selected). It is left
     * unchanged when the offset is zero.
     */
    override fun onPageScrolled(viewPager: BetterViewPager, position: Int, positionOffset: Float, pixelsOffset: Int) {
        if (positionOffset > 0) {
            binding.calendarStickyMyChurchGroupItemView.updateIsSelected((position + positionOffset).roundToInt() == 0)
        }
        binding.calendarGroupsTabLayout.onScrollPositionUpdated(position, positionOffset)
    }

    /**
     * Pages are the same item when their group ids match, and have equal contents when equals
     * holds. A changed page carries a Change of the old and new models as its payload, which the
     * payload overload of prepareViewHolderForDisplay receives.
     */
    class DiffUtilCallback(
        private val oldItems: List<GroupWithEventsViewModel>,
        private val newItems: List<GroupWithEventsViewModel>
    ) : BetterDiffCallback<GroupWithEventsViewModel>(oldItems, newItems) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems.getOrNull(oldItemPosition)?.group?._id == newItems.getOrNull(newItemPosition)?.group?._id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return null
            // Either index out of range gives no payload.
            return Change(oldItem, newItems.getOrNull(newItemPosition) ?: return null)
        }
    }
}
