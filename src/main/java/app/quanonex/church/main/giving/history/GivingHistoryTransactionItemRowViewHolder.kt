/*
 * Binds one GivingHistoryTransaction to a row: the name comes from getName, and the amount is
 * formatted as currency, colored green for deposits, and given a sign or a per-month suffix.
 */
package app.quanonex.church.main.giving.history

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.extension.widget.recyclerview.resources
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingHistoryTransactionItemBinding
import app.quanonex.church.model.TransactionType

class GivingHistoryTransactionItemRowViewHolder(itemView : View) : BetterViewHolder(itemView) {

    private val binding = RowGivingHistoryTransactionItemBinding.bind(itemView)

    fun updateWith(transaction: GivingHistoryTransaction) {
        val type = transaction.type
        // The amount is formatted once here; the when below only decorates this string.
        var text = transaction.amount.formatAsCurrency()
        binding.givingHistoryTransactionNameTextView.text = transaction.getName(resources)
        // Only BALANCE_DEPOSIT is green; withdrawals and every other type use colorPrimary, admin
        // corrections included.
        binding.givingHistoryTransactionAmountTextView.setTextColor(color(when (type) {
            TransactionType.BALANCE_DEPOSIT -> R.color.green
            else -> R.color.colorPrimary
        }))
        // Branch order matters: an admin-corrected monthly payment gets a sign but no per-month
        // suffix, e.g. a corrected deposit of 5 shows "+ " before the formatted amount.
        text = when {
            transaction.isAdminCorrection && type == TransactionType.BALANCE_DEPOSIT -> "+ $text"
            transaction.isAdminCorrection && type == TransactionType.BALANCE_WITHDRAWAL -> "- $text"
            transaction.isMonthlyPayment -> "$text ${getString(R.string.per_month_abbreviation)}"
            else -> text
        }
        binding.givingHistoryTransactionAmountTextView.text = text
    }
}
