/*
 * Drives the church member list screen as the view's data source and delegate, and as an observer
 * of the user repository. A load fetches approved and unapproved users at the same time, then
 * builds the full list view models and search-filtered copies of them; the view gets the filtered
 * copies whenever the search query is non-empty. Approve, deny and delete run in coroutines on the
 * main dispatcher. Deny and delete first publish a DeleteUserViewModel, refresh its balance flag
 * in a separate coroutine, and act only after the view confirms. The repository observer is added
 * in onViewAppear and removed in onViewDisappear, and each repository update rebuilds the models
 * and notifies the view.
 */
package app.quanonex.church.user.list

import android.content.res.Resources
import app.quanonex.church.api.ForbiddenException
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.UserRegisteredNotification
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.DeleteUserViewModel
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.user.name
import app.quanonex.church.user.unapprovedusers.UnapprovedUserListViewModel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class UserListController(
    private val view: UserListView,
    val userRepository: UserRepository,
    private val userDetailRepository: UserDetailRepository,
    private val notificationRepository: NotificationRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val church: Church,
    private val resources: Resources,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    UserListView.DataSource,
    UserListView.Delegate,
    UserRepository.Observer {

    /**
     * Null until a delete or deny starts; each start replaces it with a new model for that user,
     * and the view reads it through deleteUserViewModel().
     */
    private var deleteUserViewModel: DeleteUserViewModel? = null

    private var activeTab = UserListView.UserListTab.APPROVED
    /**
     * Starts true when the signed-in user may see members, so the first render shows loading
     * before loadUsersIfAllowed runs; otherwise it starts false, because no load will begin.
     */
    private var isLoading = canSeeUsers
    private var approvedUserListViewModels = listOf<ApprovedUserListViewModel>()
    /**
     * Filtered copies of the lists, rebuilt by filterUsers; they are returned instead of the full
     * lists only while the query is non-empty.
     */
    private var approvedUserListViewModelsSearchResults = listOf<ApprovedUserListViewModel>()
    private var unapprovedUserListViewModels = listOf<UnapprovedUserListViewModel>()
    private var unapprovedUserListViewModelsSearchResults = listOf<UnapprovedUserListViewModel>()
    /**
     * The default filter has an empty query, so hasSearchQuery is false and the full lists are
     * shown.
     */
    private var usersFilter = SearchQueryFilter()

    init {
        view.dataSource = this
        view.delegate = this
    }

    // private

    private val approvedUsers get() = userRepository.approvedUsers
    /**
     * With no signed-in user this is false, which blocks loading and searching.
     */
    private val canSeeUsers get() = signedInUser?.canSeeChurchMembers ?: false
    /**
     * A refresh that already holds users keeps search enabled, while a first load with no users
     * disables it until loading ends.
     */
    private val canSearch get() = canSeeUsers && (!isLoading || hasUsers)
    private val hasSearchQuery get() = usersFilter.query.isNotEmpty()
    /**
     * Decides whether onSignedInUserUpdated and onViewResume start a new load.
     */
    private val hasUsers get() = !approvedUsers.isEmpty() || !unapprovedUsers.isEmpty()
    private val signedInUser get() = sessionRepository.signedInUser
    private val unapprovedUsers get() = userRepository.unapprovedUsers

    private fun approveChurchMember(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.Main) {
            try {
                userRepository.approveUser(user.id)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun deleteUser(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.Main) {
            deleteUserViewModel = DeleteUserViewModel(
                name = user.name,
                church = church,
            )
            view.notifyDataChanged()
            // The balance lookup runs in its own coroutine, so the confirmation can appear at
            // once; the copy made later clears isLoading and fills in hasBalance.
            updateViewModelWithHasBalance(user.id)
            // If the confirmation returns false, nothing is sent to the repository.
            if (!view.confirmDeleteUser()) return@launchWithSupervisorScope
            try {
                userRepository.deleteUser(user.id)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    /**
     * Works like deleteUser, but the model is marked isDenying and a confirmed action calls
     * denyUser.
     */
    private fun denyChurchMemberIfConfirmed(user: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.Main) {
            deleteUserViewModel = DeleteUserViewModel(
                isDenying = true,
                name = user.name,
                church = church,
            )
            view.notifyDataChanged()
            updateViewModelWithHasBalance(user.id)
            if (!view.confirmDeleteUser()) return@launchWithSupervisorScope
            try {
                userRepository.denyUser(user.id)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private suspend fun filterUsers() {
        // The block runs in the calling coroutine and resumes before it returns, so filtering
        // happens right away on the caller's thread, with no switch to another thread.
        suspendCoroutine<Unit> { continuation ->
            approvedUserListViewModelsSearchResults =
                ApprovedUserListViewModel.build(
                    approvedUsers = usersFilter
                        .applyTo(approvedUsers),
                    resources = resources,
                    signedInUserId = signedInUser?._id,
                    searchQuery = usersFilter.query
                )
            // Unapproved results are built from the same filter and query, but without resources
            // or the signed-in user id.
            unapprovedUserListViewModelsSearchResults =
                UnapprovedUserListViewModel.build(
                    unapprovedUsers = usersFilter
                        .applyTo(unapprovedUsers),
                    searchQuery = usersFilter.query
                )
            continuation.resume(Unit)
        }
    }

    private fun loadUsersIfAllowed() {
        // Returns without touching isLoading, so a user who may not see members never gets a
        // loading state.
        if (!canSeeUsers) return
        setLoading(true)
        launchWithSupervisorScope(Dispatchers.Main) {
            try {
                // Both requests start before either is awaited, so they run at the same time; the
                // results are later read from repository properties, not from these deferred
                // values.
                val approvedUsersDeferred = async { userRepository.getApprovedUsers() }
                val unapprovedUsersDeferred = async { userRepository.getUnapprovedUsersIfAllowed() }
                approvedUsersDeferred.await()
                unapprovedUsersDeferred.await()
                // Resets the detail repository's fetched users and groups to empty after each
                // successful load, before the models are rebuilt.
                userDetailRepository.fetchedUsers = setOf()
                userDetailRepository.groupsByUserId = mapOf()
                mapUserListViewModels()
            } catch (e: Exception) {
                // A ForbiddenException is not reported as an error.
                if (e !is ForbiddenException) onErrorOccurred(DonkeyError(e))
            }
            // Runs after success and after a caught Exception alike, so loading ends in both
            // cases.
            setLoading(false)
        }
    }

    /**
     * Rebuilds the full models from current repository data, with approved users grouped by
     * alphabetic key, then reapplies the current filter so an active query still holds after a
     * reload.
     */
    private suspend fun mapUserListViewModels() {
        approvedUserListViewModels =
            ApprovedUserListViewModel.build(
                usersByAlphabeticKey = userRepository
                    .mapByAlphabeticKey(approvedUsers),
                signedInUserId = signedInUser?._id
            )
        unapprovedUserListViewModels =
            UnapprovedUserListViewModel.build(
                unapprovedUsers = unapprovedUsers
            )
        filterUsers()
    }

    private fun mapUserListViewModelsAndNotifyDataChanged() {
        launchWithSupervisorScope(Dispatchers.Main) {
            mapUserListViewModels()
            view.notifyDataChanged()
        }
    }

    private fun updateViewModelWithHasBalance(userId: String) {
        launchWithSupervisorScope(Dispatchers.Main) {
            // If hasBalance fails, only isLoading is cleared and the balance flag stays as it was;
            // if no model is set, the result stays null.
            deleteUserViewModel = try {
                val hasBalance = userRepository.hasBalance(userId)
                deleteUserViewModel?.copy(
                    isLoading = false,
                    hasBalance = hasBalance
                )
            } catch (e: Exception) {
                deleteUserViewModel?.copy(isLoading = false)
            }
            view.notifyDataChanged()
        }
    }

    // DataSource

    override fun activeTab() = activeTab

    /**
     * For example, with the query "an" the filtered results are returned, and with an empty query
     * the full grouped list is returned.
     */
    override fun approvedUserListViewModels(): List<ApprovedUserListViewModel> =
        if (hasSearchQuery) approvedUserListViewModelsSearchResults
        else approvedUserListViewModels

    override fun canApproveOrDenyUsers() = sessionRepository.canApprovedOrDenyUsers

    override fun canDeleteUser(user: MinimalUser) = userRepository.canDeleteUser(user.id)

    override fun canSearch() = canSearch

    override fun canSeeUsers() = canSeeUsers

    override fun deleteUserViewModel() = deleteUserViewModel

    override fun denomination() = church.denomination

    override fun isLoading() = isLoading

    override fun unapprovedUserListViewModels(): List<UnapprovedUserListViewModel> =
        if (hasSearchQuery) unapprovedUserListViewModelsSearchResults
        else unapprovedUserListViewModels

    override fun usersFilter() = usersFilter

    // Delegate

    override fun onApproveUserButtonClicked(user: MinimalUser) {
        approveChurchMember(user)
    }

    override fun onDeleteUserButtonClicked(user: MinimalUser) = deleteUser(user)

    override fun onDenyUserButtonClicked(user: MinimalUser) {
        denyChurchMemberIfConfirmed(user)
    }

    override fun onRefreshUsers() = loadUsersIfAllowed()

    /**
     * Only the search results are rebuilt here; the full lists are left alone, so clearing the
     * query restores them without a reload.
     */
    override fun onSearchQueryChanged(query: String) {
        launchWithSupervisorScope(Dispatchers.Main) {
            usersFilter = SearchQueryFilter(query)
            filterUsers()
            view.notifyDataChanged()
        }
    }

    override fun onSignedInUserUpdated(user: SignedInUser) {
        super.onSignedInUserUpdated(user)
        // Loads only when no users are held, for example when a sign-in update grants permission
        // after an empty first attempt.
        if (!hasUsers) loadUsersIfAllowed()
    }

    override fun onTabSelected(userListTab: UserListView.UserListTab) {
        activeTab = userListTab
        // Opening the unapproved tab cancels the user-registration push notifications and marks
        // the matching in-app notifications as read.
        if (userListTab == UserListView.UserListTab.UNAPPROVED) {
            userRepository
                .getUserRegisteredPushNotificationIds()
                .forEach { view.cancelPushNotification(it) }
            notificationRepository.markUnreadUserRegisteredNotificationsAsRead()
        }
        view.notifyDataChanged()
    }

    override fun onUserProfileButtonClicked() {
        view.navigateToUserProfilePage()
    }

    override fun onUserSelected(user: MinimalUser) = navigateToUserDetailPage(user)

    // Observer

    override fun onUsersUpdated() = mapUserListViewModelsAndNotifyDataChanged()

    override fun onViewAppear() {
        super.onViewAppear()

        userRepository.addObserver(this)

        (deepLinkRepository.deepLink as? UserRegisteredNotification)?.let {
            // A user-registered deep link switches to the unapproved tab and is set to null, so it
            // is handled only once.
            activeTab = UserListView.UserListTab.UNAPPROVED
            deepLinkRepository.deepLink = null
            notificationRepository.markUnreadUserRegisteredNotificationsAsRead()
            view.notifyDataChanged()
        }

        // Unlike onViewResume, this loads on every appear, whether or not users are already held.
        loadUsersIfAllowed()
    }

    override fun onViewDisappear() {
        super.onViewDisappear()

        userRepository.removeObserver(this)
    }

    override fun onViewResume() {
        super.onViewResume()
        // Notifies the view even when no load starts, so it redraws from current state.
        if (!hasUsers) loadUsersIfAllowed()
        view.notifyDataChanged()
    }

    // private (navigation)

    private fun navigateToUserDetailPage(user: MinimalUser) {
        // Sibling users come from the list the view currently shows, so during a search only
        // matching users are included; filterIsInstance drops rows that are not
        // ApprovedUserViewModel.
        val users =
            when (activeTab) {
                UserListView.UserListTab.APPROVED ->
                    approvedUserListViewModels()
                        .filterIsInstance<ApprovedUserViewModel>()
                        .map { it.user }
                // Unapproved users get no sibling list, and the detail page is opened with canDeleteUserIfAllowed
                // false.
                UserListView.UserListTab.UNAPPROVED -> listOf()
            }
        // Set before navigating so the detail page has the sibling list available when it opens.
        userDetailRepository.users = users
        view.navigateToUserDetailPage(
            parameters = UserDetailParameters(
                minimalUser = user,
                canDeleteUserIfAllowed = activeTab == UserListView.UserListTab.APPROVED
            ),
            transitionType = TransitionType.PUSH
        )
    }

    // private (UI)

    private fun setLoading(value: Boolean) {
        // Each change notifies the view at once, so the loading indicator and canSearch update
        // together.
        isLoading = value
        view.notifyDataChanged()
    }
}
