/*
 * Shows a header naming the community and a nested list of discover items: one kind is a
 * create-group entry and the other is a group entry. updateWith diffs the incoming items into
 * viewModels, and the nested BetterRecyclerView then calls back into this holder for the row
 * count, the view type, the child holder and its binding. Taps and access-button presses go out
 * through nullable callbacks, which do nothing until the owner assigns them. For partial rebinds,
 * DiffUtilCallback builds Change payloads.
 */
package app.quanonex.church.discover.viewholders

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.extension.widget.recyclerview.resources
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowDiscoverGroupsBinding
import app.quanonex.church.discover.CreateGroupViewModel
import app.quanonex.church.discover.DiscoverGroupViewModel
import app.quanonex.church.discover.DiscoverGroupsViewModel
import app.quanonex.church.discover.DiscoverItemViewModel
import app.quanonex.church.model.Change
import app.quanonex.church.model.Group
import app.quanonex.church.model.isStart
import app.quanonex.church.model.wordUsedForChurch

class DiscoverGroupsRowViewHolder(val itemView: View) :
    BetterViewHolder(itemView),
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {
    private val binding = RowDiscoverGroupsBinding.bind(itemView)

    /**
     * The callback is read when the button is pressed, not when the row is bound, so the owner may
     * assign or replace it after rows are shown.
     */
    var onAccessButtonClicked: ((Group) -> Unit)? = null
    var onCreateGroupButtonClicked: (() -> Unit)? = null
    var onGroupSelected: ((Group) -> Unit)? = null
    /**
     * This is the backing list that nested-list positions index into. It is replaced only inside
     * the block passed to notifyDataSetChanged in updateWith.
     */
    private val viewModels = mutableListOf<DiscoverItemViewModel>()

    init {
        binding.recyclerView.initialiseStaggered(2, dp(8))
        binding.recyclerView.dataSource = this
        binding.recyclerView.delegate = this
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int =
        viewModels.size

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // getOrNull turns a position outside the current list into a no-op instead of an
        // exception.
        when (val item = viewModels.getOrNull(position)) {
            is CreateGroupViewModel -> {
                onCreateGroupButtonClicked?.invoke()
            }
            is DiscoverGroupViewModel -> {
                onGroupSelected?.invoke(item.group)
            }
            null -> Unit
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // Only group rows are bound here, so a create-group row gets no data. The access lambda is
        // reassigned on every bind because child holders are reused, and it must report the group
        // of the row now shown.
        val item = viewModels.getOrNull(position) ?: return
        when {
            item is DiscoverGroupViewModel && viewHolder is DiscoverGroupViewHolder -> {
                viewHolder.onAccessButtonClicked = { onAccessButtonClicked?.invoke(item.group) }
                viewHolder.updateWith(item)
            }
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (viewHolder !is DiscoverGroupViewHolder) return
        // Payload binding handles only group rows. getChangePayload builds a Change only when both
        // items are group view models, so these casts rely on that.
        val change = payloads.last() as Change<*>

        val oldItem = change.oldData as DiscoverGroupViewModel
        val newItem = change.newData as DiscoverGroupViewModel

        viewHolder.onAccessButtonClicked = { onAccessButtonClicked?.invoke(newItem.group) }
        when {
            // Each part is refreshed only if its values differ. For example, if only isLoading
            // goes from false to true, just updateAccessButton runs and the image is not reloaded.
            oldItem.group.image != newItem.group.image -> viewHolder.updateImage(newItem.group)
        }
        when {
            oldItem.group.name != newItem.group.name -> viewHolder.updateName(newItem.group)
        }
        when {
            oldItem.group.description != newItem.group.description -> viewHolder.updateDescription(
                newItem.group
            )
        }
        when {
            // The access button depends on membership state, isStart and the loading flag, so a
            // change in any of them redraws it.
            oldItem.group.groupMemberState != newItem.group.groupMemberState ||
                    oldItem.group.isStart() != newItem.group.isStart() ||
                    oldItem.isLoading != newItem.isLoading -> viewHolder.updateAccessButton(
                newItem.group,
                newItem.isLoading
            )
        }
    }

    fun updateWith(viewModel: DiscoverGroupsViewModel) {
        val items = viewModel.discoverItemViewModels
        binding.textView.text = getString(
            R.string.discover_all_groups_in_community,
            wordUsedForChurch(viewModel.denomination, resources)
        )
        // toList() gives the diff its own copy of the old items, so that copy stays unchanged when
        // the block below clears and refills viewModels.
        binding.recyclerView.notifyDataSetChanged(
            DiffUtilCallback(viewModels.toList(), items)
        ) {
            viewModels.clear()
            viewModels.addAll(items)
        }
    }

    /**
     * View types are layout ids from viewTypeForRow. Anything other than the create-group layout
     * gets a DiscoverGroupViewHolder, so these two methods must change together.
     */
    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder =
        when (viewType) {
            R.layout.row_create_group -> CreateGroupViewHolder(itemView)
            else -> DiscoverGroupViewHolder(itemView)
        }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int =
        when (viewModels.getOrNull(position)) {
            is CreateGroupViewModel -> R.layout.row_create_group
            else -> R.layout.row_discover_group
        }

    class DiffUtilCallback(
        private var oldItems: List<DiscoverItemViewModel>,
        private var newItems: List<DiscoverItemViewModel>
    ) : BetterDiffCallback<DiscoverItemViewModel>(oldItems, newItems) {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val a = oldItems.getOrNull(oldItemPosition)
            val b = newItems.getOrNull(newItemPosition)
            return a == b
        }

        /**
         * Any two create-group items count as the same item. Group items match by _id, so a
         * renamed group is an update rather than a remove and insert. Mixed types or out-of-range
         * positions never match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val a = oldItems.getOrNull(oldItemPosition)
            val b = newItems.getOrNull(newItemPosition)
            return when {
                a is CreateGroupViewModel && b is CreateGroupViewModel -> true
                a is DiscoverGroupViewModel && b is DiscoverGroupViewModel -> a.group._id == b.group._id
                else -> false
            }
        }

        /**
         * The payload holds both old and new view models, so the bind can compare field by field;
         * every other pair returns null.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val a = oldItems.getOrNull(oldItemPosition) ?: return null
            val b = newItems.getOrNull(newItemPosition) ?: return null
            return when {
                a is DiscoverGroupViewModel && b is DiscoverGroupViewModel -> Change(a, b)
                else -> null
            }
        }
    }
}
