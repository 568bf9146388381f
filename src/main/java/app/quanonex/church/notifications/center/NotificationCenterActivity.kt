/*
 * Activity that shows the notification center list from dataSource.notificationViewModels. It
 * sends refresh, paging, row taps and menu actions to the delegate. updateUI diffs the new view
 * models against a local copy and swaps the copy in inside the recycler's update callback, so row
 * counts and binds read the list the adapter was told about. The concrete view model type decides
 * each row's layout and holder. Paging happens during binding: displaying the loading row asks the
 * delegate for more, once per cursor.
 */
package app.quanonex.church.notifications.center

import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ActivityNotificationCenterBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.group.accessrequests.GroupAccessRequestsActivity
import app.quanonex.church.notifications.center.rows.NotificationLoadingRowViewHolder
import app.quanonex.church.notifications.center.rows.NotificationRowViewHolder
import app.quanonex.church.notifications.center.rows.NotificationTimeSpanRowViewHolder
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.user.unapprovedusers.UnapprovedUsersActivity

/**
 * Lists access-request summaries and notifications; pull to refresh reloads them, and showing the
 * loading row at the end asks for the next page.
 */
class NotificationCenterActivity : DonkeyBaseActivity(), NotificationCenterView,
    BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    override lateinit var dataSource: NotificationCenterView.DataSource
    override lateinit var delegate: NotificationCenterView.Delegate

    private lateinit var binding: ActivityNotificationCenterBinding
    /**
     * Local snapshot of the rows shown; it is replaced only inside the diff callback in updateUI.
     */
    private val viewModels = mutableListOf<NotificationViewModel>()

    /** The page cursor the last load-more was asked for, so one loading row asks only once. */
    private var requestedNextFrom: String? = null

    override fun onCreate() {
        super.onCreate()
        binding = ActivityNotificationCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.notifications))

        binding.notificationCenterSwipeToRefreshLayout.setOnRefreshListener {
            // Clears the cursor so that after a refresh the loading row asks for more again, even
            // when its cursor equals one already requested.
            requestedNextFrom = null
            delegate.onRefreshNotification()
        }
        binding.notificationCenterRecyclerView.showElevationWhenScrollViewIsBelowToolbar = true
        binding.notificationCenterRecyclerView.dataSource = this
        binding.notificationCenterRecyclerView.delegate = this
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_notification_center, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.notificationCenterSettingsMenuItem -> delegate.onSettingsButtonClicked()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        val isLoading = dataSource.isLoading()
        val newViewModels = dataSource.notificationViewModels()
        // The central spinner appears only on a first load: loading, no rows yet, and no
        // pull-to-refresh spinner already showing. Refreshing while rows are shown leaves it GONE.
        binding.notificationCenterActivityIndicator.visibility =
            if (isLoading && newViewModels.isEmpty() && !binding.notificationCenterSwipeToRefreshLayout.isRefreshing) View.VISIBLE else View.GONE
        binding.notificationCenterSwipeToRefreshLayout.update(isLoading)
        // The old list passed in is a copy from toList, because the live list is cleared and
        // refilled in the callback.
        binding.notificationCenterRecyclerView.notifyDataSetChanged(DiffCallback(viewModels.toList(), newViewModels)) {
            viewModels.clear()
            viewModels.addAll(newViewModels)
        }
    }

    // Recycler view

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = viewModels.size

    /**
     * A position with no row maps to the loading layout, like the loading view model itself.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int = when (viewModels.getOrNull(position)) {
        is TimeSpanNotificationViewModel -> R.layout.row_notification_time_span
        is LoadingNotificationViewModel, null -> R.layout.row_loading
        else -> R.layout.row_notification
    }

    /**
     * Any view type other than the two matched here, including row_loading, gets the loading
     * holder.
     */
    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder = when (viewType) {
        R.layout.row_notification_time_span -> NotificationTimeSpanRowViewHolder(itemView)
        R.layout.row_notification -> NotificationRowViewHolder(itemView)
        else -> NotificationLoadingRowViewHolder(itemView)
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        when (val viewModel = viewModels.getOrNull(position)) {
            is TimeSpanNotificationViewModel -> (viewHolder as? NotificationTimeSpanRowViewHolder)?.updateWith(viewModel)
            is LoadingNotificationViewModel -> if (requestedNextFrom != viewModel.nextFrom) {
                // Rebinding the same loading row during scrolling or diff updates would otherwise
                // call onLoadMore again and again; a new cursor asks once more. The call is
                // posted, so it runs after the current bind instead of during it.
                requestedNextFrom = viewModel.nextFrom
                recyclerView.post { delegate.onLoadMore() }
            }
            null -> Unit
            else -> (viewHolder as? NotificationRowViewHolder)?.updateWith(viewModel)
        }
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        viewModels.getOrNull(position)?.let { delegate.onNotificationClicked(it) }
    }

    private class DiffCallback(oldList: List<NotificationViewModel>, newList: List<NotificationViewModel>) :
        BetterDiffCallback<NotificationViewModel>(oldList, newList) {

        /**
         * Default notifications match by notification id and time-span headers by their span. Any
         * other pair matches on class alone, so the single loading row stays the same item across
         * updates.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return when {
                old is DefaultNotificationViewModel && new is DefaultNotificationViewModel -> old.notification.id == new.notification.id
                old is TimeSpanNotificationViewModel && new is TimeSpanNotificationViewModel -> old.timeSpan == new.timeSpan
                else -> old::class == new::class
            }
        }

        /**
         * Contents compare with equals, so a row is rebound only when its view model is no longer
         * equal to the old one.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    // Navigation

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun navigateToUnapprovedUsersPage() {
        startActivity(UnapprovedUsersActivity::class, transition = PushActivityTransition)
    }

    override fun navigateToGroupAccessRequestsPage() {
        startActivity(GroupAccessRequestsActivity::class, transition = PushActivityTransition)
    }

    override fun navigateToNotificationSettingsPage() {
        startActivity(NotificationSettingsViewImpl::class, transition = PushActivityTransition)
    }
}
