/*
 * Shows one year's giving tax overview as a list of information rows in a recycler view. The
 * activity is both data source and delegate of that recycler: onCreate builds the rows once from
 * GivingTaxOverview.DataSource, and the row callbacks serve them from a single list. Back actions
 * are forwarded to GivingTaxOverview.Delegate instead of finishing directly, and navigateBack is
 * what closes the screen.
 */
package app.quanonex.church.main.giving.history.taxoverview

import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityGivingTaxOverviewBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.GivingInfoItem
import app.quanonex.church.main.giving.GivingInformationRowViewHolder
import org.joda.time.format.DateTimeFormat

class GivingTaxOverviewActivity : DonkeyBaseActivity(), GivingTaxOverview, BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    /**
     * Set in onCreate before setContentView, and every later view access goes through it, so
     * nothing may touch it earlier.
     */
    private lateinit var binding: ActivityGivingTaxOverviewBinding

    /**
     * Rows in display order. numberOfRows and prepareViewHolderForDisplay both read this list, so
     * it must be filled before the first updateUI.
     */
    private val givingInfoItems = mutableListOf<GivingInfoItem>()

    override lateinit var dataSource: GivingTaxOverview.DataSource
    override lateinit var delegate: GivingTaxOverview.Delegate

    override fun onCreate() {
        super.onCreate()

        binding = ActivityGivingTaxOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(
            iconRes = R.drawable.ic_arrow_back,
            title = getString(R.string.year_overview_info)
        )

        // The recycler asks this activity for its row count, view types and holders, all answered
        // from givingInfoItems.
        binding.givingTaxOverviewRecyclerView.dataSource = this
        binding.givingTaxOverviewRecyclerView.delegate = this

        // dataSource is a lateinit read here, so it must be assigned before onCreate runs, or the
        // access throws.
        val totalTaxAmount = dataSource.totalTaxAmount().formatAsCurrency()
        val taxOverviewYear = dataSource.taxOverviewYear()
        // The pattern gives only the day and full month name, with no year, so the year is passed
        // to the title string separately. Converting to LocalDate drops the time of day that
        // withDate keeps from now.
        val yearStart = getNow()
            .withDate(taxOverviewYear, 1, 1)
            .toLocalDate()
            .toString(DateTimeFormat.forPattern("d MMMM"))
        val yearEnd = getNow()
            .withDate(taxOverviewYear, 12, 31)
            .toLocalDate()
            .toString(DateTimeFormat.forPattern("d MMMM"))
        val hasDirectDebitTransactions = dataSource.hasDirectDebitTransactions()

        // The three fixed rows come first: the yearly total, the tax declaration note, and what
        // the amount consists of.
        givingInfoItems.addAll(
            listOf(
                GivingInfoItem(
                    title = getString(
                        R.string.transfered_amount_between_dates,
                        totalTaxAmount,
                        yearStart,
                        yearEnd,
                        taxOverviewYear
                    ),
                    description = null
                ),
                GivingInfoItem(
                    title = getString(R.string.tax_declaration),
                    description = getString(R.string.tax_declaration_explanation)
                ),
                GivingInfoItem(
                    title = getString(R.string.what_does_this_amount_consist_of_question),
                    description = getString(R.string.what_does_this_amount_consist_of_answer)
                )
            )
        )

        // The warning row is appended last and only when direct-debit transactions exist, giving
        // four rows instead of three.
        if (hasDirectDebitTransactions) {
            givingInfoItems.add(
                GivingInfoItem(
                    getSpannableTitle = fun(textView: TextView): SpannableString {
                        val warningTitle = SpannableString(getString(R.string.tax_declaration_direct_debit_warning))

                        // If the drawable can't be loaded, the warning text is returned without an
                        // icon.
                        drawable(R.drawable.ic_info_filled)?.let { drawable ->
                            val size = textView.textSize.toInt()

                            drawable.setTint(color(R.color.error))
                            // ImageSpan draws inside the drawable's bounds, so without setBounds
                            // the icon would have no size. A square of the text size in pixels
                            // keeps it level with the text.
                            drawable.setBounds(0, 0, size, size)

                            val imageSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
                            // setSpan receives the "%s" marker of the warning string together with
                            // the icon span.
                            warningTitle.setSpan("%s", imageSpan)
                        }

                        return warningTitle
                    },
                    description = getString(R.string.tax_declaration_direct_debit_warning_explanation)
                )
            )
        }

        // The first display is not animated.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's back icon arrives as android.R.id.home, and returning true marks the
            // click as handled.
            android.R.id.home -> {
                delegate.onBackButtonClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun navigateBack() {
        finish(TransitionType.POP)
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return givingInfoItems.size
    }

    /**
     * Takes the same route as the toolbar icon: the delegate decides, and closing happens only in
     * navigateBack.
     */
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // Positions outside the list are ignored instead of throwing. The cast below holds because
        // viewHolderForItemView only ever creates GivingInformationRowViewHolder.
        val item = givingInfoItems.getOrNull(position) ?: return

        (viewHolder as GivingInformationRowViewHolder).updateWith(item)
    }

    override fun updateUI(animate: Boolean) {
        if (animate) {
            beginDelayedTransition(ParallelAutoTransition())
        }

        // Items are filled once in onCreate and never change afterwards, so every update rebinds
        // the same rows.
        binding.givingTaxOverviewRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): GivingInformationRowViewHolder {
        return GivingInformationRowViewHolder(itemView)
    }

    /**
     * Every row reports the same view type, the row layout's resource id, so one holder class
     * serves all rows.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return R.layout.row_giving_information
    }

    /**
     * Matches rows by title alone and never compares their contents.
     */
    class DiffCallback(
        oldList: List<GivingInfoItem>,
        newList: List<GivingInfoItem>
    ) : BetterDiffCallback<GivingInfoItem>(oldList, newList) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Two positions that are both out of range compare as equal, because both sides are
            // null.
            return oldList.getOrNull(oldItemPosition)?.title == newList.getOrNull(newItemPosition)?.title
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Any pair matched by title counts as unchanged, so the diff never reports a content
            // change for it.
            return true
        }
    }
}
