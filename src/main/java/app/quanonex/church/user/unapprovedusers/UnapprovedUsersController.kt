/*
 * Drives the screen that lists users awaiting approval. The view pulls its state through the
 * DataSource methods whenever notifyDataChanged is called, and sends taps through the Delegate
 * methods. Repository calls run in supervisor-scoped IO coroutines, and any exception goes to
 * onErrorOccurred as a DonkeyError. The list is rebuilt from the repository's cached
 * unapprovedUsers on create, after a refresh, and on observer updates, which arrive only between
 * resume and pause.
 */
package app.quanonex.church.user.unapprovedusers

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.DeleteUserViewModel
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.user.name
import kotlinx.coroutines.Dispatchers

class UnapprovedUsersController(
    private val view: UnapprovedUsersView,
    private val userRepository: UserRepository,
    private val church: Church,
    sessionRepository: SessionRepository,
) :
    DonkeyController(view, sessionRepository),
    UnapprovedUsersView.DataSource,
    UnapprovedUsersView.Delegate,
    UserRepository.Observer {
    /**
     * Set when a deny starts and never cleared afterwards; it is null until the first deny.
     */
    private var deleteUserViewModel: DeleteUserViewModel? = null

    private var isLoading = false

    private var unapprovedUserListViewModels: List<UnapprovedUserListViewModel> = emptyList()

    /**
     * Runs at construction so the view can call back into this controller from the start.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Does not rebuild the list itself; the shown rows change only when setupViewModels runs, for
     * example from onUsersUpdated.
     */
    private fun approveUser(userId: String) = launchWithSupervisorScope(Dispatchers.IO) {
        try {
            userRepository.approveUser(userId)
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
    }

    private fun denyUserIfConfirmed(user: MinimalUser) = launchWithSupervisorScope(Dispatchers.IO) {
        // Starts loading, without a balance, so the view has something to render at once; the real
        // balance is filled in by updateViewModelWithHasBalance.
        deleteUserViewModel = DeleteUserViewModel(
            isDenying = true,
            name = user.name,
            church = church,
        )

        view.notifyDataChanged()

        // Launches a separate coroutine without waiting for it, so the confirmation below can show
        // while the balance is still being fetched.
        updateViewModelWithHasBalance(user.id)

        // The denial goes ahead only on a true answer; declining leaves the user untouched and
        // keeps this view model in place.
        if (view.confirmDenyUser()) {
            try {
                userRepository.denyUser(user.id)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    /**
     * Loading is set before the coroutine starts and cleared after the try/catch, so a failed
     * fetch still ends the loading state; on failure setupViewModels is skipped and the old list
     * stays.
     */
    private fun getUsers() {
        setLoading(true)
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                userRepository.getUnapprovedUsersIfAllowed()
                setupViewModels()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            setLoading(false)
        }
    }

    private fun updateViewModelWithHasBalance(userId: String) =
        launchWithSupervisorScope(Dispatchers.IO) {
            // On failure the balance flag is left as it was, so the dialog still leaves its
            // loading state.
            deleteUserViewModel = try {
                val hasBalance = userRepository.hasBalance(userId)
                // The safe calls keep the field null if no view model exists when the balance
                // returns.
                deleteUserViewModel?.copy(isLoading = false, hasBalance = hasBalance)
            } catch (e: Exception) {
                deleteUserViewModel?.copy(isLoading = false)
            }

            view.notifyDataChanged()
        }

    /**
     * Cancels each notification id the repository reports as registered; runs on both create and
     * destroy.
     */
    private fun cancelPushNotifications() {
        userRepository.getUserRegisteredPushNotificationIds().forEach {
            view.cancelPushNotification(it)
        }
    }

    private fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }

    private fun setupViewModels() {
        // Reads the cached list without fetching, so this is cheap enough to call on every update.
        val unapprovedUsers = userRepository.unapprovedUsers
        unapprovedUserListViewModels = UnapprovedUserListViewModel.build(unapprovedUsers)
        view.notifyDataChanged()
    }

    override fun deleteUserViewModel() = deleteUserViewModel

    override fun isLoading() = isLoading

    override fun unapprovedUserViewModels() = unapprovedUserListViewModels

    override fun onApproveUserClicked(user: MinimalUser) {
        approveUser(user.id)
    }

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onDenyUserClicked(user: MinimalUser) {
        denyUserIfConfirmed(user)
    }

    override fun onUserClicked(user: MinimalUser) {
        view.navigateToUserDetailPage(
            UserDetailParameters(user),
            TransitionType.PUSH,
        )
    }

    override fun onRefreshUsers() {
        getUsers()
    }

    override fun onSettingsButtonClicked() {
        view.navigateToNotificationSettingsPage()
    }

    override fun onUsersUpdated() {
        setupViewModels()
    }

    /**
     * Shows whatever is cached at once; a fresh fetch happens only through onRefreshUsers.
     */
    override fun onViewCreate() {
        super.onViewCreate()
        setupViewModels()
        cancelPushNotifications()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        cancelPushNotifications()
    }

    /**
     * Paired with onViewResume, so onUsersUpdated arrives only while the view is resumed.
     */
    override fun onViewPause() {
        super.onViewPause()
        userRepository.removeObserver(this)
    }

    override fun onViewResume() {
        super.onViewResume()
        userRepository.addObserver(this)
    }
}
