/*
 * Shows one group's events as a page: a swipe-to-refresh layout wrapping a list of section, event
 * and loading rows, with a message for when there are no events. The holder supplies the list's
 * rows and handles row binding and taps itself. updateWith stores the GroupWithEventsViewModel,
 * sets the empty message and refresh spinner, diffs the displayed rows against the new ones, then
 * asks for more events if the user is near the end. The endless scroll listener, swipe refresh and
 * manual pull all go through CalendarView.Delegate. eventViewModels is the row list that every row
 * callback reads, and it is replaced only once a diff is applied.
 */
package app.quanonex.church.events

import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.BetterPageViewHolder
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EndlessScrollListener
import app.quanonex.church.databinding.PageEventsBinding
import app.quanonex.church.main.calendar.CalendarView
import app.quanonex.church.main.calendar.GroupWithEventsViewModel
import app.quanonex.church.main.calendar.hasFetchedAllEvents
import app.quanonex.church.model.Change
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.isMyChurch

class EventsPageViewHolder(itemView: View): BetterPageViewHolder(itemView),
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    /**
     * Matches rows by kind: sections by date, event rows by event _id, and any loading row with
     * any other loading row. Rows of different kinds never match. Contents are compared with
     * equals.
     */
    class DiffUtilCallback(
        private val oldItems: List<EventViewModel>,
        private val newItems: List<EventViewModel>
    ) : BetterDiffCallback<EventViewModel>(oldItems, newItems) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // getOrNull turns an out-of-range position into a non-match instead of throwing.
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return false
            val newItem = newItems.getOrNull(newItemPosition) ?: return false
            return when {
                oldItem is EventSectionViewModel && newItem is EventSectionViewModel -> {
                    oldItem.date == newItem.date
                }
                oldItem is EventItemViewModel && newItem is EventItemViewModel -> {
                    oldItem.event._id == newItem.event._id
                }
                oldItem is EventLoadingViewModel && newItem is EventLoadingViewModel -> {
                    // A loading row that stays in the list counts as the same item, so the diff
                    // does not remove it and insert it again.
                    true
                }
                else -> false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // If both positions are out of range, null equals null, so this returns true.
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return null
            val newItem = newItems.getOrNull(newItemPosition) ?: return null
            // Only event rows get a Change payload, which the payload overload of
            // prepareViewHolderForDisplay uses to refresh just the fields that differ. Every other
            // pair gets null.
            return if (oldItem is EventItemViewModel && newItem is EventItemViewModel) {
                Change(oldItem, newItem)
            } else {
                null
            }
        }
    }

    // <editor-fold desc="Properties">

    private val binding = PageEventsBinding.bind(itemView)

    /**
     * The view model currently configured on this view holder.
     */
    private var viewModel: GroupWithEventsViewModel? = null

    /**
     * These are the rows currently on screen. They can lag behind the view model's list until the
     * diff callback in updateEventsRecyclerView replaces them, which is why the diff receives a
     * copy of this list.
     */
    private val eventViewModels = ArrayList<EventViewModel>()

    // </editor-fold>

    // <editor-fold desc="Events">

    /**
     * Called when a [Group] name is clicked.
     */
    var onNavigateToGroupButtonClicked: ((Group) -> Unit)? = null

    /**
     * Receives the group's _id and the layout manager's saved state, the same kind of value that
     * updateWith accepts as previousScrollPosition.
     */
    var onPrepareForReuse: ((String, Parcelable?) -> Unit)? = null

    /**
     * Called when the recycler view is scrolled.
     */
    var onScrolledListener: ((RecyclerView, Int, Int) -> Unit)? = null

    /**
     * A scroll listener handeling endless scroll behavior.
     *
     * Tells the [delegate] to load more [Event]s whenever the end of the
     * [RecyclerView] is reached.
     */
    private val endlessScrollListener = object : EndlessScrollListener() {

        // Does nothing until updateWith has set a view model.
        override fun onLoadMore() {
            viewModel?.let { viewModel ->
                delegate?.onLoadMoreEvents(viewModel = viewModel)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The base listener handles each scroll before the optional external listener is told
            // about it.
            super.onScrolled(recyclerView, dx, dy)
            onScrolledListener?.invoke(recyclerView, dx, dy)
        }
    }

    // </editor-fold>

    // <editor-fold desc="Delegates">

    var dataSource: CalendarView.DataSource? = null
    var delegate: CalendarView.Delegate? = null

    // </editor-fold>

    // <editor-fold desc="Lifecycle">

    init {
        // Runs once per holder. The list takes this holder as its data source and delegate, so the
        // overrides below supply and bind its rows.
        with(binding) {
            swipeToRefreshEventsLayout.setColorSchemeColors(
                color(
                    R.color.churchSpecificColor
                )
            )
            swipeToRefreshEventsLayout.setOnRefreshListener {
                // A swipe resets endless-scroll state and then asks the delegate to refresh.
                refreshEvents(this@EventsPageViewHolder)
            }
            eventsPageEventsRecyclerView.addOnScrollListener(endlessScrollListener)
            eventsPageEventsRecyclerView.dataSource = this@EventsPageViewHolder
            eventsPageEventsRecyclerView.delegate = this@EventsPageViewHolder
        }
    }

    /**
     * Resets endless-scroll state so the previous group's paging state does not carry over. It
     * reports the outgoing group's _id and scroll state before another view model is bound. If no
     * view model was ever set, nothing is reported.
     */
    override fun prepareForReuse() {
        super.prepareForReuse()
        endlessScrollListener.resetState()
        viewModel?.group?.let { group ->
            onPrepareForReuse?.invoke(
                group._id,
                binding.eventsPageEventsRecyclerView.layoutManager?.onSaveInstanceState()
            )
        }
    }

    // </editor-fold>

    // <editor-fold desc="Operations">

    fun updateIsSwipeToRefreshEnabled(enabled: Boolean) {
        binding.swipeToRefreshEventsLayout.isEnabled = enabled
    }

    /**
     * The view model is stored first because later steps read it. The diff runs before
     * loadMoreIfNeeded, which measures the position of the last visible row.
     */
    fun updateWith(
        viewModel: GroupWithEventsViewModel,
        previousScrollPosition: Parcelable? = null
    ) {
        this.viewModel = viewModel
        with(binding) {
            noEventsMessageTextView.text = getString(
                R.string.agenda_zero_events_message,
                viewModel.group.name
            )
            updateSwipeToRefreshLayout(viewModel)
        }
        updateEventsRecyclerView(viewModel, previousScrollPosition)
        loadMoreIfNeeded(viewModel)
    }

    private fun refreshEvents(holder: EventsPageViewHolder) {
        // Paging state is cleared before the refresh request, so endless scrolling starts again
        // from a fresh list.
        holder.endlessScrollListener.resetState()
        holder.delegate?.onRefreshEvents()
    }

    private fun isLoadingGroups(): Boolean {
        // With no data source, groups count as not loading.
        return dataSource?.isLoadingGroups() ?: false
    }

    /**
     * Loads only when groups are not loading, the page is selected and events remain to fetch. The
     * count includes section and loading rows. Example: last visible row 25 with 30 rows gives 35
     * > 30, so it loads; with 50 rows it does not. With 0 rows, any last position of -9 or more
     * triggers a load.
     */
    private fun loadMoreIfNeeded(viewModel: GroupWithEventsViewModel) {
        if (isLoadingGroups()) return
        if (!viewModel.isSelected) return
        if (viewModel.hasFetchedAllEvents) return
        val recyclerView = binding.eventsPageEventsRecyclerView
        val lastVisibleItemPosition = recyclerView.findLastVisibleItemPosition()
        val itemCount = viewModel.eventViewModels.size
        if (lastVisibleItemPosition + 10 > itemCount) {
            delegate?.onLoadMoreEvents(viewModel = viewModel)
        }
    }

    private fun updateEventsRecyclerView(
        viewModel: GroupWithEventsViewModel,
        previousScrollPosition: Parcelable? = null
    ) {
        val hasFetchedAllEvents = viewModel.hasFetchedAllEvents
        val newData = viewModel.eventViewModels
        // A refresh starts paging over, so the endless-scroll state is reset.
        if (viewModel.isRefreshing) {
            endlessScrollListener.resetState()
        }
        binding.noEventsContainer.apply {
            // The message shows only when the list is empty and everything has been fetched. An
            // empty list that is still loading shows no message.
            visibility = if (hasFetchedAllEvents && newData.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // The new rows are copied into eventViewModels only inside the trailing lambda.
        // previousScrollPosition is passed along with the diff.
        binding.eventsPageEventsRecyclerView.notifyDataSetChanged(
            DiffUtilCallback(eventViewModels.toList(), newData),
            previousScrollPosition
        ) {
            eventViewModels.clear()
            eventViewModels.addAll(newData)
        }
    }

    private fun updateSwipeToRefreshLayout(viewModel: GroupWithEventsViewModel) {
        val swipeToRefreshLayout = binding.swipeToRefreshEventsLayout
        // This can only keep the spinner on or turn it off. It never starts the spinner from the
        // view model's state.
        if (swipeToRefreshLayout.isRefreshing) {
            swipeToRefreshLayout.isRefreshing = viewModel.isRefreshing
        }
    }

    // </editor-fold>

    // <editor-fold desc="BetterPageViewHolder functions">

    override fun scrollToTop() {
        binding.eventsPageEventsRecyclerView.scrollToPosition(0)
    }

    override val canScrollUp: Boolean
        get() = binding.eventsPageEventsRecyclerView.canScrollVertically(-1)

    override fun isScrollStateIdle(): Boolean =
        binding.eventsPageEventsRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE

    override fun isScrolledToTop(): Boolean =
        binding.eventsPageEventsRecyclerView.isScrolledToTop()

    /**
     * Returns early if the spinner is already running, so no second refresh is requested.
     * Otherwise it shows the spinner and calls onRefreshEvents 1000 ms later. Unlike
     * refreshEvents, it does not reset endless-scroll state.
     */
    override fun manuallyPullToRefreshIfPossible() {
        val swipeToRefreshLayout = binding.swipeToRefreshEventsLayout
        if (swipeToRefreshLayout.isRefreshing) {
            return
        }
        swipeToRefreshLayout.isRefreshing = true
        swipeToRefreshLayout.postDelayed({
            delegate?.onRefreshEvents()
        }, 1000)
    }

    // </editor-fold>

    // <editor-fold desc="BetterRecyclerView.DataSource">

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return eventViewModels.size
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        // Unknown view types fall back to an event row holder.
        return when (viewType) {
            R.layout.row_event -> {
                EventRowViewHolder(itemView)
            }
            R.layout.row_event_section -> {
                EventSectionViewHolder(itemView)
            }
            R.layout.row_loading -> {
                EventLoadingRowViewHolder(itemView)
            }
            else -> {
                EventRowViewHolder(itemView)
            }
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, row: Int): Int {
        // EventItemViewModel rows and out-of-range rows both map to row_event.
        return when (eventViewModels.getOrNull(row)) {
            is EventLoadingViewModel -> {
                R.layout.row_loading
            }
            is EventSectionViewModel -> {
                R.layout.row_event_section
            }
            else -> R.layout.row_event
        }
    }

    // </editor-fold>

    // <editor-fold desc="BetterRecyclerView.Delegate">

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        row: Int
    ) {
        val eventViewModel = eventViewModels.getOrNull(row) ?: return
        // If the holder type and row model do not match, the row is left unbound.
        when {
            viewHolder is EventSectionViewHolder && eventViewModel is EventSectionViewModel -> {
                viewHolder.updateWith(date = eventViewModel.date)
            }
            viewHolder is EventRowViewHolder && eventViewModel is EventItemViewModel -> {
                // Event rows are not bound until a group view model has been set.
                val viewModel = viewModel ?: return
                viewHolder.onGroupNameClicked = {
                    onNavigateToGroupButtonClicked?.invoke(eventViewModel.group)
                }
                viewHolder.onGroupImageClicked = {
                    delegate?.onGroupTitleClicked()
                }
                // The last row of a section has no divider.
                viewHolder.hasDivider = eventViewModel.isLastInSection.not()
                viewHolder.updateWith(
                    eventViewModel,
                    viewModel.group.isMyChurch()
                )
            }
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        row: Int,
        payloads: List<Any>
    ) {
        // The last payload is the newest Change. Each group of fields below is redrawn only if it
        // differs between the old and new row.
        val change = payloads.last() as Change<EventItemViewModel>
        val oldEventViewModel = change.oldData
        val newEventViewModel = change.newData
        val oldGroup = oldEventViewModel.group
        val oldEvent = oldEventViewModel.event
        val newGroup = newEventViewModel.group
        val newEvent = newEventViewModel.event
        when {
            viewHolder is EventRowViewHolder -> {
                // The divider is set every time because isLastInSection can change when
                // neighbouring rows are added or removed.
                viewHolder.hasDivider = newEventViewModel.isLastInSection.not()
                if (oldGroup.image != newGroup.image) {
                    viewHolder.updateImage(newGroup)
                }
                // A change to the PDFs also redraws the title.
                if (oldEvent.title != newEvent.title || oldEvent.pdfs != newEvent.pdfs) {
                    viewHolder.updateTitle(newEvent)
                }
                if (oldEvent.numberOfDaysFromInitialStart != newEvent.numberOfDaysFromInitialStart ||
                    oldEvent.totalNumberOfDaysFromInitialStart != newEvent.totalNumberOfDaysFromInitialStart
                ) {
                    viewHolder.updateDayOfDays(newEvent)
                }
                if (oldEvent.start != newEvent.start ||
                    oldEvent.end != newEvent.end ||
                    oldEvent.isAllDay != newEvent.isAllDay
                ) {
                    viewHolder.updateTime(newEvent)
                }
                if (oldGroup.name != newGroup.name) {
                    viewHolder.updateGroupName(newGroup)
                }
                if (oldEvent.location != newEvent.location) {
                    viewHolder.updateLocation(newEvent)
                }
            }
        }
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        row: Int
    ) {
        // Only event rows notify the delegate. Taps on section and loading rows are ignored.
        val viewModel = eventViewModels.getOrNull(row) ?: return
        if (viewModel is EventItemViewModel) {
            delegate?.onEventSelected(event = viewModel.event)
        }
    }
    // </editor-fold>
}
