/*
 * Acts as both data source and delegate for its own BetterRecyclerView, holding the current row
 * view models and the active search filter. notifyDataChanged diffs a snapshot of the old rows
 * against the new ones and gives the base class a lambda that swaps in the new list. Rows map to a
 * layout by view model type, and each layout id maps to a matching view holder. Full binds wire
 * the per-row approve and deny callbacks and name highlighting. Payload binds use the Change
 * objects produced by DiffCallback to redo only the parts that changed.
 */
package app.quanonex.church.user.unapprovedusers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Change
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.MinimalUser

class UnapprovedUserRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BetterRecyclerView(context, attrs, defStyleAttr), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    // region Public properties

    var onApproveUserClicked: ((user: MinimalUser) -> Unit)? = null
    /**
     * These are forwarded callbacks. The per-row holders call them with the user of the row that
     * was tapped.
     */
    var onDenyUserClicked: ((user: MinimalUser) -> Unit)? = null
    var onUserClicked: ((user: MinimalUser) -> Unit)? = null

    // endregion

    // region Private properties

    private val unapprovedUserListViewModels: MutableList<UnapprovedUserListViewModel> = mutableListOf()
    /**
     * This is the filter from the latest notifyDataChanged. Binds read it when they run, not when
     * the row was built.
     */
    private var usersFilter: SearchQueryFilter? = null

    // endregion

    // region Lifecycle

    init {
        // Passing this during construction is acceptable here because the row list is declared
        // above the init block, so it already exists if the base class queries it.
        @Suppress("LeakingThis")
        dataSource = this
        delegate = this

    }

    // endregion

    // region View

    fun notifyDataChanged(newViewModels: List<UnapprovedUserListViewModel>, usersFilter: SearchQueryFilter?) {
        // The filter is stored before the diff is dispatched, so any rebinds it triggers highlight
        // against the new filter.
        this.usersFilter = usersFilter

        // toList takes a snapshot, so clearing and refilling the live list in updateData cannot
        // change the old side of the diff.
        val diffCallback = DiffCallback(
                oldList = unapprovedUserListViewModels.toList(),
                newList = newViewModels)

        notifyDataSetChanged(
                callback = diffCallback,
                updateData = {
                    unapprovedUserListViewModels.clear()
                    unapprovedUserListViewModels.addAll(newViewModels)
                })
    }

    // endregion

    // region BetterRecyclerView.DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return unapprovedUserListViewModels.size
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView,
                               viewHolder: BetterViewHolder,
                               position: Int) {
        // Out-of-range positions are ignored, and taps on the section header do nothing.
        val viewModel = unapprovedUserListViewModels.getOrNull(position) ?: return
        when (viewModel) {
            is UnapprovedUserViewModel -> onUserClicked?.invoke(viewModel.user)
            else -> Unit
        }
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView,
                                             viewHolder: BetterViewHolder,
                                             position: Int) {
        val viewModel = unapprovedUserListViewModels.getOrNull(position) ?: return

        if (viewHolder is UnapprovedUserSectionViewHolder && viewModel is UnapprovedUserSectionViewModel) {
            viewHolder.updateWith(viewModel)
        } else if (viewHolder is UnapprovedUserRowViewHolder && viewModel is UnapprovedUserViewModel) {
            val user = viewModel.user

            // Holders are recycled, so the button callbacks are reassigned on every bind to
            // capture this row's user instead of one from an earlier position.
            viewHolder.onDenyUserClicked = { onDenyUserClicked?.invoke(user) }
            viewHolder.onApproveUserClicked = { onApproveUserClicked?.invoke(user) }
            viewHolder.updateWith(viewModel)

            // Highlighting runs only when a filter exists and its query is non-empty.
            usersFilter?.takeIf { it.query.isNotEmpty() }?.also { filter ->
                viewHolder.highlightName(user,
                        firstNameQueries = filter.queriesForFirstName(user),
                        lastNameQueries = filter.queriesForLastName(user))
            }
        }
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView,
                                             viewHolder: BetterViewHolder,
                                             position: Int,
                                             payloads: List<Any>) {
        // Only the first payload is examined. The method returns without touching the view unless
        // that payload is a Change between two user row view models.
        val change = payloads.firstOrNull() as? Change<*> ?: return
        val oldUserViewModel = change.oldData as? UnapprovedUserViewModel ?: return
        val newUserViewModel = change.newData as? UnapprovedUserViewModel ?: return

        // A full updateWith runs only when the user or the first/last flags differ. A change in
        // the query alone skips it.
        if (viewHolder is UnapprovedUserRowViewHolder
                && (oldUserViewModel.user != newUserViewModel.user
                        || oldUserViewModel.isFirstInSection != newUserViewModel.isFirstInSection
                        || oldUserViewModel.isLastInSection != newUserViewModel.isLastInSection)) {

            viewHolder.updateWith(newUserViewModel)
        }

        // The view model's query only signals that a change happened; the highlight itself comes
        // from the stored usersFilter.
        if (viewHolder is UnapprovedUserRowViewHolder && oldUserViewModel.searchQuery != newUserViewModel.searchQuery) {
            val user = newUserViewModel.user

            usersFilter?.takeIf { it.query.isNotEmpty() }?.also { filter ->
                viewHolder.highlightName(user,
                        firstNameQueries = filter.queriesForFirstName(user),
                        lastNameQueries = filter.queriesForLastName(user))
            }
        }
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView,
                                       itemView: View,
                                       viewType: Int): BetterViewHolder {
        return when (viewType) {
            // The view type is the layout resource id, and every id other than the section layout
            // gets a user row holder.
            R.layout.row_unapproved_section -> UnapprovedUserSectionViewHolder(itemView)
            else -> UnapprovedUserRowViewHolder(itemView)
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // A position with no view model falls through to the user row layout.
        return when (unapprovedUserListViewModels.getOrNull(position)) {
            is UnapprovedUserSectionViewModel -> R.layout.row_unapproved_section
            else -> R.layout.row_unapproved_user
        }
    }

    // endregion

    // region Private helper classes

    class DiffCallback(oldList: List<UnapprovedUserListViewModel>,
                       newList: List<UnapprovedUserListViewModel>)
        : BetterDiffCallback<UnapprovedUserListViewModel>(oldList, newList) {

        /**
         * Any two section headers count as the same item, while user rows match by user id. For
         * example, a user who moves from position 2 to 4 with the same id is treated as a move,
         * not a removal and insertion.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldViewModel = oldList.getOrNull(oldItemPosition)
            val newViewModel = newList.getOrNull(newItemPosition)

            if (oldViewModel is UnapprovedUserSectionViewModel && newViewModel is UnapprovedUserSectionViewModel) {
                return true
            } else if (oldViewModel is UnapprovedUserViewModel && newViewModel is UnapprovedUserViewModel) {
                return oldViewModel.user.id == newViewModel.user.id
            }
            return false
        }

        /**
         * User rows are compared with ==, so a changed searchQuery or first/last flag makes the
         * contents differ and leads to getChangePayload.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldViewModel = oldList.getOrNull(oldItemPosition)
            val newViewModel = newList.getOrNull(newItemPosition)

            if (oldViewModel is UnapprovedUserSectionViewModel && newViewModel is UnapprovedUserSectionViewModel) {
                return true
            } else if (oldViewModel is UnapprovedUserViewModel && newViewModel is UnapprovedUserViewModel) {
                return oldViewModel == newViewModel
            }

            return false
        }

        /**
         * The payload carries both versions of a user row to the four-argument
         * prepareViewHolderForDisplay. Section rows and positions that do not exist get null.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldViewModel = oldList.getOrNull(oldItemPosition) ?: return null
            val newViewModel = newList.getOrNull(newItemPosition) ?: return null

            if (oldViewModel is UnapprovedUserViewModel && newViewModel is UnapprovedUserViewModel) {
                return Change(oldViewModel, newViewModel)
            }
            return null
        }
    }

    // endregion

}
