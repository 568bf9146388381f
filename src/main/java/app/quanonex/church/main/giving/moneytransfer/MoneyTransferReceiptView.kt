/*
 * Shows a transfer receipt: a title, a list of ReceiptItem rows and an optional footnote. The view
 * is its own BetterRecyclerView data source and delegate, and both roles read from receiptItems.
 * updateWith diffs a copy of the current items against the new list and replaces receiptItems
 * inside the block it passes to notifyDataSetChanged. Construction also starts a pulsing scale
 * animation on the outer circle image that repeats forever.
 */
package app.quanonex.church.main.giving.moneytransfer

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.MoneyTransferReceiptViewBinding

class MoneyTransferReceiptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /**
     * Properties
     */

    private val binding = MoneyTransferReceiptViewBinding.inflate(
        layoutInflater,
        this,
        true
    )

    /**
     * These are the rows the list displays; only updateWith replaces them, and the list reads them
     * by position.
     */
    private val receiptItems = mutableListOf<ReceiptItem>()

    /**
     * Create the view by inflating the XML layout and setting initial values
     */

    init {
        // Setup the RecyclerView
        binding.moneyTransferReceiptRecyclerView.apply {
            // With the item animator removed, changes dispatched from the diff show up without the
            // RecyclerView's default add, remove and change animations.
            itemAnimator = null

            dataSource = this@MoneyTransferReceiptView
            delegate = this@MoneyTransferReceiptView
        }

        // Start the animation for the image
        animateHeartImage()
    }

    /**
     * Scales the outer circle from its current scale to 0.85 in both axes over 1500 ms, then
     * reverses, forever. If the layout sets no scale, it starts at 1.0. The animator is not
     * stored, so this class never stops it.
     */
    private fun animateHeartImage() {
        val propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.85F)
        val propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.85F)

        ObjectAnimator.ofPropertyValuesHolder(binding.moneyTransferReceiptOuterCircleImageView, propertyValuesHolderX, propertyValuesHolderY).apply {
            duration = 1500
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    /**
     * BetterRecyclerView.DataSource methods
     */

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return receiptItems.size
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // A position beyond the list leaves the holder untouched instead of throwing.
        val receiptItem = receiptItems.getOrNull(position) ?: return
        (viewHolder as ReceiptItemRowViewHolder).updateWith(receiptItem)
    }

    /**
     * Public methods
     */

    fun updateWith(title: String, footnote: String?, newReceiptItems: List<ReceiptItem>) {
        binding.moneyTransferReceiptTitleTextView.setText(title)

        // toMutableList hands the callback a copy, so the old list it diffs stays intact when
        // receiptItems is cleared in the block below.
        val diffCallback = DiffCallback(
            oldList = receiptItems.toMutableList(),
            newList = newReceiptItems
        )

        // The block swaps in the new items, so numberOfRows and prepareViewHolderForDisplay then
        // read from newReceiptItems.
        binding.moneyTransferReceiptRecyclerView.notifyDataSetChanged(diffCallback) {
            receiptItems.clear()
            receiptItems.addAll(newReceiptItems)
        }

        binding.moneyTransferReceiptFootnoteTextView.setText(footnote)

        // The footnote row shows only for text with a non-blank character. For example, null or "
        // " hides it and collapses its space.
        binding.moneyTransferReceiptFootnoteContainer.visibility = if (footnote.isNotNullOrBlank()) { View.VISIBLE } else { View.GONE }
    }

    /**
     * BetterRecyclerView.Delegate methods
     */

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): ReceiptItemRowViewHolder {
        return ReceiptItemRowViewHolder(
            itemView = itemView
        )
    }

    /**
     * Every row uses the row_receipt_item layout id as its view type. That is why
     * viewHolderForItemView can ignore viewType and always build a ReceiptItemRowViewHolder.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return R.layout.row_receipt_item
    }

    /**
     * Diff callback
     */

    class DiffCallback(oldList: List<ReceiptItem>, newList: List<ReceiptItem>) : BetterDiffCallback<ReceiptItem>(
        oldList,
        newList
    ) {

        /**
         * Methods
         */

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            // Rows count as the same item when their ids match. Two out-of-range positions both
            // give null and so also compare as equal.
            return oldItem?.id == newItem?.id
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            // A row with the same id but a changed key or value is reported as changed and gets
            // rebound.
            return oldItem?.key == newItem?.key && oldItem?.value == newItem?.value
        }
    }
}
