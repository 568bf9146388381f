/*
 * Shows a list of search groups as a uniform grid nested inside one outer row, with this holder
 * acting as the grid's own data source and delegate. The groups list drives the row count, cell
 * binding and clicks. Either updateWith overload diffs a snapshot of the current list against the
 * view model's list and swaps the contents inside the notify block. Each cell is a
 * SearchGroupRowViewHolder filled in prepareViewHolderForDisplay, and a tap passes the group at
 * that position to onGroupClickListener.
 */
package app.quanonex.church.search.viewholders

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.maxNumberOfColumns
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSearchGroupsBinding
import app.quanonex.church.model.Change
import app.quanonex.church.search.SearchDiscoverGroupsViewModel
import app.quanonex.church.search.SearchMyGroupsViewModel
import app.quanonex.church.search.models.SearchGroup

class SearchGroupsViewHolder(itemView: View) : BetterViewHolder(itemView), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    private val binding = RowSearchGroupsBinding.bind(itemView)

    /**
     * Backing list read by numberOfRows, onRowSelected and prepareViewHolderForDisplay; it is
     * replaced only inside the notifyDataSetChanged block in updateWith.
     */
    private val groups = arrayListOf<SearchGroup>()

    /** Event listeners **/
    var onGroupClickListener: ((SearchGroup) -> Unit)? = null

    init {
        // The column count comes from the context's maxNumberOfColumns and each column is 78 dp,
        // matching SearchGroupRowViewHolder.itemWidth.
        binding.gridRecyclerView.initialiseUniform(
            context.maxNumberOfColumns,
            dp(78)
        )
        // With no item animator, diffed updates take effect without change animations.
        binding.gridRecyclerView.itemAnimator = null
        binding.gridRecyclerView.dataSource = this
        binding.gridRecyclerView.delegate = this
    }

    override var hasDivider: Boolean = false

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return groups.size
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return R.layout.row_search_group
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return SearchGroupRowViewHolder(itemView)
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // getOrNull ignores a selection whose position falls outside the current list instead of
        // throwing.
        val group = groups.getOrNull(position) ?: return
        onGroupClickListener?.invoke(group)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        val group = groups.getOrNull(position) ?: return

        // Only SearchGroupRowViewHolder cells are bound; any other holder type is left as it is.
        when (viewHolder) {
            is SearchGroupRowViewHolder -> viewHolder.updateWith(group)
        }
    }

    fun updateWith(viewModel: SearchMyGroupsViewModel) {
        val newGroups = viewModel.groups

        // toList copies the old groups before the block clears and refills the same list, so the
        // callback still compares against the previous contents.
        binding.gridRecyclerView.notifyDataSetChanged(
            DiffUtilCallback(this.groups.toList(), newGroups)
        ) {
            this.groups.clear()
            this.groups.addAll(newGroups)
        }
    }

    /**
     * Follows the same update path as the my-groups overload; only the view model type differs.
     */
    fun updateWith(viewModel: SearchDiscoverGroupsViewModel) {
        val newGroups = viewModel.groups

        binding.gridRecyclerView.notifyDataSetChanged(
            DiffUtilCallback(this.groups.toList(), newGroups)
        ) {
            this.groups.clear()
            this.groups.addAll(newGroups)
        }
    }

    class DiffUtilCallback(
        private var oldItems: List<SearchGroup>,
        private var newItems: List<SearchGroup>
    ): BetterDiffCallback<SearchGroup>(
        oldItems,
        newItems
    ) {
        /**
         * Full equality of the two SearchGroup values decides whether a matched cell must be
         * rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)

            // Rows count as the same item when their ids are equal, even if the name or image
            // changed.
            return oldItem?.id == newItem?.id
        }

        /**
         * For rows matched by id whose contents differ, a Change holding the old and new groups
         * becomes the payload; a missing position gives null.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return null
            val newItem = newItems.getOrNull(newItemPosition) ?: return null
            return Change(oldItem, newItem)
        }
    }
}
