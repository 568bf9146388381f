/*
 * Binds one group member row: a thumbnail, the first name, and two delete controls whose
 * accessibility labels include that name. prepareForReuse hides the name and the image button, and
 * updateWith shows them again, so a row is fully visible only after it is bound. The row click
 * handler from BetterViewHolder is also attached to both delete controls, so tapping either one
 * does the same as tapping the row.
 */
package app.quanonex.church.addgroupmember

import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGroupMemberBinding
import app.quanonex.church.user.MinimalUser

class GroupMemberRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowGroupMemberBinding.bind(itemView)

    // Methods

    fun updateWith(user: MinimalUser) = binding.run {

        groupMemberThumbnailView.updateWith(user)

        textView.text = user.firstName

        textView.isVisible = true

        // Both delete controls get the same label with the name filled in, read from textView
        // after it was set above.
        deleteGroupMemberButton.contentDescription = getString(
            R.string.delete_as_group_member,
            textView.text
        )

        deleteGroupMemberImageButton.contentDescription = getString(
            R.string.delete_as_group_member,
            textView.text
        )

        deleteGroupMemberImageButton.isVisible = true
    }

    override fun prepareForReuse() = binding.run {

        super.prepareForReuse()

        groupMemberThumbnailView.prepareForReuse()

        // Hidden on reuse; updateWith makes them visible again.
        deleteGroupMemberImageButton.isVisible = false

        textView.isVisible = false
    }

    // BetterViewHolder

    override fun setOnClickListener(onClick: ((view: View) -> Unit)?) {
        super.setOnClickListener(onClick)
        // Both delete controls share the row's handler; if it is null, taps on them do nothing.
        binding.deleteGroupMemberButton.setOnClickListener { view -> deleteButtonClick(onClick, view) }
        binding.deleteGroupMemberImageButton.setOnClickListener { view -> deleteImageButtonClick(onClick, view) }
    }

    // Companion object

    companion object {

        private fun deleteButtonClick(
            onClick: ((view: View) -> Unit)?,
            view: View
        ) {
            onClick?.invoke(view)
        }

        private fun deleteImageButtonClick(
            onClick: ((view: View) -> Unit)?,
            view: View
        ) {
            onClick?.invoke(view)
        }
    }
}
