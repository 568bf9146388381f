/*
 * Binds a group's name into a section header row of the access-requests list. The row declares no
 * divider, and only its text changes on each bind.
 */
package app.quanonex.church.group.accessrequests

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGroupNameBinding

class GroupNameRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /*-------------------------------------------------------
                        Properties
     *-------------------------------------------------------*/

    override var hasDivider: Boolean = false

    /**
     * Bound once at construction, so each updateWith reuses the same views.
     */
    private val binding: RowGroupNameBinding = RowGroupNameBinding.bind(itemView)

    /*-------------------------------------------------------
                        Methods
     *-------------------------------------------------------*/

    fun updateWith(name: String) {
        binding.groupNameRowTextView.text = name
    }
}
