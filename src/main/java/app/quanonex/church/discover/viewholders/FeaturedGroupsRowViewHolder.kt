/*
 * Shows a titled row whose inner BetterRecyclerView lists featured groups, with this holder acting
 * as that list's data source and delegate. It keeps its own copy of the group view models, and
 * every row lookup reads from that copy. updateWith sets the heading, diffs the old copy against
 * the new list, and swaps the copy inside the block passed to notifyDataSetChanged. Each child is
 * a FeaturedGroupRowViewHolder. A full bind calls its updateWith, while a payload bind compares
 * the old and new data in a Change and redraws only the fields that differ. Row taps and
 * access-button taps go out through the two nullable callbacks set by the owner.
 */
package app.quanonex.church.discover.viewholders

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getResources
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowFeaturedGroupsBinding
import app.quanonex.church.discover.DiscoverGroupViewModel
import app.quanonex.church.discover.FeaturedGroupsViewModel
import app.quanonex.church.model.Change
import app.quanonex.church.model.Group
import app.quanonex.church.model.isStart
import app.quanonex.church.model.wordUsedForChurch

class FeaturedGroupsRowViewHolder(
    val itemView: View,
) : BetterViewHolder(itemView), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /**
     * Items are matched by group _id, and their contents are compared with == on the whole view
     * model.
     */
    class DiffUtilCallback(
        private val oldItems: List<DiscoverGroupViewModel>,
        private val newItems: List<DiscoverGroupViewModel>,
    ) : BetterDiffCallback<DiscoverGroupViewModel>(oldItems, newItems) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            // If both positions are out of range, null == null makes this return true.
            return oldItem?.group?._id == newItem?.group?._id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            return oldItem == newItem
        }

        /**
         * Carries both versions so the payload bind can redraw field by field; returns null if
         * either position is out of range.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return null
            val newItem = newItems.getOrNull(newItemPosition) ?: return null
            return Change(oldItem, newItem)
        }

    }

    private val binding = RowFeaturedGroupsBinding.bind(itemView)
    /**
     * Only updateWith's diff block replaces this list.
     */
    private val viewModels = ArrayList<DiscoverGroupViewModel>()

    /**
     * Both callbacks are set by the owner; while they are null, taps do nothing.
     */
    var onGroupSelected: ((Group) -> Unit)? = null
    var onAccessButtonClicked: ((Group) -> Unit)? = null

    init {
        // Registering here makes the inner list ask this holder for counts, view types, view
        // holders and binds.
        binding.recyclerView.dataSource = this
        binding.recyclerView.delegate = this
    }

    // BetterRecyclerView.DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView) =
        viewModels.size

    /**
     * There is one view type, the child layout id, so every row is a FeaturedGroupRowViewHolder.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) =
        R.layout.row_featured_group

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int,
    ): BetterViewHolder {
        return FeaturedGroupRowViewHolder(itemView)
    }

    // BetterRecyclerView.Delegate

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
    ) {
        // A position with no matching view model is ignored.
        val viewModel = viewModels.getOrNull(position) ?: return
        onGroupSelected?.invoke(viewModel.group)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
    ) {
        val viewModel = viewModels.getOrNull(position) ?: return
        if (viewHolder !is FeaturedGroupRowViewHolder) {
            return
        }
        viewHolder.apply {
            // The closure is rebuilt on every bind so a recycled child reports the group it now
            // shows.
            onAccessButtonClicked = { this@FeaturedGroupsRowViewHolder.onAccessButtonClicked?.invoke(viewModel.group) }
            updateWith(viewModel)
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        if (viewHolder !is FeaturedGroupRowViewHolder) {
            return
        }
        // Expects at least one payload, the Change built by getChangePayload; first() and the
        // casts throw otherwise.
        val change = payloads.first() as Change<*>
        val oldViewModel = change.oldData as DiscoverGroupViewModel
        val newViewModel = change.newData as DiscoverGroupViewModel
        // The closure is rebound even when nothing visible changed, so taps use the newest group.
        viewHolder.onAccessButtonClicked = { this@FeaturedGroupsRowViewHolder.onAccessButtonClicked?.invoke(newViewModel.group) }

        // Only changed parts are redrawn; for example, if only isLoading flips, only the access
        // button updates.
        if (oldViewModel.group.image != newViewModel.group.image) {
            viewHolder.updateImage(newViewModel.group)
        }
        if (oldViewModel.group.name != newViewModel.group.name) {
            viewHolder.updateName(newViewModel.group)
        }
        // The access button depends on membership state, isStart and the loading flag, so any of
        // them changing redraws it.
        if (
            oldViewModel.group.groupMemberState != newViewModel.group.groupMemberState ||
            oldViewModel.group.isStart() != newViewModel.group.isStart() ||
            oldViewModel.isLoading != newViewModel.isLoading
        ) {
            viewHolder.updateAccessButton(newViewModel.group, newViewModel.isLoading)
        }
    }

    override fun prepareViewHolderForReuse(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
    ) {
        super<BetterRecyclerView.Delegate>.prepareViewHolderForReuse(recyclerView, viewHolder)
    }

    // Public (update itemView)

    fun updateWith(viewModel: FeaturedGroupsViewModel) {
        // This local shadows the field, so the holder's own list is reached through
        // this@FeaturedGroupsRowViewHolder below.
        val viewModels = viewModel.discoverGroupViewModels
        binding.apply {
            // With new groups, the heading names the denomination's word for church; otherwise it
            // shows the featured-groups text.
            textView.text = if (viewModel.hasNewGroups) {
                this@FeaturedGroupsRowViewHolder.getString(
                    R.string.discover_new_groups_in_community,
                    viewModel.denomination.wordUsedForChurch(this@FeaturedGroupsRowViewHolder.getResources())
                )
            } else {
                this@FeaturedGroupsRowViewHolder.getString(R.string.discover_featured_groups)
            }
            recyclerView.notifyDataSetChanged(
                DiffUtilCallback(this@FeaturedGroupsRowViewHolder.viewModels.toList(), viewModels),
            ) {
                // Replaces the copy that numberOfRows and the bind methods read from.
                this@FeaturedGroupsRowViewHolder.viewModels.clear()
                this@FeaturedGroupsRowViewHolder.viewModels.addAll(viewModels)
            }
        }
    }

}
