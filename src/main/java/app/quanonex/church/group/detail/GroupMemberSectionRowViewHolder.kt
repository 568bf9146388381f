/*
 * A view holder for a section header in the group member list. It binds the row layout once at
 * construction and updates only the title text, with hasDivider fixed to false.
 */
package app.quanonex.church.group.detail

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGroupMemberSectionBinding

class GroupMemberSectionRowViewHolder(itemView: View) : BetterViewHolder(itemView) {
    private val binding = RowGroupMemberSectionBinding.bind(itemView)
    override var hasDivider: Boolean = false

    fun updateWith(title: String) {
        binding.groupMemberSectionTitle.text = title
    }
}
