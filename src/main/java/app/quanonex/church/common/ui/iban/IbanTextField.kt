/*
 * Combines a fixed NL label, a hint line, an IbanEditText and a bank suggestion list into one IBAN
 * input. Each edit overlays the typed text on the dummy IBAN in the hint and reports the full
 * iban, with the country code, to onTextChangedListener. Assigning banks filters them by the
 * current text and diffs the result against the previous list. Choosing a row rewrites the text to
 * the first two characters plus that bank's code.
 */
package app.quanonex.church.common.ui.iban

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.widget.setTextColor
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.IbanTextFieldBinding
import app.quanonex.church.model.Bank
import app.quanonex.church.model.code

class IbanTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    /**
     * Rows match by bic and their contents always count as equal, so a bank kept under the same
     * bic is treated as unchanged. An out-of-range position gives null.
     */
    class DiffCallback(oldList: List<Bank>, newList: List<Bank>) : BetterDiffCallback<Bank>(oldList, newList) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return this.oldList.getOrNull(oldItemPosition)?.bic == this.newList.getOrNull(newItemPosition)?.bic
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }
    }

    private val binding = IbanTextFieldBinding.inflate(this.layoutInflater, this, true)

    private val countryCode = "NL"
    private val dummyIBAN = "00 BANK 0000 0000 00"

    private var previousBanks: List<Bank> = emptyList()
    private var filteredBanks: List<Bank> = emptyList()

    var onTextChangedListener: ((String) -> Unit)? = null
    /**
     * Filtering and list visibility are recomputed only when this is assigned, not on each edit.
     */
    var banks: List<Bank> = emptyList()
        set(value) {
            field = value
            updateBanks()
        }

    init {
        binding.ibanCountryCodeTextView.text = countryCode
        binding.ibanHintTextView.text = dummyIBAN

        binding.ibanBanksRecyclerView.dataSource = this
        binding.ibanBanksRecyclerView.delegate = this
        // Example: typed 91 AB replaces the first five hint characters, giving 91 ABNK 0000 0000
        // 00.
        binding.ibanEditText.onTextChangedListener = { ibanWithoutCountryCode ->
            binding.ibanHintTextView.text =
                dummyIBAN.replaceRange(0, ibanWithoutCountryCode.length, ibanWithoutCountryCode)
            binding.ibanHintTextView.setTextColor(color(R.color.grey_2))
            binding.ibanHintTextView.setTextColor(arrayOf(ibanWithoutCountryCode), color(R.color.white))
            onTextChangedListener?.invoke(iban)
        }
    }

    private fun updateBanks() {
        // Skips NL and the next two characters. With text 91 AB, iban is NL91AB and the segment AB
        // is matched as a substring of each bank's code.
        val ibanCodeSegment = if (iban.length > 4) {
             iban.substring(4, iban.length)
        } else {
            ""
        }

        // Only an empty segment matches the empty regex, and then every bank is kept.
        filteredBanks = if (ibanCodeSegment.matches("".toRegex())) {
            banks
        } else {
            banks.filter { it.code.contains(ibanCodeSegment) }
        }

        // Shown only for iban lengths 4 to 7, that is two to five typed characters. When
        // invisible, the list still keeps its layout space.
        binding.ibanBanksRecyclerView.isInvisible = (iban.length in 4..7).not()
        binding.ibanBanksRecyclerView.notifyDataSetChanged(DiffCallback(previousBanks, filteredBanks))
        binding.ibanBanksRecyclerView.scrollToPosition(0)

        previousBanks = filteredBanks
    }

    /**
     * The getter drops spaces and adds NL. The setter goes through the edit text's
     * afterTextChanged, so unless the change counts as a deletion, NL91ABNA0417164300 becomes 91
     * ABNA 0417 1643 00 and reads back unchanged.
     */
    var iban: String
        get() {
            val text = binding.ibanEditText.text?.toString()?.replace(" ", "") ?: ""
            return "$countryCode$text"
        }
        set(value) {
            binding.ibanEditText.setText(value)
        }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        val bank = this.filteredBanks.getOrNull(position) ?: return
        // Needs at least two characters in the text. Example: 91 with bank code ABNA is set as
        // 91ABNA before the edit text's own formatting.
        val countryCode = binding.ibanEditText.text?.subSequence(0, 2)?.toString() ?: ""

        binding.ibanEditText.setText(
            SpannableStringBuilder("$countryCode${bank.code}")
        )
    }

    fun focus() {
        binding.ibanEditText.requestFocus()
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return this.filteredBanks.count()
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return R.layout.row_iban_bank
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): IbanBankRowViewHolder {
        return IbanBankRowViewHolder(itemView)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // The cast holds because viewHolderForItemView creates only IbanBankRowViewHolder. A
        // position outside filteredBanks leaves the holder as it was.
        val banks = this.filteredBanks.getOrNull(position) ?: return
        (viewHolder as IbanBankRowViewHolder).updateWith(banks)
    }
}
