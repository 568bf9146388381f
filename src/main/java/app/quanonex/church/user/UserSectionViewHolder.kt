/*
 * Shows one section title in a user list, and overrides hasDivider to false so section headers
 * never draw a divider.
 */
package app.quanonex.church.user

import android.view.View

import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowUserSectionBinding

class UserSectionViewHolder(itemView: View) : BetterViewHolder(itemView) {

    override var hasDivider = false
    private val binding = RowUserSectionBinding.bind(itemView)

    fun updateWith(title: String) {
        binding.userRowSectionTextView.text = title
    }
}
