/*
 * Shows the join requests that the data source holds, grouped as a name row followed by request
 * rows, and passes every tap, refresh and menu choice to the delegate. The controller must set
 * dataSource and delegate before onCreate, because onCreate draws once and then starts a refresh.
 * Each updateUI reads the loading flag and a fresh row list, then diffs that list against a copy
 * of the rows on screen. The activity's own list is replaced only inside the diff callback. The
 * row callbacks read that list by position to pick layouts, bind holders and send clicks.
 */
package app.quanonex.church.group.accessrequests

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ActivityGroupAccessRequestsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl

/**
 * Screen with the pending requests to join the groups the signed-in user administers: per group a
 * name row and a row per request with grant and deny buttons. Opened from the notification center.
 */
class GroupAccessRequestsActivity : DonkeyBaseActivity(), GroupAccessRequestsView,
    BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    private lateinit var binding: ActivityGroupAccessRequestsBinding
    /**
     * Rows as the recycler currently shows them. It is read by position for counts, view types and
     * clicks, so it changes only in the diff callback of updateUI.
     */
    private val viewModels = mutableListOf<GroupAccessRequestsViewModel>()

    /**
     * Both are read in onCreate (updateUI, onRefresh), so they must be assigned before the
     * activity is created.
     */
    override lateinit var dataSource: GroupAccessRequestsView.DataSource
    override lateinit var delegate: GroupAccessRequestsView.Delegate

    // GroupAccessRequestsView

    override suspend fun confirmDenyAccess(firstName: String, lastName: String) =
        Dialogs.showConfirmDenyGroupMemberDialog(this, firstName, lastName)

    override fun navigateBack() = finish(PopActivityTransition)

    override fun navigateToNotificationSettingsPage() =
        startActivity(NotificationSettingsViewImpl::class, transition = PushActivityTransition)

    // DonkeyBaseActivity

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    override fun onCreate() {
        super.onCreate()

        binding = ActivityGroupAccessRequestsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.notifications_user_group_access_requests))

        binding.groupAccessRequestsSwipeToRefreshLayout.setOnRefreshListener { delegate.onRefresh() }
        binding.groupAccessRequestsRecyclerView.showElevationWhenScrollViewIsBelowToolbar = true
        binding.groupAccessRequestsRecyclerView.dataSource = this
        binding.groupAccessRequestsRecyclerView.delegate = this

        // Draws the rows the data source already has before the refresh flag is set, so cached
        // requests show at once.
        updateUI(false)
        // The controller starts from the requests it already holds; they are fetched anew on open.
        binding.groupAccessRequestsSwipeToRefreshLayout.isRefreshing = true
        delegate.onRefresh()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_notification_settings, menu)
        return true
    }

    /**
     * The up arrow and the settings item are consumed here and reported to the delegate. Every
     * other id goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.notificationSettingsMenuItem -> delegate.onSettingsButtonClicked()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The empty-state view needs both a finished load and no rows. For example, loading with 0
     * rows shows only the refresh spinner, and not loading with 0 rows shows the empty state.
     */
    override fun updateUI(animated: Boolean) {
        val isLoading = dataSource.isLoading
        val newViewModels = dataSource.groupAccessRequestViewModels()

        binding.groupAccessRequestsSwipeToRefreshLayout.update(isLoading)
        binding.groupAccessRequestsEmptyStateContainer.isVisible = !isLoading && newViewModels.isEmpty()
        // The old list is passed as a copy because the callback below clears and refills the live
        // list while the diff still refers to it.
        binding.groupAccessRequestsRecyclerView.notifyDataSetChanged(DiffCallback(viewModels.toList(), newViewModels)) {
            viewModels.clear()
            viewModels.addAll(newViewModels)
        }
    }

    // BetterRecyclerView.DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView) = viewModels.size

    /**
     * The when has no else branch, so the compiler requires these two cases to cover every row
     * type. The layout id doubles as the view type.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = when (viewModels[position]) {
        is GroupNameViewModel -> R.layout.row_group_name
        is GroupAccessRequestViewModel -> R.layout.row_group_access_request
    }

    /**
     * Any view type other than the group-name layout gets a request holder.
     */
    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int) =
        if (viewType == R.layout.row_group_name) GroupNameRowViewHolder(itemView)
        else GroupAccessRequestRowViewHolder(itemView)

    // BetterRecyclerView.Delegate

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // getOrNull makes a stale position bind nothing instead of throwing.
        when (val viewModel = viewModels.getOrNull(position)) {
            is GroupNameViewModel -> (viewHolder as? GroupNameRowViewHolder)?.updateWith(viewModel.title)
            is GroupAccessRequestViewModel -> (viewHolder as? GroupAccessRequestRowViewHolder)?.apply {
                // The click lambdas are set again on every bind, so a reused holder reports the
                // request it shows now, not the one it showed before.
                onGrantAccessButtonClicked = { delegate.onGrantAccessButtonClicked(viewModel) }
                onDenyAccessButtonClicked = { delegate.onDenyButtonClicked(viewModel) }
                updateWith(viewModel)
            }
            null -> Unit
        }
    }

    /**
     * Taps on group-name rows are ignored. Only request rows open the member.
     */
    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        (viewModels.getOrNull(position) as? GroupAccessRequestViewModel)?.let { delegate.onMemberClicked(it.member) }
    }

    /**
     * Row identity comes from group id for name rows, and from group id plus member id for
     * requests. A name row and a request row are never the same item. So one member asking to join
     * two groups gives two distinct rows.
     */
    private class DiffCallback(oldList: List<GroupAccessRequestsViewModel>, newList: List<GroupAccessRequestsViewModel>) :
        BetterDiffCallback<GroupAccessRequestsViewModel>(oldList, newList) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return when {
                old is GroupNameViewModel && new is GroupNameViewModel -> old.groupId == new.groupId
                old is GroupAccessRequestViewModel && new is GroupAccessRequestViewModel ->
                    old.groupId == new.groupId && old.member.id == new.member.id
                else -> false
            }
        }

        /**
         * Uses equals, so any field difference that equals detects rebinds the row in place
         * instead of moving it.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
