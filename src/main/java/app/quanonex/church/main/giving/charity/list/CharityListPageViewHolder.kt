/*
 * Runs one page of the giving screen that lists charities. It binds the page layout and serves as
 * both data source and delegate for its BetterRecyclerView. User actions go out through
 * GivingView.Delegate or the lambda callbacks, which are read only when an event fires. updateWith
 * takes a CharityListViewModel, sets the header and the loading and empty states, then diffs the
 * new charities into charityViewModels. numberOfRows, viewTypeForRow and the row binders all read
 * from that list, and the rows are the charities followed by an optional add row.
 */
package app.quanonex.church.main.giving.charity.list

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.getRectOnScreen
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.PageCharityListBinding
import app.quanonex.church.main.giving.GivingView

class CharityListPageViewHolder(itemView: View) : PageViewHolder(itemView), BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    private val binding = PageCharityListBinding.bind(itemView)
    /**
     * Mirrors the adapter's data. It is replaced only inside the updateData block of
     * notifyDataSetChanged, so positions always match what the diff reported.
     */
    private val charityViewModels = mutableListOf<CharityViewModel>()
    private var canAddCharities = false

    var delegate: GivingView.Delegate? = null
    var bottomSheetHeight: Int = 0
        set(value) {
            // Keeps the list and the loading indicator clear of the bottom sheet plus a 16dp gap.
            // For example, a height of 300 gives each view a bottom margin of dp(16) + 300.
            field = value
            val extraMarginBottom = dp(16) + value
            binding.charityRecyclerView.setMarginBottom(extraMarginBottom)
            binding.charitiesActivityIndicator.setMarginBottom(extraMarginBottom)
        }

    var onProfileButtonClicked: (() -> Unit)? = null
    var onCharityLongPress: ((CharityViewModel) -> Unit)? = null
    var onScrollChangeListener: (() -> Unit)? = null

    init {
        binding.charityPageUserThumbnailView.setOnClickListener {
            onProfileButtonClicked?.invoke()
        }
        binding.charityListNestedScrollView.addAlternativeToolbars(binding.charityListFakeToolbarForElevation)
        binding.charityListNestedScrollView.setOnScrollChangeListener { _, _ ->
            onScrollChangeListener?.invoke()
        }
        binding.charityPageBalanceTopUpButton.setOnClickListener {
            delegate?.onBalanceTopUpButtonClicked()
        }
        binding.swipeToRefreshCharitiesLayout.setColorSchemeColors(color(R.color.churchSpecificColor))
        binding.swipeToRefreshCharitiesLayout.setOnRefreshListener {
            delegate?.onRefresh()
        }
        binding.charityRecyclerView.isChangeAnimationEnabled = false
        binding.charityRecyclerView.dataSource = this
        binding.charityRecyclerView.delegate = this
        // After every layout change, onScrollChangeListener fires 300 ms later, so listeners can
        // re-measure row positions even when nothing scrolled. Each layout pass posts its own
        // delayed call.
        itemView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            itemView.postDelayed({
                onScrollChangeListener?.invoke()
            }, 300)
        }
    }

    /**
     * Only acts while the pull spinner is already showing, so a load started elsewhere never turns
     * the spinner on. A finished load (isLoading false) turns it off.
     */
    private fun updateSwipeToRefreshLayout(isLoading: Boolean) {
        if (binding.swipeToRefreshCharitiesLayout.isRefreshing) {
            binding.swipeToRefreshCharitiesLayout.isRefreshing = isLoading
        }
    }

    fun getActivityIndicator(): View {
        return binding.charitiesActivityIndicator
    }

    override val canScrollUp: Boolean
        get() = binding.charityRecyclerView.canScrollVertically(-1)

    override fun isScrollStateIdle(): Boolean = binding.charityListNestedScrollView.isScrollStateIdle

    override fun isScrolledToTop(): Boolean = binding.charityListNestedScrollView.isScrolledToTop

    override fun manuallyPullToRefreshIfPossible() {
        // Returns early if a refresh is already showing, so repeated calls don't queue duplicate
        // onRefresh requests.
        if (binding.swipeToRefreshCharitiesLayout.isRefreshing) {
            return
        }
        binding.swipeToRefreshCharitiesLayout.isRefreshing = true
        // The spinner appears at once, but the delegate is only asked to refresh one second later.
        binding.swipeToRefreshCharitiesLayout.postDelayed({
            delegate?.onRefresh()
        }, 1_000)
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        // One extra for the "add charities" button at the end of the list
        val extraRow = if (canAddCharities) 1 else 0
        // For example, three charities with canAddCharities true give four rows, and position 3 is
        // the add row.
        return charityViewModels.size + extraRow
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // Any holder that is not a charity row is the add row. getOrNull drops a position that no
        // longer exists in the list.
        if (viewHolder is CharityRowViewHolder) {
            val charityViewModel = charityViewModels.getOrNull(position) ?: return
            delegate?.onCharityNameClicked(charityViewModel)
        } else {
            delegate?.onCreateCharityButtonClicked()
        }
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        if (viewHolder is CharityRowViewHolder) {
            // The closures capture the view model for this position. Rebinding replaces them, so a
            // recycled holder never reports the charity it showed before. The add row needs no
            // binding here.
            val charityViewModel = charityViewModels.getOrNull(position) ?: return
            viewHolder.onCharityAmountUpdated = { _, amount ->
                delegate?.onCharityAmountUpdated(charityViewModel, amount)
            }
            viewHolder.onCharityClicked = {
                delegate?.onCharityNameClicked(charityViewModel)
            }
            viewHolder.onCharityAmountClicked = {
                delegate?.onCharityAmountClicked(charityViewModel)
            }
            viewHolder.updateWith(charityViewModel)
            viewHolder.setOnLongClickListener {
                onCharityLongPress?.invoke(charityViewModel)
            }
        }
    }

    // Counts the laid-out charity rows whose title ends below belowY on screen; -1 if none are laid out.
    fun numberOfHiddenCharityNames(belowY: Int): Int {
        // Only charity positions are checked. Rows that are not laid out return null and are
        // skipped. Example: five laid-out rows whose title bottoms are 100 to 500 in steps of 100,
        // with belowY 350, give 2.
        val viewHolders = charityViewModels.indices.mapNotNull { position ->
            binding.charityRecyclerView.findViewHolderForAdapterPosition(position)
        }
        val rowViewHolders = viewHolders.filterIsInstance<CharityRowViewHolder>()
        if (rowViewHolders.isEmpty()) {
            return -1
        }
        val hiddenCharityNameCount = rowViewHolders.count {
            it.charityRowTitleTextView.getRectOnScreen().bottom > belowY
        }
        return hiddenCharityNameCount
    }

    fun scrollToBottom(): Boolean {
        return binding.charityListNestedScrollView.scrollToBottom()
    }

    override fun scrollToTop() {
        binding.charityListNestedScrollView.scrollToTop()
    }

    fun updateWith(charityListViewModel: CharityListViewModel) {
        // Set before the list update below, so the row count used during the update already
        // includes or drops the add row.
        canAddCharities = charityListViewModel.canCreateOrEditCharitiesAndFundraisers

        binding.charityPageUserThumbnailView.updateWith(charityListViewModel.minimalUser)
        // A null balance clears the text.
        binding.charityPageBalanceTextView.text = charityListViewModel.balance?.formatAsCurrency()
        binding.charityPageBalanceTextView.visibility = if (charityListViewModel.isLoading) {
            View.INVISIBLE
        } else View.VISIBLE
        updateSwipeToRefreshLayout(charityListViewModel.isLoading)

        // The central indicator shows only while loading with no pull spinner active. Because
        // updateSwipeToRefreshLayout ran first, a finished load has already stopped the pull
        // spinner.
        binding.charitiesActivityIndicator.visibility = if (
            charityListViewModel.isLoading && !binding.swipeToRefreshCharitiesLayout.isRefreshing
        ) {
            View.VISIBLE
        } else View.GONE
        binding.zeroCharitiesTextView.text =
            if (charityListViewModel.canCreateOrEditCharitiesAndFundraisers) {
                getString(R.string.donation_zero_charities_available_admin)
            } else {
                getString(R.string.donation_zero_charities_available)
            }
        binding.zeroCharitiesTextView.visibility = if (
            !charityListViewModel.isLoading && charityListViewModel.charityViewModels.isEmpty()
        ) {
            View.VISIBLE
        } else View.GONE
        // The list is hidden while loading, or when there are no charities and the user cannot add
        // one, since not even the add row would show. With no charities but add rights, it shows
        // only the add row.
        binding.charityRecyclerView.visibility = if (
            charityListViewModel.isLoading || (
                    charityListViewModel.charityViewModels.isEmpty() && !charityListViewModel.canCreateOrEditCharitiesAndFundraisers
                    )
        ) {
            View.INVISIBLE
        } else View.VISIBLE
        // The old list is copied with toList so the diff compares a fixed snapshot while
        // updateData swaps the contents in place.
        binding.charityRecyclerView.notifyDataSetChanged(
            callback = DiffCallback(charityViewModels.toList(), charityListViewModel.charityViewModels),
            updateData = {
                charityViewModels.clear()
                charityViewModels.addAll(charityListViewModel.charityViewModels)
            },
        )
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int,
    ): BetterViewHolder {
        // View types are layout resource IDs. The add row needs no extra behaviour, so it gets a
        // plain BetterViewHolder.
        return if (viewType == R.layout.row_add_charity) {
            BetterViewHolder(itemView)
        } else {
            CharityRowViewHolder(itemView)
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // Position equal to the list size is reached only when numberOfRows added the extra row
        // for canAddCharities.
        return if (position == charityViewModels.size) {
            R.layout.row_add_charity
        } else {
            R.layout.row_charity
        }
    }

    class DiffCallback(
        oldList: List<CharityViewModel>,
        newList: List<CharityViewModel>,
    ) : BetterDiffCallback<CharityViewModel>(oldList, newList) {
        /**
         * Rows count as the same item when their charityId matches. An out-of-range position
         * yields null, and two nulls compare equal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            return oldItem?.charityId == newItem?.charityId
        }

        /**
         * Only charity and amount are compared, so a change to any other field of CharityViewModel
         * does not rebind the row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            return oldItem?.charity == newItem?.charity
                    && oldItem?.amount == newItem?.amount
        }
    }
}
