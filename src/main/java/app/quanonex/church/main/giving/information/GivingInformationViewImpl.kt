/*
 * Activity that shows a list of explanatory title and description rows for one of three giving
 * flows. In onCreate it inflates the layout and registers itself as the recycler view's data
 * source and delegate. It then picks the rows from the type read from its data source and shows
 * them once without animation. Every value comes from private getters that call the data source on
 * each read, so the data source must be set before onCreate runs. Back presses from both the
 * toolbar and the home menu item are passed to the delegate.
 */
package app.quanonex.church.main.giving.information

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.datetime.toGivingDirectDebitDateStyleString
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewGivingInformationBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.GivingInfoItem
import app.quanonex.church.main.giving.GivingInformationRowViewHolder
import app.quanonex.church.main.giving.information.GivingInformationView.GivingInformationType
import app.quanonex.church.model.Denomination
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.hasSupportForDirectDebit
import app.quanonex.church.model.wordUsedForChurch
import org.joda.time.DateTime

@Suppress("TooManyFunctions")
class GivingInformationViewImpl : DonkeyBaseActivity(), GivingInformationView,
    BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    // region Properties
    private lateinit var binding: ViewGivingInformationBinding
    override lateinit var dataSource: GivingInformationView.DataSource
    override lateinit var delegate: GivingInformationView.Delegate
    //endregion

    // region DataSource properties
    private val denomination: Denomination
        get() = dataSource.denomination()

    private val fundraiser: Fundraiser?
        get() = dataSource.fundraiser()

    private val givingInformationType: GivingInformationView.GivingInformationType?
        get() = dataSource.givingInformationType()
    /**
     * True only when a fundraiser exists and reports support. A null fundraiser gives false, which
     * in the iDEAL case adds the extra monthly-option row.
     */
    private val hasSupportForDirectDebit: Boolean
        get() = fundraiser?.hasSupportForDirectDebit == true
    /**
     * Null when there is no fundraiser, which in turn makes dateString null in onCreate.
     */
    private val nextDirectDebitDate: DateTime?
        get() = fundraiser?.nextDirectDebitDate

    private val transactionCosts: Double
        get() = dataSource.transactionCosts()

    /**
     * Recomputed on every read, and used twice in each transaction costs description.
     */
    private val transactionCostsAsCurrency: String
        get() = transactionCosts.formatAsCurrency()
    private val wordUsedForChurch: String
        get() = denomination.wordUsedForChurch(resources)
    //endregion

    // region Custom Accessors
    private val givingInfoItems = mutableListOf<GivingInfoItem>()
    //endregion

    // region Logic
    override fun navigateBack() = finish(transition = PopActivityTransition)
    //endregion

    // region Lifecycle
    override fun onCreate() {
        super.onCreate()

        // Inflate View
        binding = ViewGivingInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(iconRes = R.drawable.ic_arrow_back, title = getString(R.string.information))

        binding.givingInformationRecyclerView.dataSource = this
        binding.givingInformationRecyclerView.delegate = this

        // Null when there is no fundraiser or no next debit date. The value is passed on
        // unchanged, both as a format argument and as the text to highlight.
        val dateString = nextDirectDebitDate?.toLocalDate()?.toGivingDirectDebitDateStyleString()

        // Chooses the rows by type. For example, iDEAL without direct debit support gives two rows
        // and with it gives one, while a null type gives none.
        val infoItems = when (givingInformationType) {
            GivingInformationType.UPDATE_BALANCE ->
                listOf(
                    GivingInfoItem(
                        title = getString(R.string.wallet_add_money),
                        description = getString(R.string.wallet_add_money_explanation)
                    ),
                    GivingInfoItem(
                        title = getString(R.string.transaction_costs),
                        description = getString(
                            R.string.transaction_costs_explanation,
                            transactionCostsAsCurrency,
                            transactionCostsAsCurrency,
                        )
                    )
                )
            GivingInformationType.DONATE_TO_FUNDRAISER_WITH_IDEAL -> {
                val transactionCostsInfo = GivingInfoItem(
                    title = getString(R.string.transaction_costs),
                    description = getString(
                        R.string.transaction_costs_explanation,
                        transactionCostsAsCurrency,
                        transactionCostsAsCurrency
                    )
                )

                val whyNotForFMOption = GivingInfoItem(
                    title = getString(R.string.why_not_option_monthly_header),
                    description = getString(R.string.why_not_option_monthly_body)
                )

                // The explanation of the missing monthly option is added only when the fundraiser
                // cannot use direct debit.
                if (hasSupportForDirectDebit) listOf(transactionCostsInfo) else listOf(
                    transactionCostsInfo,
                    whyNotForFMOption
                )
            }
            GivingInformationType.DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT -> listOf(
                GivingInfoItem(
                    title = getString(R.string.recurring_donation_info_1_header),
                    description = getString(R.string.recurring_donation_info_1_body, wordUsedForChurch)
                ),
                GivingInfoItem(
                    title = getString(R.string.recurring_donation_info_2_header),
                    description = getString(R.string.recurring_donation_info_2_body, wordUsedForChurch, dateString),
                    partOfDescriptionToHightlight = dateString,
                ),
                GivingInfoItem(
                    title = getString(R.string.recurring_donation_info_3_header),
                    description = getString(R.string.recurring_donation_info_3_body, wordUsedForChurch, wordUsedForChurch)
                )
            )
            // A null type yields no rows; the controller navigates back in that case.
            null -> listOf()
        }

        // The rows go into the shared list before the first updateUI, so the recycler can read
        // them.
        givingInfoItems.addAll(infoItems)
        updateUI(animated = false)
    }
    //endregion

    // region View
    override fun updateUI(animated: Boolean) {
        // Animates layout changes only when asked; onCreate passes false.
        if (animated) beginDelayedTransition(ParallelAutoTransition())

        val newItems = givingInfoItems

        // Diffs against an empty old list, so every current item is treated as newly inserted.
        binding.givingInformationRecyclerView.notifyDataSetChanged(
            DiffCallback(
                oldList = emptyList(),
                newList = newItems
            )
        )
    }
    //endregion

    // region BetterRecyclerView.DataSource
    override fun numberOfRows(recyclerView: BetterRecyclerView) = givingInfoItems.size

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ) = GivingInformationRowViewHolder(itemView)

    /**
     * There is a single row layout, and its resource id doubles as the view type, which is why
     * viewHolderForItemView ignores viewType.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = R.layout.row_giving_information

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // An out-of-range position leaves the holder untouched instead of throwing.
        val item = givingInfoItems.getOrNull(position) ?: return
        (viewHolder as GivingInformationRowViewHolder).updateWith(item)
    }
    //endregion

    // region Toolbar
    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    /**
     * The home item notifies the delegate, and the base class still receives the event afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) delegate.onBackButtonClicked()

        return super.onOptionsItemSelected(item)
    }
    //endregion

    // region DiffCallback
    class DiffCallback(
        oldList: List<GivingInfoItem>,
        newList: List<GivingInfoItem>
    ) : BetterDiffCallback<GivingInfoItem>(oldList, newList) {

        /**
         * Rows are matched by title alone. A position beyond either list gives null, and two nulls
         * count as the same item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            return oldItem?.title == newItem?.title
        }

        /**
         * Any matched pair is reported as having unchanged content, so the diff never asks for a
         * content update.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }
    }
    //endregion
}
