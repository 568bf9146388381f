/*
 * Shows a notification settings list, with section headers and rows that toggle general or
 * per-group notifications, inside a swipe-to-refresh layout. State is read from dataSource
 * (isLoading, viewModels()) and user actions go out through delegate (onRefresh,
 * onBackButtonClicked, onIsEnabledUpdated). Each updateUI call diffs a copy of the rows on screen
 * against the new rows using DiffCallback, and the local list is swapped in only after the
 * recycler view has applied the updates. Rows are bound either in full or, when the diff supplies
 * a Change payload, by updating only the fields that differ. dataSource must be assigned before
 * onCreate runs, because onCreate ends with updateUI, which reads it.
 */
package app.quanonex.church.notifications.settings

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewNotificationSettingsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.Change

class NotificationSettingsViewImpl : DonkeyBaseActivity(),
                                     NotificationSettingsView,
                                     BetterRecyclerView.DataSource,
                                     BetterRecyclerView.Delegate {

    /**
     * The rows the recycler view currently holds; the row count, view type and binding methods all
     * read from this list rather than from dataSource, so they stay in step with the last applied
     * diff.
     */
    private val viewModels = mutableListOf<NotificationSettingViewModel>()

    private lateinit var binding: ViewNotificationSettingsBinding

    override lateinit var dataSource: NotificationSettingsView.DataSource
    override lateinit var delegate: NotificationSettingsView.Delegate

    /**
     * Read through to dataSource on every access, so it always reflects the current loading state.
     */
    private val isLoading: Boolean get() = dataSource.isLoading

    // ======================================== -
    //  Activity lifecycle
    // ======================================== -
    override fun onCreate() {
        super.onCreate()

        // binding is lateinit, so updateUI cannot be called before this line has run.
        binding = ViewNotificationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Update toolbar
        initialiseToolbar(
            iconRes = R.drawable.ic_arrow_back,
            title = getString(R.string.notifications)
        )

        // Setup swipe-to-refresh layout
        binding.notificationSettingsSwipeToRefreshLayout.setOnRefreshListener {
            delegate.onRefresh()
        }

        // Setup recycler view
        binding.notificationSettingsRecyclerView.showElevationWhenScrollViewIsBelowToolbar = true
        // The recycler view asks this activity for row counts, view types and holders, and reports
        // binding back through the delegate methods below.
        binding.notificationSettingsRecyclerView.dataSource = this
        binding.notificationSettingsRecyclerView.delegate = this

        // Force update
        updateUI(animated = false)
    }

    // ======================================== -
    //  Menu
    // ======================================== -
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's back arrow; the click is only forwarded and the super
        // call still runs, so the screen closes only if the delegate calls navigateBack.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    // ======================================== -
    //  NotificationSettingsView
    // ======================================== -
    override fun updateUI(animated: Boolean) {
        // Configure transition
        if (animated) {
            // The toolbar and recycler view are excluded, so the auto transition animates the
            // other views while row changes are left to the diff.
            val transition = ParallelAutoTransition()
            transition.excludeTarget(binding.toolbar.root, true)
            transition.excludeTarget(binding.notificationSettingsRecyclerView, true)
            beginDelayedTransition(transition = transition)
        }

        // Update swipe-to-refresh layout
        binding.notificationSettingsSwipeToRefreshLayout.update(isLoading)

        // Prepare new data to display
        val newViewModels = dataSource.viewModels()

        // Update recycler view data source
        binding.notificationSettingsRecyclerView.notifyDataSetChanged(
            callback = DiffCallback(viewModels.toList(), newViewModels),
        ) {
            // Update our own old data source after all updates
            viewModels.clear()
            // The diff was built from a viewModels.toList() copy, so clearing and refilling the
            // list here leaves the callback's old list intact.
            viewModels.addAll(newViewModels)
        }

        // Update activity indicator
        binding.notificationSettingsActivityIndicator.visibility =
                when {
                    // The indicator shows only while loading with no rows, for example on the
                    // first load; once rows exist the swipe-to-refresh layout is the only loading
                    // cue.
                    newViewModels.isNotEmpty() -> View.GONE
                    isLoading -> View.VISIBLE
                    else -> View.GONE
                }
    }

    /**
     * Closes the activity with the pop transition.
     */
    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    // ======================================== -
    //  Delegate
    // ======================================== -
    override fun onBackButtonClicked() {
        // Forwards the back action to the delegate, like the toolbar home button does.
        delegate.onBackButtonClicked()
    }

    // ======================================== -
    //  BetterRecyclerView.DataSource
    // ======================================== -
    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        // Counted from the local list so the count matches the state the diff has applied.
        return viewModels.size
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // The layout id is used as the view type; a position outside the list falls to the setting
        // row layout.
        return when (viewModels.getOrNull(position)) {
            is NotificationSettingSectionViewModel -> R.layout.row_notification_settings_section
            else -> R.layout.row_notification_setting
        }
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        return when (viewType) {
            // Maps the layout id chosen in viewTypeForRow back to its holder; every other type
            // gets a setting row holder.
            R.layout.row_notification_settings_section -> NotificationSettingSectionRowViewHolder(itemView)
            else -> NotificationSettingRowViewHolder(itemView = itemView)
        }
    }

    /**
     * Full bind: the toggle listener is cleared before updateWith and set again after, so any
     * callback fired while the row is filled does not reach the delegate.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        row: Int
    ) {
        // Get view model for this row. Early return if not found
        val viewModel = viewModels.getOrNull(row) ?: return

        // Handle types
        when (viewHolder) {
            is NotificationSettingRowViewHolder -> {
                // Clear on is enabled listener
                viewHolder.onIsEnabledListener = null

                // Update row
                when (viewModel) {
                    is GeneralNotificationSettingViewModel -> viewHolder.updateWith(viewModel)
                    is GroupNotificationSettingViewModel -> viewHolder.updateWith(viewModel)
                    is NotificationSettingSectionViewModel -> Unit
                }

                // Set on is enabled listener
                viewHolder.onIsEnabledListener = { isEnabled ->
                    delegate.onIsEnabledUpdated(
                        viewModel = viewModel,
                        isEnabled = isEnabled
                    )
                }
            }
            is NotificationSettingSectionRowViewHolder -> {
                // Only update if the view model is a NotificationSettingSectionViewModel
                when (viewModel) {
                    is NotificationSettingSectionViewModel -> viewHolder.updateWith(viewModel)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Partial bind: it returns without touching the row unless the first payload is a Change
     * holding two NotificationSettingViewModel values and the holder is not a section row.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        row: Int,
        payloads: List<Any>
    ) {
        // Early return conditions
        val change = payloads.firstOrNull() as? Change<*> ?: return
        // Only the first payload is used, even when several changes were merged for the same row.
        val oldViewModel = change.oldData as? NotificationSettingViewModel ?: return
        val newViewModel = change.newData as? NotificationSettingViewModel ?: return
        if (viewHolder is NotificationSettingSectionRowViewHolder) return

        // Apply partial updates based on the first payload item
        if (oldViewModel is GeneralNotificationSettingViewModel &&
            newViewModel is GeneralNotificationSettingViewModel) {

            if (viewHolder !is NotificationSettingRowViewHolder) return

            // Clear on is enabled listener
            viewHolder.onIsEnabledListener = null

            // Check if is enabled changed
            if (oldViewModel.isEnabled != newViewModel.isEnabled) {
                // Only the toggle state is refreshed, since that is the one field compared for
                // general settings.
                viewHolder.updateIsEnabled(isEnabled = newViewModel.isEnabled)
            }

            // Set on is enabled listener
            viewHolder.onIsEnabledListener = { isEnabled ->
                delegate.onIsEnabledUpdated(
                    viewModel = newViewModel,
                    isEnabled = isEnabled
                )
            }
        }

        // This check is separate from the one above, but a pair cannot match both, since each side
        // must be the same view model kind.
        if (oldViewModel is GroupNotificationSettingViewModel &&
            newViewModel is GroupNotificationSettingViewModel) {

            if (viewHolder !is NotificationSettingRowViewHolder) return

            // Clear on is enabled listener
            viewHolder.onIsEnabledListener = null

            // Check if image changed
            if (oldViewModel.group.image != newViewModel.group.image) {
                // Each field is updated only if it changed; for example, if only the group name
                // differs, updateTitle runs and the image and toggle are left as they are.
                viewHolder.updateImage(newViewModel)
            }

            // Check if name changed
            if (oldViewModel.group.name != newViewModel.group.name) {
                viewHolder.updateTitle(newViewModel)
            }

            // Check if is enabled changed
            if (oldViewModel.isEnabled != newViewModel.isEnabled) {
                // The listener set next captures newViewModel, so later toggles report the current
                // view model rather than the one from an earlier full bind.
                viewHolder.updateIsEnabled(isEnabled = newViewModel.isEnabled)
            }

            // Set on is enabled listener
            viewHolder.onIsEnabledListener = { isEnabled ->
                delegate.onIsEnabledUpdated(
                    viewModel = newViewModel,
                    isEnabled = isEnabled
                )
            }
        }
    }

    // ======================================== -
    //  DiffCallback class
    // ======================================== -
    class DiffCallback(private val oldItems: List<NotificationSettingViewModel>,
                       private val newItems: List<NotificationSettingViewModel>) :
            BetterDiffCallback<NotificationSettingViewModel>(oldList = oldItems, newList = newItems) {

        /**
         * Decides which rows are the same entry: sections match by type, general settings by type,
         * and groups by group._id. A section never matches a setting row. A group whose name
         * changes keeps its _id, so it is updated in place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Out-of-range positions are treated as different items.
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return false
            val newItem = newItems.getOrNull(newItemPosition) ?: return false

            return when {
                oldItem is NotificationSettingSectionViewModel && newItem is NotificationSettingSectionViewModel ->
                    (oldItem).type == (newItem).type
                oldItem is GeneralNotificationSettingViewModel && newItem is GeneralNotificationSettingViewModel ->
                    oldItem.type == newItem.type
                oldItem is GroupNotificationSettingViewModel && newItem is GroupNotificationSettingViewModel ->
                    oldItem.group._id == newItem.group._id
                else -> false
            }
        }

        /**
         * Uses the view models' equality; if both positions are out of range, both sides are null
         * and compare equal.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)

            return oldItem == newItem
        }

        /**
         * Builds the Change payload that the partial bind reads, but only for general or group
         * pairs that areItemsTheSame has already matched by kind.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return null
            val newItem = newItems.getOrNull(newItemPosition) ?: return null

            return if (oldItem is GeneralNotificationSettingViewModel && newItem is GeneralNotificationSettingViewModel) {
                Change(
                    oldData = oldItem,
                    newData = newItem
                )
            } else if (oldItem is GroupNotificationSettingViewModel && newItem is GroupNotificationSettingViewModel) {
                Change(
                    oldData = oldItem,
                    newData = newItem
                )
            } else {
                // Sections and mismatched pairs carry no payload, so they get no partial update.
                null
            }
        }
    }
}
