/*
 * Binds a section header in search results by choosing the title string from the section type.
 * hasDivider is overridden as a var so each bind can decide it, and only the posts-and-comments
 * section gets a divider.
 */
package app.quanonex.church.search.viewholders

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSearchSectionBinding
import app.quanonex.church.search.SearchSectionType
import app.quanonex.church.search.SearchSectionViewModel

class SearchSectionRowViewHolder(itemView: View): BetterViewHolder(itemView) {

    // Overridden with own implementation
    override var hasDivider: Boolean = false

    // Views
    private val binding = RowSearchSectionBinding.bind(itemView)

    // Methods
    fun updateWith(viewModel: SearchSectionViewModel) {
        // Set on every bind because a reused holder may still hold the value from a different
        // section type.
        hasDivider = viewModel.type == SearchSectionType.POSTS_AND_COMMENTS

        // The when covers all three section types, so every header gets a title.
        binding.textView.text =
            getString(
                when(viewModel.type) {
                    SearchSectionType.MY_GROUPS -> R.string.my_groups
                    SearchSectionType.DISCOVER_GROUPS -> R.string.discover
                    SearchSectionType.POSTS_AND_COMMENTS -> R.string.messages_and_comments
                }
            )
    }

}
