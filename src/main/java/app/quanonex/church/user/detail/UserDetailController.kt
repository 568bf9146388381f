package app.quanonex.church.user.detail

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.name
import app.quanonex.church.reportugc.ReportUGCController
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.DeleteUserViewModel
import app.quanonex.church.user.MinimalUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * This [DonkeyController] manages the user detail page. The user details and groups of a selected user are
 * loaded in the background when they have not been loaded yet.
 */
class UserDetailController(

    /**
     * The view that is managed.
     */
    private val view: UserDetailView,

    /**
     * The repository that provides data for this class.
     */
    internal val userDetailRepository: UserDetailRepository,

    /**
     * The repository that provides data for this class.
     */
    internal val userRepository: UserRepository,

    /**
     * The repository that provides data for this class.
     */
    private val groupRepository: GroupRepository,

    /**
     * The current church.
     */
    private val church: Church,

    sessionRepository: SessionRepository

): DonkeyController(view, sessionRepository), UserDetailView.DataSource, UserDetailView.Delegate {

    //region PROPERTY

    /**
     * The view model that is used for deleting the user if needed.
     */
    private var deleteUserViewModel: DeleteUserViewModel? = null

    /**
     * Determines whether current user is deleting user or not.
     */
    private var isDeletingUser = false

    /**
     * The view model that is selected in the view.
     */
    private var selectedViewModel: UserDetailViewModel? = null

    /**
     * Gets the signed in user.
     */
    private val signedInUser: SignedInUser? get() = sessionRepository.signedInUser

    // INITIALIZER PROPERTIES

    private var parameters: UserDetailParameters? = view.parameters
        set(value) {
            field = value
            userId = field?.userId
            minimalUser = field?.minimalUser
            // Assigning parameters through this setter keeps the derived user ID, minimal user and
            // close transition in step with it, so restoring saved state also refreshes them.
            closePageTransactionType = field?.closePageTransitionType
        }
    private var userId: String? = parameters?.userId
    private var minimalUser: MinimalUser? = parameters?.minimalUser
    private var closePageTransactionType: TransitionType? = parameters?.closePageTransitionType
    /**
     * Missing parameters or a missing flag allow deleting, subject to the repository check.
     */
    private var canDeleteUserIfAllowed: Boolean = parameters?.canDeleteUserIfAllowed ?: true
    private var viewModels: List<UserDetailViewModel> = emptyList()
    //endregion

    //region INIT

    init {
        // Start listening to events
        view.dataSource = this
        view.delegate = this
    }
    //endregion

    //region PRIVATE

    /**
     * Blocks the user.
     */
    private fun blockUser() = launchWithSupervisorScope(Dispatchers.IO) {
        val viewModel = selectedViewModel ?: return@launchWithSupervisorScope
        val user = viewModel.user ?: return@launchWithSupervisorScope

        // Ask to confirm
        val isConfirmed = view.confirmBlockUser(user)
        if (!isConfirmed) return@launchWithSupervisorScope

        // Block user
        try {
            // Same pattern as deleteUser: back is blocked during the request and unblocked only if
            // it fails.
            setDeletingUser(true)
            // Blocking is carried out with the same delete call as deleting; only the confirmation
            // differs.
            userRepository.deleteUser(user._id)
            view.navigateBack()
        } catch (error: Exception) {
            onErrorOccurred(DonkeyError(error))
            setDeletingUser(false)
        }
    }

    /**
     * Deletes the user.
     */
    private fun deleteUser() = launchWithSupervisorScope(Dispatchers.IO) {
        val viewModel = selectedViewModel ?: return@launchWithSupervisorScope
        val user = viewModel.user ?: return@launchWithSupervisorScope

        // Setup the delete user view model
        deleteUserViewModel = DeleteUserViewModel(
            name = user.name,
            church = church
        )
        view.notifyDataChanged()

        // Reload the balance
        updateViewModelWithHasBalance(user._id)

        // Ask for confirmation
        val isConfirmed = view.confirmDeleteUser()
        // On cancel the delete view model stays set; the deleting flag was never raised.
        if (!isConfirmed) return@launchWithSupervisorScope

        // Delete user
        setDeletingUser(true)
        try {
            userRepository.deleteUser(user._id)
            view.navigateBack()
        } catch (error: Exception) {
            onErrorOccurred(DonkeyError(error))
            // Lowered only on failure, so the user can navigate away or retry.
            setDeletingUser(false)
        }
    }

    /**
     * Loads the given user details if needed.
     *
     * @param viewModel The view model for which the user and groups must be loaded.
     */
    private fun loadUserAndGroupsIfNeeded(viewModel: UserDetailViewModel) {
        // An already loaded user is not fetched again; the check runs before launching, so no
        // coroutine is started.
        if (viewModel.user != null) return
        launchWithSupervisorScope(Dispatchers.IO) {
            // Load user
            var updatedViewModel: UserDetailViewModel = viewModel
            try {
                // User and groups are fetched in parallel. If either fails, the catch below
                // handles it and neither result is used.
                val userDeferred = async { userRepository.getUser(viewModel.userId) }
                val groupsDeferred = async { userDetailRepository.loadGroups(viewModel.userId) }
                // Wait for results
                val user = userDeferred.await()
                val groups = groupsDeferred.await()
                updatedViewModel = user.toUserDetaiLViewModel(groups)

                // Add user to list of fetched users
                userDetailRepository.fetchedUsers = userDetailRepository.fetchedUsers + user
            } catch (error: Exception) {
                // Only the loading flag is cleared, keeping the earlier data, so the view stops
                // showing progress after an error.
                updatedViewModel = viewModel.copy(isLoading = false)
                onErrorOccurred(DonkeyError(error))
            } finally {
                // Runs on success and failure alike, so the view is always told that loading
                // ended.
                updateViewModels(updatedViewModel)
            }
        }
    }

    /**
     * Navigates back if possible.
     */
    private fun navigateBackIfPossible() {
        // Back is ignored while a delete or block request is running.
        if (isDeletingUser) return
        view.navigateBack()
    }

    /**
     * Navigates to the group detail page for the given group.
     *
     * @param group The group for which the group detail page must be opened.
     */
    private fun navigateToGroupDetailsPageIfPossible(group: Group) {
        // Does nothing while any group detail page is already open, so repeated taps open at most
        // one.
        if (groupRepository.numberOfOpenGroupDetailViews > 0) return
        // Looks in the user's own groups first, then all groups. If neither has it, the page gets
        // a null group and must load it by groupId.
        val groupToOpen = groupRepository.myGroupsWithoutMyChurch.firstOrNull { it._id == group._id } ?:
        groupRepository.allGroups.firstOrNull { it._id == group._id }

        // Navigate to page
        view.navigateToGroupDetailPage(
            parameters = GroupDetailParameters(
                group = groupToOpen,
                groupId = group._id
            ),
            transitionType = TransitionType.MODAL_PUSH
        )
    }

    /**
     * Navigates to the report UGC page.
     */
    private fun navigateToReportUGCPage() {
        view.navigateToReportUGCPage { controller ->
            (controller as ReportUGCController).userId = selectedViewModel?.userId
        }
    }

    /**
     * Sets the deleting user flag.
     *
     * @param value Whether the user is being deleted or not.
     */
    private fun setDeletingUser(value: Boolean) {
        isDeletingUser = value
        view.notifyDataChanged()
    }

    /**
     * Updates the view models with the given selected view model.
     *
     * @param selectedViewModel The new selected view model.
     */
    internal fun updateViewModels(selectedViewModel: UserDetailViewModel) {
        // Replaces the entry with the same user ID; if no entry matches, the list stays unchanged.
        viewModels.indexOfFirst { it.userId == selectedViewModel.userId }
            .takeIf { it != -1 }?.let { index ->
                viewModels = viewModels.replaceElement(index, selectedViewModel)
            }
        // The selection may have moved to another user while this one loaded, so it is only
        // replaced when the IDs still match.
        if (this.selectedViewModel?.userId == selectedViewModel.userId) {
            this.selectedViewModel = selectedViewModel
        }

        // Post change
        view.notifyDataChanged()
    }
    //endregion

    //region DELETE USER DELEGATE

    /**
     * Updates the given delete user view model with the has balance.
     *
     * @param userId The ID of the user for updating the view model.
     */
    private fun updateViewModelWithHasBalance(userId: String) = launchWithSupervisorScope(Dispatchers.IO) {
        // Check if user has balance
        val viewModel = try {
            val hasBalance = userRepository.hasBalance(userId)
            // Null if no delete view model exists, which leaves it null below.
            deleteUserViewModel?.copy(
                isLoading = false,
                hasBalance = hasBalance
            )
        } catch (error: Exception) {
            // On failure only the loading flag is cleared; hasBalance keeps its previous value.
            deleteUserViewModel?.copy(
                isLoading = false
            )
        }
        deleteUserViewModel = viewModel

        // Update view
        view.notifyDataChanged()
    }
    //endregion

    //region USER DETAIL VIEW DELEGATE

    /**
     * Returns whether the logged in user can delete the selected user.
     *
     * @return Whether user can be deleted or not.
     */
    override fun canDeleteUser(): Boolean {
        // Both the flag from the parameters and the repository's check for the selected user must
        // allow it; a missing flag defaults to true.
        return canDeleteUserIfAllowed && selectedViewModel?.userId?.let { userRepository.canDeleteUser(it) } == true
    }

    /**
     * Returns whether the logged in user can report the selected user.
     *
     * @return Whether user can be reported or not.
     */
    override fun canReportUser(): Boolean {
        // False when no user is signed in.
        return signedInUser?.canReportUGC == true
    }

    /**
     * Returns the delete user view model that must be used in the user detail view.
     *
     * @return The delete user view model to use. If null then the view displays nothing.
     */
    override fun deleteUserViewModel(): DeleteUserViewModel? {
        return deleteUserViewModel
    }

    /**
     * Returns whether the logged in user is deleting the user.
     *
     * @return Whether a user is being deleted or not.
     */
    override fun isDeletingUser(): Boolean {
        return isDeletingUser
    }

    /**
     * Returns whether the user detail page is currently displayed as a modal.
     *
     * @return Whether the user detail page is close with an animation for dismissing modals.
     */
    override fun isDisplayedModal(): Boolean {
        // The page counts as modal exactly when its close transition is MODAL_POP.
        return closePageTransactionType == TransitionType.MODAL_POP
    }

    /**
     * Event that is called when the back button is clicked by the user.
     */
    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    /**
     * Event that is called when the block user button is clicked by the user.
     */
    override fun onBlockUserButtonClicked() {
        blockUser()
    }

    /**
     * Event that is called when the delete user button is clicked by the user.
     */
    override fun onDeleteUserButtonClicked() {
        deleteUser()
    }

    /**
     * Event that is called when the logged in user has selected a group for further details.
     *
     * @param group The group whose details need to be displayed.
     */
    override fun onGroupSelected(group: Group) {
        navigateToGroupDetailsPageIfPossible(group)
    }

    /**
     * Event that is called when the report user button is clicked by the user.
     */
    override fun onReportUserButtonClicked() {
        navigateToReportUGCPage()
    }

    /**
     * Event that is called when the logged in user has selected a user and corresponding user details need to be displayed.
     *
     * @param viewModel The view model of the user whose detail card needs to be loaded.
     */
    override fun onUserSelected(viewModel: UserDetailViewModel) {
        // Equal view models are skipped, so selecting the same user again starts no load.
        if (selectedViewModel == viewModel) return

        // Set new selected view model
        selectedViewModel = viewModel

        // Load the user details
        loadUserAndGroupsIfNeeded(viewModel)
    }
    //endregion

    //region VIEW DELEGATE

    /**
     * Event that is posted when the view is attached to the view controller.
     */
    override fun onViewCreate() {
        super.onViewCreate()

        // Make sure that user id is given
        val userId = userId ?: minimalUser?.id ?: return

        // Set the user details
        viewModels = userDetailRepository.users.map { minimalUser ->
            // Use the already fetched user and groups if available
                val user = userDetailRepository.fetchedUsers.firstOrNull { it._id == minimalUser.id }
                val groups = userDetailRepository.groupsByUserId[minimalUser.id]
                minimalUser.toUserDetaiLViewModel(user, groups)
            }
        // Null when the requested user is not among the repository users; the fallback below only
        // applies if the list is empty.
        selectedViewModel = viewModels.firstOrNull { it.userId == userId }

        // If there are no view models, create one from the parameters
        if (viewModels.isEmpty()) {
            // Used only when the repository holds no users, so the page can still show the one
            // user from the parameters.
            parameters?.toUserDetailViewModel()?.let {
                viewModels = listOf(it)
                selectedViewModel = it
            }
        }


        // Notify change
        view.notifyDataChanged()

        // Load the user details
        selectedViewModel?.let {
            // Runs after the first notify so the view shows cached or minimal data while the full
            // user loads.
            loadUserAndGroupsIfNeeded(it)
        }
    }

    /**
     * Event that is posted when the view is permenantly removed from the view controller.
     */
    override fun onViewDestroy() {
        super.onViewDestroy()
        // Clears the shared user and group cache, so a later page starts from fresh data.
        userDetailRepository.reset()
    }

    /**
     * Restores the properties for the view controller from the given saved state.
     *
     * @param savedState The dictionary with key value pairs that node to be restored.
     */
    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Goes through the parameters setter, so userId, minimalUser and closePageTransactionType
        // are replaced as well; a missing or mistyped entry clears them to null.
        this.parameters = savedState.get(key = "parameters", default = null as? UserDetailParameters)
    }

    /**
     * Event that is called when the view associated with the controller is visible to the user.
     */
    override fun onViewResume() {
        super.onViewResume()

        // If selected view model is null, we have a critical failure
        if (selectedViewModel == null) {
            view.navigateBack()
        }
    }

    /**
     * Adds the properties for the view controller to the saved state.
     *
     * @param state The dictionary with key value pairs that need to be saved of the view controller.
     */
    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state["parameters"] = parameters
    }
    //endregion

    //region VIEW DATA SOURCE

    /**
     * Event that gets called when the currently selected view model is requested.
     *
     * @return The view model that is currently selected.
     */
    override fun selectedViewModel(): UserDetailViewModel? = selectedViewModel

    /**
     * Event that gets called when the user details view models are requested.
     *
     * @return The view models of the past and upcoming user details.
     */
    override fun viewModels(): List<UserDetailViewModel> = viewModels
    //endregion
}
