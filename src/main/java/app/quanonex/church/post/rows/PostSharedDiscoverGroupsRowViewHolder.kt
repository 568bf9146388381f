/*
 * Shows a read-only discover-groups row inside a post list and forwards its action button tap to
 * the inner view's callback.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostSharedDiscoverGroupsBinding

class PostSharedDiscoverGroupsRowViewHolder(
    itemView: View,
) : PostBaseRowViewHolder(itemView) {
    // Binding
    private val binding = RowPostSharedDiscoverGroupsBinding.bind(itemView)

    // Click listeners
    var onDiscoverGroupsButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedDiscoverGroupsView.onActionButtonClicked = value
        }

    // Init
    init {
        // Set once at construction and never changed by this holder; the callback setter above
        // only swaps the handler.
        binding.rowPostSharedDiscoverGroupsView.isEditable = false
    }
}
