/*
 * Shows the users waiting for approval and passes the row, refresh, menu and back actions to the
 * delegate. The delegate answers through the UnapprovedUsersView methods here. updateUI redraws
 * the whole screen from what the data source reports: the loading state, the row view models and,
 * when there is one, the view model for the deny sheet. confirmDenyUser suspends the caller's
 * coroutine until the deny sheet is answered, so a denial waits for the user's choice. dataSource
 * and delegate must be assigned before onCreate runs, because it reads both.
 */
package app.quanonex.church.user.unapprovedusers

import android.view.Menu
import android.view.MenuItem
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ActivityUnapprovedUsersBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.user.DeleteUserSheet
import kotlin.coroutines.suspendCoroutine

/**
 * Screen with the users who registered and wait for approval; each row can be approved or denied,
 * a denial is confirmed in the delete-user sheet. Opened from the notification center.
 */
class UnapprovedUsersActivity : DonkeyBaseActivity(), UnapprovedUsersView {

    private lateinit var binding: ActivityUnapprovedUsersBinding
    /**
     * Created on first use, so the sheet is only built once a denial is asked for or updateUI has
     * a delete view model for it; the same sheet then serves every later denial.
     */
    private val denyUserSheet by lazy { DeleteUserSheet(this) }

    /**
     * Both are lateinit and read in onCreate and updateUI, so using the screen before they are
     * assigned throws.
     */
    override lateinit var dataSource: UnapprovedUsersView.DataSource
    override lateinit var delegate: UnapprovedUsersView.Delegate

    // UnapprovedUsersView

    override suspend fun confirmDenyUser() = suspendCoroutine<Boolean> { continuation ->
        onUiThread { denyUserSheet.showAndWaitForConfirmation(continuation) }
    }

    override fun navigateBack() = finish(PopActivityTransition)

    override fun navigateToNotificationSettingsPage() =
        startActivity(NotificationSettingsViewImpl::class, transition = PushActivityTransition)

    // DonkeyBaseActivity

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    override fun onCreate() {
        super.onCreate()

        binding = ActivityUnapprovedUsersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.add_church_members))

        binding.unapprovedUsersSwipeToRefreshLayout.setOnRefreshListener { delegate.onRefreshUsers() }
        binding.unapprovedUsersRecyclerView.showElevationWhenScrollViewIsBelowToolbar = true
        // Each row callback hands its argument straight to the delegate; the screen keeps no user
        // state of its own.
        binding.unapprovedUsersRecyclerView.onUserClicked = { delegate.onUserClicked(it) }
        binding.unapprovedUsersRecyclerView.onApproveUserClicked = { delegate.onApproveUserClicked(it) }
        binding.unapprovedUsersRecyclerView.onDenyUserClicked = { delegate.onDenyUserClicked(it) }

        // Draws whatever the data source already holds, without animation, before any fetch has
        // answered.
        updateUI(false)
        // The controller starts from the users it already holds; the list is fetched anew on open.
        binding.unapprovedUsersSwipeToRefreshLayout.isRefreshing = true
        delegate.onRefreshUsers()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_notification_settings, menu)
        return true
    }

    /**
     * Home and the settings item are handled here and reported as consumed with true; any other
     * item goes to the superclass, and its answer is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.notificationSettingsMenuItem -> delegate.onSettingsButtonClicked()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun updateUI(animated: Boolean) {
        val isLoading = dataSource.isLoading()
        val viewModels = dataSource.unapprovedUserViewModels()

        binding.unapprovedUsersSwipeToRefreshLayout.update(isLoading)
        binding.unapprovedUsersRecyclerView.notifyDataChanged(viewModels, null)
        // The empty state shows only when loading is over and there are no rows: while loading
        // with 0 rows, only the refresh spinner shows.
        binding.unapprovedUsersEmptyStateContainer.isVisible = !isLoading && viewModels.isEmpty()
        // The sheet is updated only when a delete view model exists; a null leaves the sheet as it
        // was.
        dataSource.deleteUserViewModel()?.let { denyUserSheet.updateWith(it) }
    }
}
