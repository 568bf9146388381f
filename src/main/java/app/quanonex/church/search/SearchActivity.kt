/*
 * SearchActivity shows search results in a BetterRecyclerView and acts as a passive view:
 * SearchView.DataSource supplies the row view models and SearchView.Delegate receives every user
 * action. Typing resets paging and sends the query to the delegate. updateUI then pulls the new
 * list, diffs it against a local copy and swaps that copy in when the diff completes, so every row
 * lookup reads the list the adapter is showing. Each view model type maps to a layout id, which
 * picks the view holder. Full binds wire click callbacks, while payload binds use a Change of old
 * and new model to redraw only the parts that differ. dataSource and delegate must be assigned
 * before onCreate, because onCreate reads canCreateGroups and calls updateUI.
 */
package app.quanonex.church.search

import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.getMaxNumberOfColumns
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EndlessScrollListener
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivitySearchBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.Change
import app.quanonex.church.search.viewholders.SearchGroupsViewHolder
import app.quanonex.church.search.viewholders.SearchLoadingRowViewHolder
import app.quanonex.church.search.viewholders.SearchMyAndDiscoverGroupsViewHolder
import app.quanonex.church.search.viewholders.SearchPostOrCommentViewHolder
import app.quanonex.church.search.viewholders.SearchSectionRowViewHolder

class SearchActivity :
    DonkeyBaseActivity(),
    SearchView,
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    private lateinit var binding: ActivitySearchBinding
    override lateinit var dataSource: SearchView.DataSource
    override lateinit var delegate: SearchView.Delegate
    private val canCreateGroups: Boolean get() = dataSource.canCreateGroups()
    /**
     * Local copy of the rows currently displayed. It is replaced only inside the diff completion
     * block in updateUI, so positions from the recycler view index this list rather than the data
     * source's possibly newer one.
     */
    private val viewModels = arrayListOf<SearchViewModel>()

    private val endlessScrollListener = object : EndlessScrollListener() {
        // Asks the delegate for the next page. The listener's state is reset on each query change
        // so paging starts again for the new result set.
        override fun onLoadMore() {
            delegate.onLoadMore()
        }
    }

    // Debounced update of the empty-results state
    private val noResultsDebounceHandler = debounceHandler(300, this) {
        // Only the rows are excluded from the transition, so the empty-state container animates
        // and the rows do not.
        val transition = ParallelAutoTransition().excludeTarget(binding.recyclerView, true)
        beginDelayedTransition(transition)
        // Reads the data source when the debounce fires rather than when updateUI ran, so the
        // panel reflects the latest results.
        binding.noResultsContainer.isVisible = dataSource.viewModels().isEmpty()
    }

    /**
     * Counts the local copy so the row count matches the list last handed to the diff.
     */
    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = viewModels.size

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Uses a close icon with an empty title, since the search field fills the toolbar area.
        initialiseToolbar(R.drawable.ic_close, "")

        binding.run {
            clearSearchButton.setOnClickListener {
                searchEditText.setText("")
                searchEditText.requestFocusAndShowKeyboard()
            }
            searchEditText.run {
                // Paging state and scroll position are reset before the query goes to the
                // delegate, so a stale load-more from the previous query's position is not
                // triggered. The clear button appears only while there is text.
                onTextChangedListener = {
                    endlessScrollListener.resetState()
                    recyclerView.scrollToTop()
                    delegate.onSearchQueryChanged(it)
                    clearSearchButton.isVisible = it.isNotEmpty()
                }
                requestFocusAndShowKeyboard()
            }
            recyclerView.run {
                addOnScrollListener(endlessScrollListener)
                showElevationWhenScrollViewIsBelowToolbar = true
                itemAnimator = null
                // Inside run, dataSource and delegate resolve to the recycler view's own
                // properties, not the activity's same-named ones, so these lines wire the list to
                // this activity.
                dataSource = this@SearchActivity
                delegate = this@SearchActivity
            }
            // The create-group hint and card depend on the data source's permission, which is read
            // once here and not refreshed on later updates.
            noResultsDescriptionTextView.isVisible = canCreateGroups
            createGroupCard.run {
                isVisible = canCreateGroups
                setOnClickListener {
                    delegate.onCreateGroupButtonClicked()
                }
            }
        }
        // Fills the list once at startup and starts the debounce check for the empty panel.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar close button goes through the delegate, just like the back button, so the
        // delegate decides whether to leave. navigateBack is what actually finishes the activity.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun numberOfColumns(): Int = getMaxNumberOfColumns()

    override fun navigateBack() {
        // The keyboard is hidden before finishing, since it was opened when the search field took
        // focus.
        hideKeyboard()
        finish(TransitionType.MODAL_POP)
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {

        // Ignores out-of-range positions. Only post or comment rows react to row taps, because
        // group rows report clicks through onGroupClickListener set during binding.
        val viewModel = viewModels.getOrNull(position) ?: return

        when (viewModel) {
            is SearchPostOrCommentViewModel -> delegate.onPostOrCommentSelected(viewModel)
            else -> Unit
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // Binds only when the model type and holder type agree, so a mismatched pair does nothing.
        // My-groups and discover-groups models share SearchGroupsViewHolder.
        val viewModel = viewModels.getOrNull(position) ?: return

        when {
            viewModel is SearchSectionViewModel && viewHolder is SearchSectionRowViewHolder -> {
                viewHolder.updateWith(viewModel)
            }
            viewModel is SearchMyGroupsViewModel && viewHolder is SearchGroupsViewHolder -> {
                viewHolder.run {
                    onGroupClickListener = delegate::onGroupSelected
                    updateWith(viewModel)
                }
            }
            viewModel is SearchDiscoverGroupsViewModel && viewHolder is SearchGroupsViewHolder -> {
                viewHolder.run {
                    onGroupClickListener = delegate::onGroupSelected
                    updateWith(viewModel)
                }
            }
            viewModel is SearchMyAndDiscoverGroupsViewModel && viewHolder is SearchMyAndDiscoverGroupsViewHolder -> {
                viewHolder.run {
                    onGroupClickListener = delegate::onGroupSelected
                    // This holder also receives the outer recycler view, unlike the other group
                    // holders.
                    updateWith(binding.recyclerView, viewModel)
                }
            }
            viewModel is SearchPostOrCommentViewModel && viewHolder is SearchPostOrCommentViewHolder -> {
                viewHolder.run {
                    onImageOrVideoClicked = { delegate.onImageOrVideoSelected(viewModel, it) }
                    onPdfButtonClicked = delegate::onPdfSelected
                    onLinkPreviewClicked = delegate::onLinkPreviewSelected
                    updatedWith(viewModel)
                }
            }
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>
    ) {

        // Requires a non-empty payload list whose first element is the Change built by
        // DiffUtilCallback.getChangePayload. Only that first change is applied.
        val change = payloads.first() as Change<*>
        val oldViewModel = change.oldData as SearchViewModel
        val newViewModel = change.newData as SearchViewModel

        if (oldViewModel is SearchSectionViewModel && newViewModel is SearchSectionViewModel && viewHolder is SearchSectionRowViewHolder) {
            viewHolder.updateWith(newViewModel)
        }
        if (oldViewModel is SearchMyGroupsViewModel && newViewModel is SearchMyGroupsViewModel && viewHolder is SearchGroupsViewHolder) {
            viewHolder.updateWith(newViewModel)
        }
        if (oldViewModel is SearchDiscoverGroupsViewModel && newViewModel is SearchDiscoverGroupsViewModel && viewHolder is SearchGroupsViewHolder) {
            viewHolder.updateWith(newViewModel)
        }
        if (oldViewModel is SearchPostOrCommentViewModel && newViewModel is SearchPostOrCommentViewModel && viewHolder is SearchPostOrCommentViewHolder) {
            // Each field is compared separately so only the changed part is redrawn. For example,
            // if only spannableMessage differs, only updateMessage runs. A PDF change or a change
            // to either link-preview text field triggers its own update.
            if (oldViewModel.spannableCreatorName != newViewModel.spannableCreatorName) {
                viewHolder.updateCreatorName(newViewModel)
            }
            if (oldViewModel.spannableMessage != newViewModel.spannableMessage) {
                viewHolder.updateMessage(newViewModel)
            }
            if (oldViewModel.postOrComment.pdfs != newViewModel.postOrComment.pdfs ||
                oldViewModel.spannablePdfName != newViewModel.spannablePdfName) {
                viewHolder.updatePdf(newViewModel)
            }
            if (oldViewModel.spannableLinkPreviewTitle != newViewModel.spannableLinkPreviewTitle ||
                oldViewModel.spannableLinkPreviewDescription != newViewModel.spannableLinkPreviewDescription) {
                viewHolder.updateLinkPreview(newViewModel)
            }
        }
    }

    override fun updateUI(animated: Boolean) {
        val viewModels = dataSource.viewModels()

        // The debounce runs on every update, but with more than one row the panel is hidden at
        // once. For example, three rows hide it now, while an empty list shows it only after the
        // debounce fires.
        noResultsDebounceHandler()
        if (viewModels.size > 1) {
            binding.noResultsContainer.isVisible = false
        }

        // toList snapshots the old rows, because the completion block clears this.viewModels
        // before refilling it with the new list.
        binding.recyclerView.notifyDataSetChanged(DiffUtilCallback(this.viewModels.toList(), viewModels)) {
            this.viewModels.clear()
            this.viewModels.addAll(viewModels)
        }
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder = when (viewType) {
        // The view type is the layout id chosen in viewTypeForRow. Any other id falls back to the
        // loading row holder.
        R.layout.row_search_section -> SearchSectionRowViewHolder(itemView)
        R.layout.row_search_groups -> SearchGroupsViewHolder(itemView)
        R.layout.row_search_my_and_discover_groups -> SearchMyAndDiscoverGroupsViewHolder(itemView)
        R.layout.row_search_post_or_comment -> SearchPostOrCommentViewHolder(itemView)
        else -> SearchLoadingRowViewHolder(itemView)
    }

    override fun viewTypeForRow(
        recyclerView: BetterRecyclerView,
        position: Int
    ): Int = viewModels.getOrNull(position)?.let {
        // Both group list models share one layout. Unknown model types and out-of-range positions
        // map to the loading row.
        when (it) {
            is SearchSectionViewModel -> R.layout.row_search_section
            is SearchMyGroupsViewModel,
            is SearchDiscoverGroupsViewModel -> R.layout.row_search_groups
            is SearchMyAndDiscoverGroupsViewModel -> R.layout.row_search_my_and_discover_groups
            is SearchPostOrCommentViewModel -> R.layout.row_search_post_or_comment
            else -> R.layout.row_loading
        }
    } ?: R.layout.row_loading

    class DiffUtilCallback(
        private val oldItems: List<SearchViewModel>,
        private val newItems: List<SearchViewModel>
    ) : BetterDiffCallback<SearchViewModel>(oldItems, newItems) {

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)

            return when {
                // Sections match by type and posts or comments by id. The single my-groups,
                // discover-groups and loading rows always match their counterparts, so they update
                // in place instead of being removed and reinserted.
                oldItem is SearchSectionViewModel && newItem is SearchSectionViewModel -> oldItem.type == newItem.type
                oldItem is SearchMyGroupsViewModel && newItem is SearchMyGroupsViewModel -> true
                oldItem is SearchDiscoverGroupsViewModel && newItem is SearchDiscoverGroupsViewModel -> true
                oldItem is SearchPostOrCommentViewModel && newItem is SearchPostOrCommentViewModel -> oldItem.postOrComment.id == newItem.postOrComment.id
                oldItem is SearchLoadingViewModel && newItem is SearchLoadingViewModel -> true
                else -> false
            }
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)

            // Relies on the view models' equals. Any difference leads to getChangePayload and a
            // payload bind.
            return oldItem == newItem
        }

        override fun getChangePayload(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Any? {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return null
            val newItem = newItems.getOrNull(newItemPosition) ?: return null
            // The payload carries both models so the payload bind can compare individual fields.
            return Change(oldItem, newItem)
        }
    }
}
