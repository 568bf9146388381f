package app.quanonex.church.common.ui.recyclerview

import androidx.recyclerview.widget.DiffUtil

/**
 * Default implementation of adapter updates. You can pass this along to [BetterRecyclerView]'s
 * [BetterRecyclerView.notifyDataSetChanged] function.
 */
abstract class BetterDiffCallback<T>(
    val oldList: List<T>,
    val newList: List<T>,
) : DiffUtil.Callback() {

    /**
     * Sizes come from the lists given to the constructor, so callers should pass snapshots that do
     * not change while the diff runs.
     */
    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size
}
