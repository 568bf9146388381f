/*
 * Post row that adds a read-only charities giving view; assigning onGiveToCharitiesButtonClicked
 * forwards the handler to that view's give button.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostCharitiesBinding

class PostCharitiesRowViewHolder(itemView: View) : PostBaseRowViewHolder(itemView) {

    private val binding = RowPostCharitiesBinding.bind(itemView)

    var onGiveToCharitiesButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostGivingCharitiesView.onGiveButtonClicked = value
        }

    init {
        binding.rowPostGivingCharitiesView.isEditable = false
    }
}
