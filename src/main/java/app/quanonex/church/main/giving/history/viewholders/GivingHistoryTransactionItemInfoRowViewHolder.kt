/*
 * Binds a single key/value line of transaction details, with no divider below it. The caller sets
 * the spacing for each line through top and bottom margins.
 */
package app.quanonex.church.main.giving.history.viewholders

import android.view.View
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingHistoryTransactionInfoItemBinding

class GivingHistoryTransactionItemInfoRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    //- Overrides
    override var hasDivider: Boolean = false

    //- Views
    private val binding = RowGivingHistoryTransactionInfoItemBinding.bind(itemView)

    //- Actions
    fun updateWith(key: String, value: String? = null, marginTop: Int, marginBottom: Int) {
        binding.givingHistoryTransactionInfoKeyTextView.text = key
        // With the default null value, the text view shows no text, leaving only the key.
        binding.givingHistoryTransactionInfoValueTextView.text = value
        // Both margins are applied to the key view only, and not to the value view.
        binding.givingHistoryTransactionInfoKeyTextView.setMarginTop(marginTop)
        binding.givingHistoryTransactionInfoKeyTextView.setMarginBottom(marginBottom)
    }
}
