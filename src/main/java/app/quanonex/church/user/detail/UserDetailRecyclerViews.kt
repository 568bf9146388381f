/*
 * Feeds one list of profile items and one grid of groups from the same object, which acts as data
 * source and delegate for both views. Each callback tells the two apart by comparing its view with
 * profileItemsRecyclerView, so any other view is served from the group list. Data arrives only
 * through updateWith, which diffs the stored list against the new one and then replaces the stored
 * list. Taps run the item's own onClick or hand the group to onGroupClickListener, and a long
 * press copies a profile item.
 */
package app.quanonex.church.user.detail

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.android.getMaxNumberOfColumns
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Group
import app.quanonex.church.user.profile.ImageWithTextSquareRowViewHolder

class UserDetailRecyclerViews(
    val context: Context,
    val profileItemsRecyclerView: BetterRecyclerView,
    val groupsRecyclerView: BetterGridRecyclerView
) : BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /**
     * Receives the tapped group; while null, taps on groups do nothing.
     */
    var onGroupClickListener: ((Group) -> Unit)? = null

    /**
     * Rows currently shown; every data source callback reads these lists, and only updateWith's
     * trailing lambdas change them.
     */
    private val currentProfileItems = mutableListOf<ProfileItem>()
    private val currentGroups = mutableListOf<Group>()

    init {
        // Runs once at construction, so the grid's column count and cell size stay fixed
        // afterwards; toInt truncates the dimension, e.g. 120.7 becomes 120.
        groupsRecyclerView.initialiseUniform(
            context.getMaxNumberOfColumns(),
            context.resources.getDimension(R.dimen.image_with_text_square_size).toInt()
        )
    }

    // ------------------------------------
    // Interaction
    // ------------------------------------

    private fun copyProfileItemAndNotify(item: ProfileItem) {
        // Example: value "Sunday" with subValue "10:00" gives "Sunday 10:00"; with a null subValue
        // the text is just "Sunday".
        val text = item.value + (if (item.subValue != null) " " + item.subValue else "")
        context.copyToClipboardAndShowToast(item.key, text)
    }

    // ------------------------------------
    // Helpers
    // ------------------------------------

    private fun RecyclerView.isProfileItems(): Boolean {
        // Uses equals on the views, and every callback below treats any view that is not the
        // profile list as the groups grid.
        return this == profileItemsRecyclerView
    }

    // ------------------------------------
    // DataSource & Delegate
    // ------------------------------------

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        val list = if (recyclerView.isProfileItems()) currentProfileItems else currentGroups
        return list.count()
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // Dispatches on the holder's class rather than the view; getOrNull turns a stale or
        // out-of-range position into no action.
        if (viewHolder is ProfileItemViewHolder) {
            currentProfileItems.getOrNull(position)?.onClick?.invoke()
            return
        }

        if (viewHolder is ImageWithTextSquareRowViewHolder) {
            val group = currentGroups.getOrNull(position) ?: return
            onGroupClickListener?.invoke(group)
            return
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        if (viewHolder is ProfileItemViewHolder) {
            // The long-click listener is set again on each bind, so a recycled holder copies the
            // item it shows now.
            val item = currentProfileItems.getOrNull(position) ?: return
            viewHolder.updateWith(item)
            viewHolder.setOnLongClickListener { copyProfileItemAndNotify(item) }
            return
        }

        if (viewHolder is ImageWithTextSquareRowViewHolder) {
            val group = currentGroups.getOrNull(position) ?: return
            viewHolder.updateWith(group)
            return
        }
    }

    fun updateWith(profileItems: List<ProfileItem>, groups: List<Group>) {
        // toMutableList copies the current rows, which keeps the diff's old list apart from
        // currentProfileItems once the lambda clears and refills it.
        profileItemsRecyclerView.notifyDataSetChanged(
            DiffUtilCallbackForProfileItems(currentProfileItems.toMutableList(), profileItems)
        ) {
            currentProfileItems.clear()
            currentProfileItems.addAll(profileItems)
        }
        // Handled the same way as the profile items, with groups compared by _id.
        groupsRecyclerView.notifyDataSetChanged(
            DiffUtilCallbackForGroups(currentGroups.toMutableList(), groups)
        ) {
            currentGroups.clear()
            currentGroups.addAll(groups)
        }
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        // Must agree with viewTypeForRow, which returns the matching layout for the same view.
        return if (recyclerView.isProfileItems()) {
            ProfileItemViewHolder(itemView)
        } else {
            ImageWithTextSquareRowViewHolder(itemView)
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // The layout resource id doubles as the view type.
        if (recyclerView.isProfileItems()) return R.layout.row_profile_item
        return R.layout.row_image_with_text_square
    }

    // ------------------------------------
    // Classes
    // ------------------------------------

    class DiffUtilCallbackForGroups(
        private var oldItems: MutableList<Group>,
        private var newItems: List<Group>
    ) : BetterDiffCallback<Group>(oldItems, newItems) {

        /**
         * Compares with equals; if both positions are out of range, both items are null, so they
         * count as equal.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            // Items whose _id values are equal count as the same group, even when their contents
            // differ.
            return oldItem?._id == newItem?._id
        }
    }

    class DiffUtilCallbackForProfileItems(
        private var oldItems: MutableList<ProfileItem>,
        private var newItems: List<ProfileItem>
    ) : BetterDiffCallback<ProfileItem>(oldItems, newItems) {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)
            // Profile items count as the same row when their keys match, so two items sharing a
            // key are treated as one moved row.
            return oldItem?.key == newItem?.key
        }
    }
}
