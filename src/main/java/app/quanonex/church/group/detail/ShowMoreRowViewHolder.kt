/*
 * A view holder for the row that offers to show all group members, showing a label that includes
 * the member count.
 */
package app.quanonex.church.group.detail

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowShowMoreBinding

class ShowMoreRowViewHolder(itemView: View) : BetterViewHolder(itemView) {
    private val binding = RowShowMoreBinding.bind(itemView)

    fun updateWith(memberCount: Int) {
        // The count fills the format argument of the show_all_members string, so 12 produces that
        // label with 12 inserted.
        binding.showAllMembersTextView.text = getString(R.string.show_all_members, memberCount)
    }
}
