/*
 * Displays a shared group inside a post row by handing rendering to one inner group view. Each
 * callback property's setter stores the handler and copies it onto the inner view. The caller then
 * calls updateWith for each bind. prepareForReuse lets the base class reset first and then the
 * inner view.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostSharedGroupBinding
import app.quanonex.church.post.SharedGroup

class PostSharedGroupRowViewHolder(
    itemView: View,
) : PostBaseRowViewHolder(itemView) {
    // Binding
    private val binding = RowPostSharedGroupBinding.bind(itemView)

    // Click listeners
    var onActionButtonClicked: ((SharedGroup) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedGroupView.onActionButtonClicked = value
        }

    var onSharedGroupClicked: ((SharedGroup) -> Unit)? = null
        set(value) {
            field = value
            // The row-level group tap maps onto the inner view's onButtonClicked, not its
            // onActionButtonClicked, so the two handlers stay separate.
            binding.rowPostSharedGroupView.onButtonClicked = value
        }

    // Custom
    override fun prepareForReuse() {
        super.prepareForReuse()

        binding.rowPostSharedGroupView.prepareForReuse()
    }

    fun updateWith(
        group: SharedGroup?,
    ) {
        // A null group is passed through unchanged, and showDelete is fixed false for every row of
        // this type.
        binding.rowPostSharedGroupView.updateWith(
            sharedGroup = group,
            showDelete = false,
        )
    }
}
