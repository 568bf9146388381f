/*
 * Shows one giving-history entry as a date, a time and a nested list of rows built from a
 * GivingHistoryTransactionViewModel. updateWith fills the two text views, turns the view model
 * into TransactionViewModel rows and diffs them against the rows held in viewModels. Those rows
 * are one per transaction, followed by payment-method info rows. The holder is both data source
 * and delegate of its own nested BetterRecyclerView, so viewTypeForRow, viewHolderForItemView and
 * prepareViewHolderForDisplay all read the same viewModels list. prepareForReuse empties that list
 * and resets the nested list before the holder is bound again.
 */
package app.quanonex.church.main.giving.history.viewholders

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.datetime.format
import app.quanonex.church.common.extension.datetime.now
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingHistoryTransactionBinding
import app.quanonex.church.main.giving.history.GivingHistoryTransaction
import app.quanonex.church.main.giving.history.GivingHistoryTransactionItemRowViewHolder
import app.quanonex.church.main.giving.history.GivingHistoryTransactionViewModel
import app.quanonex.church.model.PaymentMethod

import org.joda.time.LocalDate

class GivingHistoryTransactionRowViewHolder(itemView: View) : BetterViewHolder(itemView), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    private val binding = RowGivingHistoryTransactionBinding.bind(itemView)
    /**
     * Backing rows for the nested list; replaced only inside the notifyDataSetChanged block in
     * updateWith and cleared in prepareForReuse.
     */
    private val viewModels: MutableList<TransactionViewModel> = mutableListOf()

    /**
     * Wiring happens once per holder, so the nested list always asks this instance for its row
     * count, view types and bindings.
     */
    init {
        binding.givingHistoryTransactionRowRecyclerView.dataSource = this
        binding.givingHistoryTransactionRowRecyclerView.delegate = this
    }

    private fun formatToCanceledAtDate(date: LocalDate) = date.format(
        context,
        20
    )

    /**
     * Compares only the year against the current one, then upper-cases the first character of the
     * formatted text so the label starts with a capital.
     */
    private fun formatToGivingHistoryDate(date: LocalDate): String {
        val thisYear = now.year
        // Dates in the current year use a different format style than dates in other years
        val formatStyle = when (date.year) {
            thisYear -> 18
            else -> 22
        }

        return date.format(context, formatStyle)
            .replaceFirstChar { it.titlecaseChar() }
    }

    private fun toTransactionViewModels(viewModel: GivingHistoryTransactionViewModel): List<TransactionViewModel> {
        // Payment costs appear as a "+ " prefix followed by the formatted amount; when
        // transactionCosts is null the suffix is empty, and only the iDEAL and Bancontact rows use
        // it.
        val costsSuffix = viewModel.transactionCosts?.let { "+ ${it.formatAsCurrency()}" } ?: ""

        val items: List<TransactionViewModel> = viewModel.transactions
            .map { TransactionItemViewModel(it) } + emptyList()
        // Payment methods without a branch here get only the transaction rows and no info row.
        val itemsWithAdditionalViews = when (viewModel.paymentMethod) {
            PaymentMethod.BALANCE -> {
                // If one of the subcontributions is made by an admin correction, we should not show this extra
                if (viewModel.transactions.any {it.isAdminCorrection}) {
                    items
                } else {
                    items + TransactionInfoItemViewModel(
                        getString(R.string.given_from_balance),
                        null,
                        marginTop = dp(16),
                        marginBottom = dp(16),
                    )
                }
            }
            PaymentMethod.IDEAL -> items + TransactionInfoItemViewModel(
                getString(R.string.via_ideal),
                costsSuffix,
                marginTop = dp(16),
                marginBottom = dp(16),
            )
            PaymentMethod.BANCONTACT -> items + TransactionInfoItemViewModel(
                getString(R.string.via_bancontact),
                costsSuffix,
                marginTop = dp(16),
                marginBottom = dp(16),
            )
            // Missing directDebitInformation is treated as no end date, zero terms, no
            // cancellation and a zero total, which leads to the "until cancellation" text.
            PaymentMethod.DIRECT_DEBIT -> {
                val directDebitInformation = viewModel.directDebitInformation
                val hasEndDate = directDebitInformation?.hasEndDate == true
                val numberOfTerms = directDebitInformation?.numberOfTerms ?: 0
                val canceledAt = directDebitInformation?.canceledAt
                val totalAmount = directDebitInformation?.totalAmount ?: 0.0

                // Example: hasEndDate true with 3 terms and no cancellation gives the times string
                // filled with 3; with an end date but 0 terms, or once cancelled, the extra text
                // is empty.
                val extra = if (!hasEndDate) {
                    getString(R.string.until_cancellation)
                } else {
                    if (canceledAt == null && numberOfTerms > 0)
                        getString(R.string.times, numberOfTerms)
                    else
                        ""
                }

                // The bottom margin is 0 whenever a second info row follows, so the pair is spaced
                // by that row's top margin of 8 instead. Example: no end date and not cancelled
                // gives dp(16) because nothing follows.
                val firstBottomMargin = when {
                    canceledAt != null -> 0
                    !hasEndDate || numberOfTerms <= 0 -> dp(16)
                    else -> 0
                }

                val itemsWithDirectDebit = items + TransactionInfoItemViewModel(
                    getString(R.string.via_direct_debit),
                    extra,
                    marginTop = dp(16),
                    marginBottom = firstBottomMargin,
                )
                // A cancellation row takes precedence over the total committed row, so a cancelled
                // debit with terms shows only the cancellation date.
                when {
                    canceledAt != null -> itemsWithDirectDebit + TransactionInfoItemViewModel(
                        getString(R.string.cancelled_at),
                        formatToCanceledAtDate(canceledAt.toLocalDate()),
                        marginTop = dp(8),
                        marginBottom = dp(16),
                    )
                    hasEndDate && numberOfTerms > 0 -> itemsWithDirectDebit + TransactionInfoItemViewModel(
                        getString(R.string.total_committed),
                        totalAmount.formatAsCurrency(),
                        marginTop = dp(8),
                        marginBottom = dp(16),
                    )
                    else -> itemsWithDirectDebit
                }
            }
            else -> items
        }

        return itemsWithAdditionalViews
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = viewModels.size

    /**
     * Clearing before the holder is bound again keeps rows from a previous entry out of the nested
     * list.
     */
    override fun prepareForReuse() {
        super.prepareForReuse()
        viewModels.clear()
        binding.givingHistoryTransactionRowRecyclerView.reset()
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // Positions beyond the current rows are ignored instead of throwing.
        val viewModel = viewModels.getOrNull(position) ?: return

        // A row model and holder of mismatched types are left unbound; the pairing depends on
        // viewTypeForRow and viewHolderForItemView agreeing on layout ids.
        when {
            viewModel is TransactionItemViewModel && viewHolder is GivingHistoryTransactionItemRowViewHolder -> {
                viewHolder.updateWith(viewModel.transaction)
            }
            viewModel is TransactionInfoItemViewModel && viewHolder is GivingHistoryTransactionItemInfoRowViewHolder -> {
                viewHolder.updateWith(viewModel.key, viewModel.value, viewModel.marginTop, viewModel.marginBottom)
            }
        }
    }

    fun updateWith(viewModel: GivingHistoryTransactionViewModel) {
        with (binding.givingHistoryTransactionRowDateTextView) {
            text = formatToGivingHistoryDate(viewModel.createdAt.toLocalDate())
        }

        with (binding.givingHistoryTransactionRowTimeTextView) {
            text = viewModel.createdAt.toLocalTime().toShortStyleString(this@GivingHistoryTransactionRowViewHolder.context)
        }

        // Example: a balance payment with two non-correction transactions yields two transaction
        // rows plus one "given from balance" row.
        val newItems = toTransactionViewModels(viewModel)
        with (binding.givingHistoryTransactionRowRecyclerView) {
            // The old rows are copied with toList because the block below clears and refills
            // viewModels, and the diff must compare against the previous contents.
            notifyDataSetChanged(DiffCallback(viewModels.toList(), newItems)) {
                viewModels.clear()
                viewModels.addAll(newItems)
            }
        }
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder = when (viewType) {
        // Layout ids double as view types; any id other than the transaction item layout gets an
        // info row holder.
        R.layout.row_giving_history_transaction_item -> GivingHistoryTransactionItemRowViewHolder(itemView)
        else -> GivingHistoryTransactionItemInfoRowViewHolder(itemView)
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // A missing position falls through to the info layout.
        val viewModel = viewModels.getOrNull(position)
        return when (viewModel) {
            is TransactionItemViewModel -> R.layout.row_giving_history_transaction_item
            else -> R.layout.row_giving_history_transaction_info_item
        }
    }

    /**
     * Items match when they are both transactions with the same id or both info rows with the same
     * key; different subtypes never match.
     */
    class DiffCallback(
        private var oldItems: List<TransactionViewModel>,
        private var newItems: List<TransactionViewModel>
    ) : BetterDiffCallback<TransactionViewModel>(oldItems, newItems) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return false
            val newItem = newItems.getOrNull(newItemPosition) ?: return false

            return when {
                oldItem is TransactionItemViewModel && newItem is TransactionItemViewModel -> {
                    val oldId = oldItem.transaction.id
                    val newId = newItem.transaction.id
                    oldId == newId
                }
                oldItem is TransactionInfoItemViewModel && newItem is TransactionInfoItemViewModel -> {
                    val oldKey = oldItem.key
                    val newKey = newItem.key
                    oldKey == newKey
                }
                else -> false
            }
        }

        /**
         * Relies on data class equality, so an info row with the same key but a changed value or
         * margin counts as changed.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }

        /**
         * No payload is returned, so changed rows are bound again in full.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = null
    }

    /**
     * Sealed, so the is checks in this holder cover every row kind.
     */
    sealed class TransactionViewModel

    data class TransactionItemViewModel(
        val transaction: GivingHistoryTransaction
    ) : TransactionViewModel()

    /**
     * value is null for the balance row, which has no extra text; margins are already converted
     * with dp when the row is built.
     */
    data class TransactionInfoItemViewModel(
        val key: String,
        val value: String?,
        val marginTop: Int,
        val marginBottom: Int,
    ) : TransactionViewModel()

}
