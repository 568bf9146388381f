/*
 * Runs the notification center screen and keeps a cached list of view models that the view reads
 * back through the data-source methods. Unapproved users, group access requests and notifications
 * are loaded in parallel, then the repository state is remapped into that list and the view is
 * told to redraw. Clicks are routed first by view-model kind and then by notification type to
 * navigation calls. Between onViewCreate and onViewDestroy it observes GroupRepository and passes
 * access-request updates on to the notification repository.
 */
package app.quanonex.church.notifications.center

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class NotificationCenterController(
    private val view: NotificationCenterView,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val notificationRepository: NotificationRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), NotificationCenterView.DataSource,
    NotificationCenterView.Delegate, GroupRepository.Observer {

    // Stored properties

    private var isLoading = false
    /**
     * Cached result of mapNotifications; it is kept as is whenever mapping cannot run, so the view
     * never drops back to an empty list.
     */
    private var notificationViewModels = emptyList<NotificationViewModel>()

    // Initialization

    init {
        // Wired in init so the view can query and call back before any lifecycle method runs.
        view.dataSource = this
        view.delegate = this
    }

    // Private methods

    private fun loadAndSetupNotifications() = launchWithSupervisorScope(Dispatchers.Main) {
        // Cached repository data is shown first. For example, if notifications are already held
        // from an earlier visit, the list appears at once and the loading state is set to false.
        notificationViewModels = mapNotifications()
        setLoading(notificationViewModels.isEmpty())
        try {
            // The three loads run concurrently on Main. Each helper catches its own exceptions, so
            // one failure does not stop the others.
            val unapprovedUsersResult = async { loadUnapprovedUsersIfNeeded() }
            val groupAccessRequestsResult = async { loadGroupAccessRequests() }
            val notificationsResult = async { loadNotifications(from = null, isForceRefresh = true) }

            // All three are awaited before remapping, so the list is rebuilt once from the
            // combined state.
            unapprovedUsersResult.await()
            groupAccessRequestsResult.await()
            notificationsResult.await()

            notificationViewModels = mapNotifications()
        } catch (e: Exception) {
            e.printStackTrace()
            onErrorOccurred(DonkeyError(e))
        }
        // Loading is cleared whether or not the try block failed.
        setLoading(false)
    }

    /**
     * Failures are only logged, and the group access section keeps whatever the repository already
     * held.
     */
    private suspend fun loadGroupAccessRequests() {
        try {
            groupRepository.getAccessRequests()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadMoreNotifications() = launchWithSupervisorScope(Dispatchers.Main) {
        // The repository's nextFrom cursor selects the next page, and mapNotifications reads it
        // again to build the list.
        val from = notificationRepository.nextFrom
        loadNotifications(from, isForceRefresh = false)
        notificationViewModels = mapNotifications()
        view.notifyDataChanged()
    }

    /**
     * Errors go to onErrorOccurred rather than being rethrown, so callers always go on to remap
     * and redraw.
     */
    private suspend fun loadNotifications(from: String?, isForceRefresh: Boolean) {
        try {
            notificationRepository.loadNotificationsIfPossible(from, isForceRefresh)
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
        }
    }

    private suspend fun loadUnapprovedUsersIfNeeded() {
        // Users without approve or deny rights skip the request entirely.
        if (!sessionRepository.canApprovedOrDenyUsers) return
        try {
            userRepository.getUnapprovedUsersIfAllowed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Remaps on resume to pick up repository changes made while this screen was not visible.
     */
    override fun onViewResume() = super.onViewResume().also {
        launchWithSupervisorScope(Dispatchers.Main) {
            notificationViewModels = mapNotifications()
            view.notifyDataChanged()
        }
    }

    private suspend fun mapNotifications(): List<NotificationViewModel> {
        // With no notifications or no signed-in user the previous list is returned. Unapproved
        // users and group requests alone never produce a new list.
        if (notificationRepository.notifications.isEmpty()) return notificationViewModels
        val signedInUser = sessionRepository.signedInUser ?: return notificationViewModels

        return NotificationViewModelBuilder.build(
            unapprovedUsers = userRepository.unapprovedUsers,
            groupsWithAccessRequests = groupRepository.groupsWithAccessRequests,
            notifications = notificationRepository.notifications,
            nextFrom = notificationRepository.nextFrom,
            signedInUserId = signedInUser._id,
        )
    }

    /**
     * Every change of loading state triggers a redraw.
     */
    private fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }

    // Implementation of NotificationCenterView.DataSource

    override fun isLoading(): Boolean = isLoading

    override fun notificationViewModels(): List<NotificationViewModel> = notificationViewModels

    // Implementation of NotificationCenterView.Delegate

    override fun onBackButtonClicked() {
        // Notifications are marked read before the matching system push notifications are
        // cancelled and the page closes.
        notificationRepository.markNotificationAsReadFromNotificationCenter()

        val pushNotificationIds = userRepository.getPushNotificationIds()
        // Ids from the user, group and notification repositories are combined so that every
        // related push notification is cancelled.
        val groupAndUserPushNotificationIds = groupRepository.groupAccessRequestsPushNotificationIds + pushNotificationIds
        (notificationRepository.getPushNotificationIds() + groupAndUserPushNotificationIds).forEach {
            view.cancelPushNotification(it.toInt())
        }

        view.navigateBack()
    }

    override fun onLoadMore() {
        loadMoreNotifications()
    }

    /**
     * The two request view models open fixed pages. Only default notifications look at their type.
     */
    override fun onNotificationClicked(notificationViewModel: NotificationViewModel) {
        when (notificationViewModel) {
            is AppAccessRequestsNotificationViewModel -> {
                view.navigateToUnapprovedUsersPage()
            }
            is GroupAccessRequestsNotificationViewModel -> {
                view.navigateToGroupAccessRequestsPage()
            }
            is DefaultNotificationViewModel -> {
                val notification = notificationViewModel.notification

                // Navigate to page
                val parameters = when (notification.type) {
                    // Group-membership types open the group detail page and return early, so they
                    // never reach the post-detail navigation below.
                    NotificationType.USER_ADDED_TO_GROUP,
                    NotificationType.USER_REQUESTED_ACCESS_TO_GROUP,
                    NotificationType.USER_ACCESS_DENIED_TO_GROUP,
                    NotificationType.USER_ACCESS_GRANTED_TO_GROUP -> {
                        // A missing group or id silently ignores the click. The same holds for
                        // each required field in the branches below.
                        val group = notification.group ?: return
                        val groupId = group.id ?: return
                        view.navigateToGroupDetailPage(
                            GroupDetailParameters(
                                groupId = groupId,
                                image = group.image,
                                closePageTransitionType = TransitionType.POP,
                            ),
                            TransitionType.PUSH,
                        )
                        return
                    }
                    NotificationType.POST_PLACED_IN_GROUP,
                    NotificationType.POST_LIKED -> {
                        val group = notification.group ?: return
                        val groupId = group.id ?: return
                        val post = notification.post ?: return
                        val postId = post.id ?: return
                        PostDetailParameters(
                            groupId = groupId,
                            postId = postId,
                        )
                    }
                    // Opens the post with comments shown; commentId may be null, in which case
                    // only the post is targeted.
                    NotificationType.COMMENT_ON_POST -> {
                        val group = notification.group ?: return
                        val groupId = group.id ?: return
                        val post = notification.post ?: return
                        val postId = post.id ?: return
                        val commentId = notification.commentId
                        PostDetailParameters(
                            groupId = groupId,
                            postId = postId,
                            commentId = commentId,
                            showComments = true,
                        )
                    }
                    // This is the only branch that marks a single notification read on click, and
                    // it opens the first post of the home group.
                    NotificationType.USER_APPROVED -> {
                        val homeGroupId = notification.homeGroupId ?: return
                        val postIdOfFirstPostInHomeGroup = notification.postIdOfFirstPostInHomeGroup ?: return
                        notificationRepository.markNotificationAsReadIfNeeded(notification)
                        PostDetailParameters(
                            groupId = homeGroupId,
                            postId = postIdOfFirstPostInHomeGroup,
                        )
                    }
                    else -> return
                }
                // Reached only by the post-related types, which each produced a
                // PostDetailParameters.
                view.navigateToPostDetailPage(parameters, TransitionType.PUSH)
            }
        }
    }

    override fun onRefreshNotification() {
        loadAndSetupNotifications()
    }

    override fun onSettingsButtonClicked() {
        view.navigateToNotificationSettingsPage()
    }

    // Lifecycle

    override fun onViewCreate() {
        super.onViewCreate()
        // Paired with removeObserver in onViewDestroy so the repository does not keep calling back
        // into a destroyed screen.
        groupRepository.addObserver(this)
        loadAndSetupNotifications()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        groupRepository.removeObserver(this)
    }

    // Implementation of GroupRepository.Observer

    override fun onGroupsWithAccessRequestsUpdated(groupsWithAccessRequests: List<GroupWithAccessRequests>) {
        // Only the repository is updated here; the view models are rebuilt on the next load,
        // resume or page.
        notificationRepository.updateGroupAccessRequestNotifications(groupsWithAccessRequests)
    }

    // Connectivity

    override fun onInternetConnectionChanged(isOnline: Boolean) {
        super.onInternetConnectionChanged(isOnline)
        // On reconnect the next page is fetched from nextFrom, not a full forced reload.
        if (isOnline) {
            loadMoreNotifications()
        }
    }
}
