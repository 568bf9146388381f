/*
 * Binds one Group to a row of the select-group list: its thumbnail, its name, a pluralized count
 * of approved members and a check box that appears only when the group is selected.
 */
package app.quanonex.church.common.ui.donkey.selectgroup

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getPluralString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSelectGroupBinding
import app.quanonex.church.model.Group

class SelectGroupRowViewHolder(
  itemView: View
) : BetterViewHolder(itemView) {

  private val binding = RowSelectGroupBinding.bind(itemView)

  init {
    // Passes taps on the inner container to itemView, so they reach the same click handling as the
    // row itself.
    binding.selectRowContainer.setOnClickListener {
      itemView.callOnClick()
    }
  }

  fun updateWith(group: Group) {
    binding.selectGroupRowThumbnailView.updateWith(group)
    binding.selectGroupRowNameTextView.text = group.name
    binding.selectGroupRowMembersTextView.text = getPluralString(
      R.plurals.plural_group_members,
      group.numberOfApprovedMembers
    )
    // Unselected rows use GONE, so the check box takes up no space.
    binding.selectGroupRowCheckBox.visibility = if (group.isSelected) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }
}
