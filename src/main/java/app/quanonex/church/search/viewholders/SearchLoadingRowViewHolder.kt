/*
 * Shows a loading spinner row in search results, with a 32 dp margin around the progress bar and
 * hasDivider turned off.
 */
package app.quanonex.church.search.viewholders

import android.view.View
import app.quanonex.church.common.extension.android.setMargin
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowLoadingBinding

class SearchLoadingRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowLoadingBinding.bind(itemView)

    init {
        binding.progressBar.setMargin(dp(32))
    }

    override var hasDivider: Boolean = false
}
