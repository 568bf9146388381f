/*
 * Shows a horizontal strip of tabs: group tabs plus discover and create-group tabs. A sliding
 * indicator marks the selected group tab, and tabs fade out as they pass under a sticky view. New
 * lists go through notifyDataChanged, which diffs them into viewModels; the recycler view then
 * reads rows back through the DataSource and Delegate overrides. Row taps and scroll updates from
 * outside feed selectedPosition and fire the callback lambdas. isProgrammaticallyScrolling is set
 * and cleared by onScrollPositionUpdated, and the scroll listener and item animator read it to
 * decide whether to move the indicator themselves.
 */
package app.quanonex.church.main.grouptabslayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.children
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.screenWidthInPixels
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.ViewGroupsTabLayoutBinding
import app.quanonex.church.model.Change

import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

class GroupsTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context, attributeSet, defStyleAttr
), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /**
     * Inflated with attachToParent true, so the strip's views become children of this layout.
     */
    private val binding = ViewGroupsTabLayoutBinding.inflate(layoutInflater, this, true)

    /**
     * The list that rows are read from; it is replaced only in the diff completion block, so row
     * lookups see the old list until the diff is applied.
     */
    private val viewModels: MutableList<TabViewModel> = mutableListOf()

    /**
     * Fixed width assumed for every tab, used for centering, indicator sliding and isScrollable.
     */
    private val itemWidth = dp(80f)

    private val centerOfScreen = screenWidthInPixels / 2

    /**
     * Left edge for a centered indicator, which is the screen center minus half of the 80dp tab
     * width.
     */
    private val centerForIndicatorX = centerOfScreen.toFloat() - dp(40f)

    /**
     * True while onScrollPositionUpdated drives the strip, and cleared when the offset returns to
     * 0; while it is true, the scroll listener and item animator leave the indicator alone.
     */
    private var isProgrammaticallyScrolling = false

    var onCreateTabSelected: (() -> Unit)? = null

    var onDiscoverTabSelected: (() -> Unit)? = null

    var onTabReselected: ((Int) -> Unit)? = null

    var onTabSelected: ((Int) -> Unit)? = null

    /**
     * To manually update the alpha of a view, set this to the sticky view.
     */
    var stickyMyChurchGroupView: View? = null

    /**
     * Index of the selected group tab; it starts at 0 before any data arrives.
     */
    var selectedPosition = 0
        private set

    init {
        binding.groupsTabLayoutRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A call with dx 0 (no horizontal movement) restores full alpha on every tab
                // instead of fading.
                updateAlphaOfTabs(resetAll = dx == 0)

                if (isProgrammaticallyScrolling == false) {
                    // Moves the indicator against the scroll so it stays over its tab; scrolling
                    // content 30px right shifts it 30px left.
                    binding.groupsTabLayoutIndicator.translationX -= dx
                }
            }
        })

        binding.groupsTabLayoutRecyclerView.itemAnimator = object : DefaultItemAnimator() {
            override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
                if (isProgrammaticallyScrolling) return

                // After a diff animation, a still-selected group tab snaps the indicator to its x
                // and shows it again, after notifyDataChanged hid it.
                val selectedViewModel = viewModels.getOrNull(viewHolder.absoluteAdapterPosition)

                if (selectedViewModel is GroupTabViewModel && selectedViewModel.isSelected) {
                    binding.groupsTabLayoutIndicator.translationX = viewHolder.itemView.x
                    binding.groupsTabLayoutIndicator.visibility = VISIBLE
                }

                updateAlphaOfTab(itemView = viewHolder.itemView)
            }
        }

        binding.groupsTabLayoutRecyclerView.dataSource = this
        binding.groupsTabLayoutRecyclerView.delegate = this

        // Stays hidden until an animation end or onScrollPositionUpdated places it.
        binding.groupsTabLayoutIndicator.visibility = INVISIBLE
    }

    private fun getVisibleTabPositions(): IntRange {
        val first = binding.groupsTabLayoutRecyclerView.findFirstVisibleItemPosition()
        val last = binding.groupsTabLayoutRecyclerView.findLastVisibleItemPosition()
        // Inclusive range of adapter positions currently visible on screen.
        return IntRange(first, last)
    }

    private fun hideIndicator() {
        binding.groupsTabLayoutIndicator.visibility = INVISIBLE
    }

    private fun scrollTo(position: Int) {
        // Puts the tab's center at the layout's center: width 1080 and itemWidth 240 give offset
        // 420, so the tab spans 420..660.
        val offset = (width / 2 - itemWidth / 2).toInt()
        binding.groupsTabLayoutRecyclerView.scrollToPositionWithOffset(position, offset)
    }

    private fun updateAlphaOfTab(itemView: View) {
        // Does nothing until a sticky view is set.
        val stickyChurch = stickyMyChurchGroupView ?: return

        val itemViewFullyScrolledOut = itemView.x < 0
        val stickyChurchIsOnScreen = stickyChurch.isVisible
        val stickyChurchCoversItemView = stickyChurch.width >= itemView.x
        val shouldSetAlphaTo0 = stickyChurchIsOnScreen && stickyChurchCoversItemView

        itemView.alpha = when {
            itemViewFullyScrolledOut -> 0f
            // Alpha grows with distance from the left edge under the sticky view: sticky width 200
            // and x 50 give 0.25, and x 0 gives 0.
            shouldSetAlphaTo0 -> min(itemView.x / stickyChurch.width, 1f).absoluteValue
            else -> 1f
        }
    }

    private fun updateAlphaOfTabs(resetAll: Boolean = false) {
        // Skipped when detached, since scroll events can arrive before layout is attached.
        if (isAttachedToWindow == false) return

        val children = binding.groupsTabLayoutRecyclerView.children
        for (index in 0 until children.size) {
            val itemView = children.getOrNull(index) ?: continue

            if (resetAll) {
                itemView.alpha = 1f
            } else {
                updateAlphaOfTab(itemView)
            }
        }
    }

    fun notifyDataChanged(newViewModels: List<TabViewModel>) {
        // The first selected group tab in the new list, or -1 if there is none; with -1 the
        // selection is left as it is.
        val isScrollable = isScrollable(newViewModels.size)
        val newSelectedPosition = newViewModels.indexOfFirst { viewModel ->
            viewModel is GroupTabViewModel && viewModel.isSelected
        }

        if (newSelectedPosition > -1 && selectedPosition != newSelectedPosition) {
            selectedPosition = newSelectedPosition
            // The indicator is hidden here and shown again by the item animator once the selected
            // row finishes animating.
            hideIndicator()
            // If all tabs fit on screen, none can be under the sticky view, so all get full alpha.
            updateAlphaOfTabs(resetAll = !isScrollable)
            scrollTo(selectedPosition)
        }

        binding.groupsTabLayoutRecyclerView.notifyDataSetChanged(
            DiffCallback(viewModels.toList(), newViewModels)
        ) {
            viewModels.clear()
            viewModels.addAll(newViewModels)
        }
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return viewModels.size
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, row: Int
    ) {
        // Group taps compare with selectedPosition to pick reselect or select, and
        // selectedPosition is updated even when no onTabSelected is set.
        val selectedViewModel = viewModels.getOrNull(row) ?: return

        when (selectedViewModel) {
            is GroupTabViewModel -> if (row == selectedPosition) {
                onTabReselected ?: return
                onTabReselected?.invoke(row)
            } else {
                selectedPosition = row

                onTabSelected ?: return
                onTabSelected?.invoke(row)
            }

            is DiscoverTabViewModel -> {
                onDiscoverTabSelected ?: return
                onDiscoverTabSelected?.invoke()
            }

            is CreateGroupTabViewModel -> {
                onCreateTabSelected ?: return
                onCreateTabSelected?.invoke()
            }
        }
    }

    /**
     * Mirrors an outside paged scroll, where position is the page at the left and positionOffset
     * the fraction toward the next page.
     */
    fun onScrollPositionUpdated(position: Int, positionOffset: Float) {
        // No offset: scrolling has settled on a position
        if (positionOffset == 0f) {
            isProgrammaticallyScrolling = false
            return
        }

        // Between two positions: let the tabs and indicator follow
        val newPosition = (position.toFloat() + positionOffset).roundToInt()
        if (newPosition < 0 || newPosition > viewModels.size) return
        isProgrammaticallyScrolling = true

        // Set all tabs what they currently should be
        val visibleTabPositions = getVisibleTabPositions()
        // Only visible group-tab holders are restyled, and only the tab at newPosition is marked
        // selected.
        visibleTabPositions.forEach { tabPosition ->
            val viewHolderToUpdate =
                binding.groupsTabLayoutRecyclerView.findViewHolderForAdapterPosition(tabPosition)
                    ?.let {
                        it as? GroupTabViewHolder
                    }
            viewHolderToUpdate?.hideIndicatorAndUpdatedSelectedTextColor(isSelected = tabPosition == newPosition)
        }

        // Update indicator relative to the tab at the current position
        val leftMostTab =
            binding.groupsTabLayoutRecyclerView.findViewHolderForAdapterPosition(position)
                ?.let {
                    it as? GroupTabViewHolder
                }

        // If the tab at position is not laid out, the strip jumps to it; the indicator moves on a
        // later call once the holder exists.
        if (leftMostTab == null) {
            binding.groupsTabLayoutRecyclerView.scrollToPosition(position)
            return
        }

        // Distance from the layout center to the point positionOffset of the way across the tab:
        // itemWidth 200, x 300, width 1080, offset 0.5 give 100+300-540+100 = -40.
        val offset = (itemWidth / 2) + leftMostTab.itemView.x - (width / 2) + (itemWidth * positionOffset).toInt()
        val canScrollToLeft = binding.groupsTabLayoutRecyclerView.canScrollHorizontally(-1)
        val canScrollToRight = binding.groupsTabLayoutRecyclerView.canScrollHorizontally(1)
        val tabsCanBeScrolled = canScrollToRight && canScrollToLeft
        // Rounds away from zero so any nonzero offset scrolls at least one pixel, since -0.3
        // becomes -1 and 0.3 becomes 1.
        val roundDownOrUp = if (offset < 0) {
            floor(offset.toDouble())
        } else {
            ceil(offset.toDouble())
        }
        binding.groupsTabLayoutRecyclerView.scrollBy(roundDownOrUp.toFloat().toInt(), 0)
        binding.groupsTabLayoutIndicator.visibility = VISIBLE
        binding.groupsTabLayoutIndicator.translationX = when {
            // When the strip can scroll both ways the tabs move under a fixed centered indicator;
            // at either end the indicator slides across instead.
            tabsCanBeScrolled -> centerForIndicatorX // Center indicator
            else -> (itemWidth * positionOffset) + (leftMostTab.itemView.x) // Sliding from one tab to another
        }
    }

    fun onScrollStateUpdated(newState: Int, selectedPosition: Int) {
        // State 0 is the idle value in Android's scroll-state constants; a settled position that
        // differs from the current one becomes the selection.
        if (newState == 0 && selectedPosition != this.selectedPosition) {
            this.selectedPosition = selectedPosition

            onTabSelected ?: return
            onTabSelected?.invoke(selectedPosition)
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, row: Int
    ) {
        val tabViewModel = viewModels.getOrNull(row)

        // A row with no view model in a create-or-discover holder falls through to CREATE_GROUP.
        if (tabViewModel is GroupTabViewModel && viewHolder is GroupTabViewHolder) {
            viewHolder.updateWith(tabViewModel)
        } else if (viewHolder is CreateGroupOrDiscoverTabViewHolder) {
            viewHolder.updateWith(
                type = if (tabViewModel is DiscoverTabViewModel) {
                    TabType.DISCOVER
                } else {
                    TabType.CREATE_GROUP
                }
            )
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        row: Int,
        payloads: List<Any>
    ) {
        if (viewHolder !is GroupTabViewHolder) return

        // Assumes the first payload is the Change that DiffCallback.getChangePayload builds for
        // two group tabs, and that payloads is not empty.
        val change = payloads.first() as Change<*>

        val oldViewModel = change.oldData as GroupTabViewModel
        val newViewModel = change.newData as GroupTabViewModel

        // Only fields that differ are rebound, and badge and image changes are animated.
        if (oldViewModel.badge != newViewModel.badge) {
            viewHolder.updateBadge(newViewModel.badge, animated = true)
        }

        if (oldViewModel.image != newViewModel.image) {
            viewHolder.updateImage(
                newViewModel.image, animated = true
            )
        }

        if (oldViewModel.name != newViewModel.name) {
            viewHolder.updateName(newViewModel.name)
        }

        if (oldViewModel.isSelected != newViewModel.isSelected) {
            viewHolder.updateIsSelected(newViewModel.isSelected)
        }
    }

    fun scrollToAndSelectTab(position: Int) {
        // Selection and callback happen at once, without waiting for the smooth scroll to finish.
        selectedPosition = position

        binding.groupsTabLayoutRecyclerView.smoothScrollToPosition(position)

        onTabSelected ?: return
        onTabSelected?.invoke(position)
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView, itemView: View, viewType: Int
    ) = when (viewType) {
        // View types are layout resource ids, and any type other than the group row gets the
        // create-or-discover holder.
        R.layout.row_group_tab -> GroupTabViewHolder(itemView)
        else -> CreateGroupOrDiscoverTabViewHolder(itemView)
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, row: Int): Int {
        // A missing row maps to the create-or-discover layout.
        return when (viewModels.getOrNull(row) as TabViewModel?) {
            is GroupTabViewModel -> R.layout.row_group_tab
            else -> R.layout.row_create_group_or_discover_tab
        }
    }

    /**
     * Group tabs keep identity by id across lists, while other tabs match by type. Only matching
     * group pairs get a Change payload, and partial binding needs that payload.
     */
    class DiffCallback(oldList: List<TabViewModel>, newList: List<TabViewModel>) :
        BetterDiffCallback<TabViewModel>(oldList, newList) {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldViewModel = oldList.getOrNull(oldItemPosition) as TabViewModel?
            val newViewModel = newList.getOrNull(newItemPosition) as TabViewModel?

            return oldViewModel == newViewModel
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldViewModel = oldList.getOrNull(oldItemPosition) as TabViewModel?
            val newViewModel = newList.getOrNull(newItemPosition) as TabViewModel?

            return when {
                oldViewModel is GroupTabViewModel && newViewModel is GroupTabViewModel -> oldViewModel.id == newViewModel.id
                else -> oldViewModel?.type == newViewModel?.type
            }
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldViewModel = oldList.getOrNull(oldItemPosition) as TabViewModel? ?: return null
            val newViewModel = newList.getOrNull(newItemPosition) as TabViewModel? ?: return null

            return when {
                oldViewModel is GroupTabViewModel && newViewModel is GroupTabViewModel -> Change(
                    oldViewModel, newViewModel
                )

                else -> null
            }
        }
    }

    fun isScrollable(numberOfTabs: Int): Boolean {
        // Tabs scroll when their total width exceeds the screen: 5 tabs of 240px make 1200 > 1080,
        // so true.
        return numberOfTabs * itemWidth > screenWidthInPixels
    }

}
