/*
 * Shows giving history as a list whose rows and loading state come from dataSource, while refresh,
 * paging, back and tax-overview actions go to delegate. The usual path is updateUI reading
 * dataSource, setting the refresher, empty state and spinner, then diffing the new view models
 * against the cached viewModels list. That cached list is what the recycler view's row count, row
 * type and binding callbacks read. dataSource must be set before onCreate, which reads the
 * transition type and calls updateUI; delegate must be set before any refresh, scroll or click
 * reaches it.
 */
package app.quanonex.church.main.giving.history

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EndlessScrollListener
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.navigationIcon
import app.quanonex.church.common.ui.transition.reversed
import app.quanonex.church.databinding.ActivityGivingHistoryBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.history.taxoverview.GivingTaxOverviewActivity
import app.quanonex.church.main.giving.history.viewholders.GivingHistoryBalanceAndTaxRowViewHolder
import app.quanonex.church.main.giving.history.viewholders.GivingHistoryLastItemRowViewHolder
import app.quanonex.church.main.giving.history.viewholders.GivingHistoryTransactionRowViewHolder

class GivingHistoryActivity: DonkeyBaseActivity(), GivingHistoryView, BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    //UI
    private lateinit var binding: ActivityGivingHistoryBinding

    //Data source
    override lateinit var dataSource: GivingHistoryView.DataSource
    /**
     * Parses the JSON "parameters" extra with moshi; a missing intent, a missing extra or a parse
     * failure (stack trace printed) gives null.
     */
    override val parameters: GivingHistoryParameters?
        get() {
            val intent = intent ?: return null
            var parameters: GivingHistoryParameters? = null
            val extra: String? = intent.extras?.getString("parameters")
            if (extra != null) {
                try {
                    parameters = moshi.adapter(GivingHistoryParameters::class.java).fromJson(extra)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The extra is removed even when parsing failed, so a second read of parameters on the
            // same intent returns null.
            intent.removeExtra("parameters")
            return parameters
        }

    private fun getTransitionType(): TransitionType {
        return dataSource.transitionType()
    }

    //Delegate
    override lateinit var delegate: GivingHistoryView.Delegate

    /**
     * Local copy of the rows the recycler view shows; it is replaced only inside the diff update,
     * so row lookups always match the list the last diff was computed for.
     */
    private val viewModels: MutableList<GivingHistoryViewModel> = mutableListOf()

    //Scroll listener
    private val endlessScrollListener = object : EndlessScrollListener() {
        // Paging is left entirely to the delegate; this screen only reports that more rows are
        // wanted.
        override fun onLoadMore() { delegate.onLoadMore() }
    }

    //Life cycle
    override fun onCreate() {
        super.onCreate()

        //Initialise
        binding = ActivityGivingHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(getTransitionType().navigationIcon(), getString(R.string.giving_history))
        // A pull-to-refresh asks the delegate to reload and resets the endless scroll listener
        // along with it, so load-more tracking starts over for the reloaded list.
        binding.givingHistorySwipeToRefreshLayout.setOnRefreshListener {
            delegate.onRefreshData()
            endlessScrollListener.resetState()
        }
        binding.givingHistoryRecyclerView.addOnScrollListener(endlessScrollListener)
        binding.givingHistoryRecyclerView.showElevationWhenScrollViewIsBelowToolbar = true
        binding.givingHistoryRecyclerView.dataSource = this@GivingHistoryActivity
        binding.givingHistoryRecyclerView.delegate = this@GivingHistoryActivity
        // First render takes whatever the data source already holds, without animation.
        updateUI(false)
    }

    override fun onBackButtonClicked() {
        // The back press is only reported; the delegate decides, and leaving happens through
        // navigateBack.
        delegate.onBackButtonClicked()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button is routed to the delegate the same way as the back button.
        return when (item.itemId) {
            android.R.id.home -> {
                delegate.onBackButtonClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Leaves with the reverse of the transition type the data source gives for entering.
     */
    override fun navigateBack() { finish(getTransitionType().reversed()) }

    override fun navigateToGivingTaxOverviewPage() {
        startActivity(GivingTaxOverviewActivity::class, transition = PushActivityTransition)
    }

    /**
     * Cases for empty state and spinner: loading with no rows and no empty state shown yet hides
     * the empty state and shows the spinner; loading while the empty state is already visible
     * keeps it and hides the spinner; not loading with no rows shows the empty state; any rows
     * hide both.
     */
    override fun updateUI(animate: Boolean) {
        //Animate if needed
        if (animate && viewModels.isEmpty())
            // The transition only runs while no rows are cached, and the recycler view's children
            // are excluded so existing rows are not animated by it.
            beginDelayedTransition(
                ParallelAutoTransition().excludeChildren(binding.givingHistoryRecyclerView, true)
            )

        //State
        val isLoading = dataSource.isLoading()
        //Check if the empty state is already visible
        val didAlreadyShowLoadingState: Boolean = binding.givingHistoryEmptyStateContainer.visibility == View.VISIBLE
        val newViewModels = dataSource.viewModels()

        //Refresher
        binding.givingHistorySwipeToRefreshLayout.update(isLoading)

        //Empty state
        binding.givingHistoryEmptyStateContainer.visibility =
            if ((isLoading && !didAlreadyShowLoadingState) || newViewModels.isNotEmpty()) View.GONE
            else View.VISIBLE

        //Activity indicator
        binding.givingHistoryActivityIndicator.visibility =
            if (isLoading && newViewModels.isEmpty() && !didAlreadyShowLoadingState) View.VISIBLE
            else View.GONE

        //Recycler view
        updateRecyclerView(newViewModels)
    }

    //Recycler view - data source
    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        // Row count comes from the cached list, not from dataSource.
        return viewModels.size
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // The layout id doubles as the view type; any other model, or null for a position out of
        // range, falls back to the last-item layout.
        return when (viewModels.getOrNull(position)) {
            is GivingHistoryBalanceAndTaxViewModel -> { R.layout.row_giving_history_balance_and_tax }
            is GivingHistoryTransactionViewModel -> { R.layout.row_giving_history_transaction }
            else -> R.layout.row_giving_history_last_item
        }
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return when (viewType) {
            // These branches must mirror viewTypeForRow, since the view type received here is the
            // layout id chosen there.
            R.layout.row_giving_history_balance_and_tax -> GivingHistoryBalanceAndTaxRowViewHolder(itemView)
            R.layout.row_giving_history_transaction -> GivingHistoryTransactionRowViewHolder(itemView)
            else -> GivingHistoryLastItemRowViewHolder(itemView)
        }
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // A position outside the cached list binds nothing.
        val vm = viewModels.getOrNull(position) ?: return
        if (vm is GivingHistoryBalanceAndTaxViewModel && viewHolder is GivingHistoryBalanceAndTaxRowViewHolder) {
            // The tax-overview click is rewired to the delegate on every bind, before the row is
            // filled.
            viewHolder.onTaxOverViewButtonClicked = delegate::onTaxOverviewButtonClicked
            viewHolder.updateWith(vm)
        }
        else if (vm is GivingHistoryTransactionViewModel && viewHolder is GivingHistoryTransactionRowViewHolder)
            viewHolder.updateWith(vm)
        else if (vm is GivingHistoryLastItemViewModel && viewHolder is GivingHistoryLastItemRowViewHolder)
            viewHolder.updateWith(vm)
    }

    //Recycler view
    private fun updateRecyclerView(newViewModelsToDisplayList: List<GivingHistoryViewModel>) {

        //Diffable
        val oldViewModelsToDisplayList: List<GivingHistoryViewModel> = viewModels.toList()
        // The old rows are copied first because viewModels is cleared inside updateData.
        val diffCallback = DiffCallback(
            oldViewModelsToDisplayList,
            newViewModelsToDisplayList,
        )

        //Update
        with (binding.givingHistoryRecyclerView) {
            // The recycler view is hidden when there are no rows, so the empty state or spinner is
            // shown in its place.
            visibility =
                if (newViewModelsToDisplayList.isNotEmpty()) View.VISIBLE
                else View.GONE
            // The cached list is swapped in the updateData block passed with the diff callback.
            notifyDataSetChanged(diffCallback, updateData = {
                viewModels.clear()
                viewModels.addAll(newViewModelsToDisplayList)
            })
        }
    }

    //Diffable callback
    class DiffCallback(
        private var oldItems: List<GivingHistoryViewModel>,
        private var newItems: List<GivingHistoryViewModel>
    ) :BetterDiffCallback<GivingHistoryViewModel>(oldItems, newItems) {

        /**
         * Contents are compared with ==, so what counts as a changed row depends on the view model
         * classes' equals.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }

        /**
         * Identity: the balance row matches any other balance row, transactions match by key and
         * the last item matches by nextFrom. Rows of different types, or positions out of range,
         * never match. For example, a transaction keeping its key but changing its amount is the
         * same item with different contents.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return false
            val newItem = newItems.getOrNull(newItemPosition) ?: return false
            return when {
                (oldItem is GivingHistoryBalanceAndTaxViewModel
                        && newItem is GivingHistoryBalanceAndTaxViewModel) -> true
                (oldItem is GivingHistoryTransactionViewModel
                        && newItem is GivingHistoryTransactionViewModel) ->
                    oldItem.key == newItem.key
                (oldItem is GivingHistoryLastItemViewModel
                        && newItem is GivingHistoryLastItemViewModel) ->
                    oldItem.nextFrom == newItem.nextFrom
                else -> false
            }
        }
    }
}
