/*
 * Binds the final row of the giving history list, showing a loading indicator while more items can
 * be fetched and a closing text once none remain.
 */
package app.quanonex.church.main.giving.history.viewholders

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingHistoryLastItemBinding
import app.quanonex.church.main.giving.history.GivingHistoryLastItemViewModel

class GivingHistoryLastItemRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    //- Views
    private val binding = RowGivingHistoryLastItemBinding.bind(itemView)

    //- Actions
    fun updateWith(viewModel: GivingHistoryLastItemViewModel) {
        // A non-null nextFrom means another page exists. Exactly one of the indicator and the text
        // is visible at any time.
        binding.rowGivingHistoryLastItemActivityIndicator.visibility = if (viewModel.nextFrom != null) View.VISIBLE else View.GONE
        binding.rowGivingHistoryLastItemTextView.visibility = if (viewModel.nextFrom != null) View.GONE else View.VISIBLE
    }
}
