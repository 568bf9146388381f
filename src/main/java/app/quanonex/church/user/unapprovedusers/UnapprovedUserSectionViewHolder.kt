/*
 * Shows a section header in the unapproved users list with no divider; an empty title shows the
 * approve_church_members_info string instead of blank text.
 */
package app.quanonex.church.user.unapprovedusers

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowUnapprovedSectionBinding

class UnapprovedUserSectionViewHolder(itemView: View) : BetterViewHolder(itemView) {

    override var hasDivider: Boolean = false

    private val binding: RowUnapprovedSectionBinding = RowUnapprovedSectionBinding.bind(itemView)

    fun updateWith(viewModel: UnapprovedUserSectionViewModel) {
        binding.unapprovedSectionRowTextView.text =
            if (viewModel.title.isEmpty()) {
                getString(R.string.approve_church_members_info)
            } else {
                viewModel.title
            }
    }

}
