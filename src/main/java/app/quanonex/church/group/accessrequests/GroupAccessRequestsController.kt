/*
 * Drives the group access-requests screen. In init it registers itself as the view's data source
 * and delegate, then serves a flat row list built from the repository's groups with access
 * requests. It listens for repository updates only between resume and pause, and rebuilds the rows
 * on each update. Refresh, grant and deny run as supervised coroutines on the IO dispatcher, and
 * any exception goes to onErrorOccurred rather than escaping. Pending access-request push
 * notifications are cancelled when the screen is created and again when it is destroyed.
 */
package app.quanonex.church.group.accessrequests

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.detail.UserDetailParameters
import kotlinx.coroutines.Dispatchers

class GroupAccessRequestsController(
    private val view: GroupAccessRequestsView,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    GroupAccessRequestsView.DataSource,
    GroupAccessRequestsView.Delegate,
    GroupRepository.Observer {

    /*-------------------------------------------------------
                        Properties
     *-------------------------------------------------------*/

    override var isLoading = false
        /**
         * Every assignment, even to the same value, makes the view reload, so toggling this flag
         * is also how a finished refresh shows its new rows.
         */
        private set(value) {
            field = value
            view.notifyDataChanged()
        }
    private var groupAccessRequestsViewModels = listOf<GroupAccessRequestsViewModel>()

    init {
        view.dataSource = this
        view.delegate = this
    }

    /*-------------------------------------------------------
                        Methods
     *-------------------------------------------------------*/

    // Public

    override fun groupAccessRequestViewModels(): List<GroupAccessRequestsViewModel> {
        return groupAccessRequestsViewModels
    }

    /**
     * The argument is not read; the rows are rebuilt from the repository's current
     * groupsWithAccessRequests.
     */
    override fun onGroupsWithAccessRequestsUpdated(groupsWithAccessRequests: List<GroupWithAccessRequests>) {
        groupAccessRequestsViewModels = mapViewModels()
        view.notifyDataChanged()
    }

    override fun onRefresh() {
        getGroupAccessRequests()
    }

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onSettingsButtonClicked() {
        view.navigateToNotificationSettingsPage()
    }

    override fun onDenyButtonClicked(groupAccessRequestViewModel: GroupAccessRequestViewModel) {
        denyAccessIfConfirmed(groupAccessRequestViewModel)
    }

    override fun onGrantAccessButtonClicked(groupAccessRequestViewModel: GroupAccessRequestViewModel) {
        grantAccess(groupAccessRequestViewModel)
    }

    override fun onMemberClicked(user: MinimalUser) {
        view.navigateToUserDetailPage(
            parameters = UserDetailParameters(minimalUser = user),
            transitionType = TransitionType.PUSH,
        )
    }

    override fun onViewCreate() {
        super.onViewCreate()

        // Builds rows from whatever the repository already holds, so the first draw needs no
        // fetch.
        groupAccessRequestsViewModels = mapViewModels()
        view.notifyDataChanged()

        cancelPushNotifications()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()

        cancelPushNotifications()
    }

    override fun onViewResume() {
        super.onViewResume()
        // Paired with removal in onViewPause, so updates that arrive while paused are not applied
        // until the next update or refresh.
        groupRepository.addObserver(this)
    }

    override fun onViewPause() {
        super.onViewPause()
        groupRepository.removeObserver(this)
    }


    // Private

    private fun mapViewModels(): List<GroupAccessRequestsViewModel> {
        // Each group becomes one name row (its section header) followed by its request rows; a
        // group with two requests gives three rows. A group with no requests still gives its name
        // row.
        return groupRepository.groupsWithAccessRequests.map { (groupId, groupName, accessRequests) ->
            val nameViewModels = listOf<GroupAccessRequestsViewModel>(GroupNameViewModel(groupId = groupId, title = groupName))
            // With one request, index 0 equals size minus 1, so that row is both first and last in
            // its section.
            nameViewModels + accessRequests.mapIndexed { index, accessRequest ->
                GroupAccessRequestViewModel(
                    groupId = groupId,
                    member = accessRequest,
                    isFirstInSection = index == 0,
                    isLastInSection = index == accessRequests.size - 1,
                )
            }
        }.flatten()
    }

    /**
     * Asks the view to cancel each push notification id the repository currently lists for access
     * requests; it is called on create and on destroy.
     */
    private fun cancelPushNotifications() {
        groupRepository.groupAccessRequestsPushNotificationIds.forEach { pushNotificationId ->
            view.cancelPushNotification(pushNotificationId)
        }
    }

    private fun getGroupAccessRequests() {
        // Set before launching so the view shows loading at once. The reset after the try runs on
        // success and on failure alike, because the catch swallows the exception.
        isLoading = true
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                groupRepository.getAccessRequests()
                // No notify here: the isLoading reset below triggers the reload that shows these
                // rows.
                groupAccessRequestsViewModels = mapViewModels()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            isLoading = false
        }
    }

    private fun grantAccess(model: GroupAccessRequestViewModel) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // The local rows are not changed here; a new list arrives through
                // onGroupsWithAccessRequestsUpdated or a refresh.
                groupRepository.grantAccess(
                    id = model.groupId,
                    userId = model.member.id,
                )
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun denyAccessIfConfirmed(model: GroupAccessRequestViewModel) {
        launchWithSupervisorScope(Dispatchers.IO) {
            val (id, member) = model
            // Suspends inside the IO coroutine until the user answers the confirmation, which
            // shows the member's names.
            val confirmed = view.confirmDenyAccess(
                firstName = member.firstName,
                lastName = member.lastName,
            )
            // Declining ends the coroutine without any repository call or error.
            if (!confirmed) return@launchWithSupervisorScope
            try {
                groupRepository.denyAccess(id, member.id)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }
}
