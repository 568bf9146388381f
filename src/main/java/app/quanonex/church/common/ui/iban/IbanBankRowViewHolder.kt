/*
 * Shows one bank in the suggestion list by writing the bank's code into the row's text view,
 * through a binding created once per holder and reused on each rebind.
 */
package app.quanonex.church.common.ui.iban

import android.view.View

import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowIbanBankBinding
import app.quanonex.church.model.Bank
import app.quanonex.church.model.code

class IbanBankRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowIbanBankBinding.bind(itemView)

    fun updateWith(bank: Bank) {
        binding.ibanBankNameTextView.text = bank.code
    }
}
