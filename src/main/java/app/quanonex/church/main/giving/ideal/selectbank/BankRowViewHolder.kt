/*
 * Binds one bank row, showing the bank's name and checking the box only when the caller marks that
 * bank as selected, through a view binding made once per holder.
 */
package app.quanonex.church.main.giving.ideal.selectbank

import android.view.View

import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowBankBinding
import app.quanonex.church.model.Bank

class BankRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowBankBinding.bind(itemView)

    fun updateWith(bank: Bank, selected: Boolean) {
        binding.bankNameTextView.text = bank.name
        binding.bankCheckBox.isChecked = selected
    }

}
