/*
 * Fills one receipt row with a ReceiptItem's key and value; each updateWith call overwrites both
 * texts, so a reused row shows only the latest item.
 */
package app.quanonex.church.main.giving.moneytransfer

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowReceiptItemBinding

class ReceiptItemRowViewHolder(itemView: View): BetterViewHolder(itemView) {

    private val binding = RowReceiptItemBinding.bind(itemView)

    fun updateWith(receiptItem: ReceiptItem) {
        binding.apply {
            receiptItemKeyTextView.setText(receiptItem.key)
            receiptItemValueTextView.setText(receiptItem.value)
        }
    }
}
