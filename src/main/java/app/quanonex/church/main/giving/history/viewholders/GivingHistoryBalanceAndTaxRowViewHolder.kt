/*
 * Binds one giving history row that shows the current balance and, when there is one, a tax total
 * with its year. A tap on the tax area goes to a callback that the owner sets. updateWith fills in
 * all the views and switches the info icon into a warning style when the view model asks for it.
 */
package app.quanonex.church.main.giving.history.viewholders

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.widget.recyclerview.colorStateList
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingHistoryBalanceAndTaxBinding
import app.quanonex.church.main.giving.history.GivingHistoryBalanceAndTaxViewModel

class GivingHistoryBalanceAndTaxRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    //- Updatable properties
    var onTaxOverViewButtonClicked: (() -> Unit)? = null

    //- Views
    private val binding = RowGivingHistoryBalanceAndTaxBinding.bind(itemView)

    //- Lifecycle
    init {
        binding.givingHistoryBalanceAndTaxRowTaxContainer.setOnClickListener {
            // The callback is read when the tap happens, so it can be set or replaced after
            // construction. While it is null, taps do nothing.
            this.onTaxOverViewButtonClicked?.invoke()
        }
    }

    //- Actions
    fun updateWith(viewModel: GivingHistoryBalanceAndTaxViewModel) {
        //** set data
        binding.givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView.text = viewModel.balance.formatAsCurrency()
        // A null tax total hides the whole tax area, including the year text and the icon, even
        // though they are still filled in below.
        binding.givingHistoryBalanceAndTaxRowTaxContainer.visibility = if (viewModel.totalTaxAmount != null) View.VISIBLE else View.GONE
        binding.givingHistoryBalanceAndTaxRowTaxOverviewTextView.text = getString(R.string.year_overview, viewModel.taxOverviewYear)
        binding.givingHistoryBalanceAndTaxRowTaxAmountTextView.text = viewModel.totalTaxAmount?.formatAsCurrency()
        // One flag picks both the icon and, on the next line, its tint: the filled icon with the
        // error color for a warning, and the plain icon with the church color otherwise.
        binding.givingHistoryBalanceAndTaxRowInfoImageView.setImageResource(if (viewModel.mustShowDirectDebitTaxesWarning) R.drawable.ic_info_filled else R.drawable.ic_info)
        binding.givingHistoryBalanceAndTaxRowInfoImageView.imageTintList = this.colorStateList(if (viewModel.mustShowDirectDebitTaxesWarning) R.color.error else R.color.churchSpecificColor)
    }

}
