/*
 * MainController drives the main tabbed screen and routes the app into it from deep links and push
 * notifications. It makes itself the view's data source and delegate, and it keeps the active tab
 * in DeepLinkRepository rather than in a local field, so the tab is state shared with other users
 * of that repository. Lifecycle callbacks start background loads in IO coroutines: groups,
 * unapproved users, giving info, unread notifications, statistics and app info. Observer callbacks
 * then ask the view to redraw. The observer calls come in pairs: the app-info observer is added in
 * onViewCreate and removed in onViewDestroy, and the user, group and deep-link observers are added
 * in onViewResume and removed in onViewPause.
 */
package app.quanonex.church.main

import android.net.Uri
import app.quanonex.church.appupdate.AppUpdateController
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.donkey.getMyChurchGroup
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.Give
import app.quanonex.church.deeplink.PostsPlacedInGroupNotification
import app.quanonex.church.deeplink.ShareDiscoverGroups
import app.quanonex.church.deeplink.ShareGroup
import app.quanonex.church.deeplink.SharePost
import app.quanonex.church.deeplink.UserAccessDeniedToGroupNotification
import app.quanonex.church.deeplink.UserAccessGrantedToGroupNotification
import app.quanonex.church.deeplink.UserAddedToGroupNotification
import app.quanonex.church.deeplink.UserRegisteredNotification
import app.quanonex.church.deeplink.UserRequestedAccessToGroupNotification
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.getGivingUrl
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isProfileCreated
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.PushNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserApprovedNotificationPayload
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.AppInfoRepository
import app.quanonex.church.repository.AppInfoRepository.AppStatus
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.GroupRepository.GroupAction
import app.quanonex.church.repository.NotificationSettingsRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.statistics.StatisticsRepository
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

/**
 * Screen controller for MainView; most of its state is read through getters, so each read reflects
 * the repositories' current values rather than a cached copy.
 */
class MainController(
    private val view: MainView,
    private val church: Church,
    private val appInfoRepository: AppInfoRepository,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val givingRepository: GivingRepository,
    private val notificationRepository: NotificationRepository,
    private val notificationSettingsRepository: NotificationSettingsRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val statisticsRepository: StatisticsRepository,
    sessionRepository: SessionRepository,
): DonkeyController(view, sessionRepository), MainView.DataSource, MainView.Delegate, UserRepository.Observer, GroupRepository.Observer, AppInfoRepository.Observer, DeepLinkRepository.Observer {
    /**
     * Captured once at construction; onViewResume instead rereads view.parameters on each resume.
     */
    private val parameters: MainParameters? = view.parameters
    /**
     * Holds a message that is shown once in onViewCreate and then cleared, so a later onViewCreate
     * on the same controller does not show it again.
     */
    private var informationMessageType: InformationMessageType? = null

    /**
     * Stored in DeepLinkRepository, so a tab set here is visible to anything else reading that
     * repository, and it stays null until setActiveTab runs.
     */
    private val activeTab: MainView.Tab?
        get() = deepLinkRepository.activeTab
    private val canApproveOrDenyUsers: Boolean
        get() = sessionRepository.canApprovedOrDenyUsers
    /**
     * Excludes the My Church group; loadGroupsIfNeeded treats an empty result as "no groups loaded
     * yet".
     */
    private val groups: List<Group>
        get() = groupRepository.getMyGroupsWithoutMyChurch()
    /**
     * False for users without approve or deny rights, even if the repository holds unapproved
     * users.
     */
    private val hasUnapprovedUsers: Boolean
        get() = canApproveOrDenyUsers && userRepository.unapprovedUsers.isNotEmpty()
    private val hasUnreadPosts: Boolean
        get() {
            // A missing My Church group counts as zero unread posts, so the badge stays off.
            val myChurchGroup = groupRepository.getMyGroupsWithMyChurch().getMyChurchGroup()
            return (myChurchGroup?.numberOfUnreadPosts ?: 0) > 0
        }
    private val signedInUser: SignedInUser?
        get() = sessionRepository.signedInUser
    private val isLoadingGroups: Boolean
        get() = groupRepository.isLoadingGroups

    /**
     * Wiring the data source and delegate before any tab logic means the view can query this
     * controller as soon as construction ends.
     */
    init {
        informationMessageType = parameters?.informationMessageType
        view.dataSource = this
        view.delegate = this

        // Falls back to MY_CHURCH when there are no parameters or they carry no tab.
        val initialTab = parameters?.activeTab ?: MainView.Tab.MY_CHURCH
        setActiveTab(initialTab)

        // The notification flags override the tab set just above, and a registered-user
        // notification also leaves a deep link for later handling.
        if (view.isFromUserRegisteredNotification) {
            deepLinkRepository.activeTab = MainView.Tab.CHURCH_MEMBER_LIST
            deepLinkRepository.deepLink = UserRegisteredNotification
        } else if (view.isFromApprovedNotification) {
            deepLinkRepository.activeTab = MainView.Tab.MY_CHURCH
            // Clearing the selection makes the My Church tab open without a specific group chosen.
            groupRepository.selectedMyChurchGroupId = null
        }
    }

    private fun getAppInfo() {
        launchWithSupervisorScope(Dispatchers.IO) {
            appInfoRepository.getAppInfo()
        }
    }

    /**
     * Returns the view's URI unchanged, not the lowercased copy, and only when the lowercased text
     * contains the pattern; with no deep link URI, it returns null at once.
     */
    private fun givingDeepLinkUri(): Uri? {
        val pattern = "${getGivingUrl(church)}/app.example.church"
        val deepLinkUri = view.deepLinkUri
        val deepLinkUrl = deepLinkUri?.toString()?.lowercase(Locale.ROOT) ?: return null
        return deepLinkUri?.takeIf { deepLinkUrl.contains(pattern) }
    }

    private fun loadGivingInfoIfNeeded() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The tab check runs inside the coroutine, so it sees the tab as it is when the job
            // starts, not when it was launched.
            if (activeTab != MainView.Tab.GIVING) return@launchWithSupervisorScope
            try {
                // The loaded PDF is handed straight to the view through the callback; an exception
                // from the load is caught inside the coroutine, so the launched job ends without
                // rethrowing it.
                givingRepository.loadGivingInfo(this) { pdf ->
                    view.pdfUri(pdf)
                }
            } catch (error: Exception) {
            }
        }
    }

    private fun loadGroupsIfAllowedAndMarkNotificationsAsReadIfNeeded() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Runs in sequence within one coroutine: failed notifications are only marked read
            // after the group load call returns.
            groupRepository.loadGroupsIfAllowed()
            notificationRepository.markFailedNotificationsAsRead()
        }
    }

    private fun loadUnapprovedUsersIfCanApproveOrDeny() {
        launchWithSupervisorScope(Dispatchers.IO) {
            if (!canApproveOrDenyUsers) return@launchWithSupervisorScope
            try {
                userRepository.getUnapprovedUsersIfAllowed()
            } catch (error: Exception) {
            }
        }
    }

    private fun refreshSignedInUserAndLoadGroups() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Refreshing the user first means the following group load runs against the updated
            // session, for example one that an approval has just changed.
            sessionRepository.refreshSignedInUser()
            groupRepository.loadGroupsIfAllowed()
        }
    }

    private fun sendDeviceStatistics() {
        launchWithSupervisorScope(Dispatchers.IO) {
            statisticsRepository.sendDeviceStatisticsIfPossible()
        }
    }

    private fun tryUpdateDeviceToken() {
        launchWithSupervisorScope(Dispatchers.IO) {
            sessionRepository.tryUpdateDeviceToken()
        }
    }

    /**
     * A sticky subscriber, so an event posted before registration is still delivered.
     */
    @Subscribe(sticky = true)
    fun onPushNotificationReceiver(notification: PushNotificationPayload) {
        // Removing the sticky event first stops the same payload from being delivered again when a
        // subscriber registers later.
        EventBus.getDefault().removeStickyEvent(notification)
        when (notification) {
            is UserApprovedNotificationPayload -> refreshSignedInUserAndLoadGroups()
            is UserAddedToGroupNotificationPayload,
            is UserAccessGrantedToGroupNotificationPayload,
            is PostPlacedInGroupNotificationPayload -> loadGroupsIfAllowedAndMarkNotificationsAsReadIfNeeded()
            else -> Unit
        }
    }

    private fun handleGivingDeepLinkIfNeeded() {
        // Does nothing unless the current deep link matches the giving pattern.
        val deepLinkUri = givingDeepLinkUri() ?: return
        // The parameter is null when the URI has no fundraiserId, and Give then receives null.
        val fundraiserId = deepLinkUri.getQueryParameter("fundraiserId")
        deepLinkRepository.deepLink = Give(fundraiserId)
        setActiveTab(MainView.Tab.GIVING)
    }

    private fun handleTimelineDeepLinkIfNeeded() {
        // Notification payloads on the view or parameters are turned into a deep link first, so
        // the dispatch below sees them.
        mapNotificationPayloadsToDeepLink()

        when (val deepLink = deepLinkRepository.deepLink) {
            is UserRequestedAccessToGroupNotification -> {
                navigateToGroupDetailPage(deepLink.payload.groupId, deepLink.group)
            }
            is UserAddedToGroupNotification, is UserAccessGrantedToGroupNotification -> {
                setActiveTab(MainView.Tab.MY_CHURCH)
            }
            is UserAccessDeniedToGroupNotification -> {
                setActiveTab(MainView.Tab.MY_CHURCH)
                groupRepository.selectedMyChurchGroupId = null
            }
            is PostsPlacedInGroupNotification -> {
                setActiveTab(MainView.Tab.MY_CHURCH)
                groupRepository.selectedMyChurchGroupId = deepLink.groupId
            }
            is ShareDiscoverGroups -> {
                setActiveTab(MainView.Tab.DISCOVER)
            }
            is ShareGroup -> {
                // An approved member who is already on My Church stays put; everyone else gets the
                // group detail page.
                if (activeTab != MainView.Tab.MY_CHURCH || !deepLink.group.isApprovedMember()) {
                    navigateToGroupDetailPage(deepLink.group._id, deepLink.group, startWebBookmark = true)
                }
            }
            is SharePost -> {
                // Non-members get the group detail page with the post id passed along; members
                // open the post directly.
                if (!deepLink.group.isApprovedMember()) {
                    navigateToGroupDetailPage(deepLink.group._id, deepLink.group, deepLink.postId)
                } else {
                    navigateToPostDetailPage(deepLink.group, deepLink.postId)
                }
            }
            else -> Unit
        }
    }

    /**
     * An exhaustive when over MainView.Tab, so adding a tab value forces a new branch here;
     * DISCOVER is gated by the user-profile flag.
     */
    private fun isFeatureEnabledForTab(tab: MainView.Tab) = when (tab) {
        MainView.Tab.MY_CHURCH -> church.isMyChurchEnabled
        MainView.Tab.CALENDAR -> church.isCalendarEnabled
        MainView.Tab.GIVING -> church.isGivingEnabled
        MainView.Tab.CHURCH_MEMBER_LIST -> church.isUserListEnabled
        MainView.Tab.DISCOVER -> church.isUserProfileEnabled
    }

    private fun loadGroupsIfNeeded() {
        // Starts a load only when no groups are cached and none is in flight; otherwise it just
        // redraws. For example, with 0 groups and isLoadingGroups false it loads, and with 0
        // groups and isLoadingGroups true it only notifies.
        if (groups.isEmpty() && !isLoadingGroups) {
            loadGroupsIfAllowedAndMarkNotificationsAsReadIfNeeded()
        } else {
            view.notifyDataChanged()
        }
    }

    private fun mapNotificationPayloadsToDeepLink() {
        val postsPlacedInGroupId = parameters?.postPlacedInGroupId
        val userAddedToGroupNotificationPayload = view.userAddedToGroupNotificationPayload
        val userAccessGrantedToGroupNotificationPayload = view.userAccessGrantedToGroupNotificationPayload
        val userAccessDeniedToGroupNotificationPayload = view.userAccessDeniedToGroupNotificationPayload

        // The first non-null source wins in the order listed, so postPlacedInGroupId beats all
        // payloads. If none is set, the existing deep link is kept.
        deepLinkRepository.deepLink = when {
            postsPlacedInGroupId != null -> PostsPlacedInGroupNotification(postsPlacedInGroupId)
            userAddedToGroupNotificationPayload != null -> UserAddedToGroupNotification(userAddedToGroupNotificationPayload)
            userAccessGrantedToGroupNotificationPayload != null -> UserAccessGrantedToGroupNotification(userAccessGrantedToGroupNotificationPayload)
            userAccessDeniedToGroupNotificationPayload != null -> UserAccessDeniedToGroupNotification
            else -> deepLinkRepository.deepLink
        }
    }

    private fun navigateToGroupDetailPage(groupId: String, group: Group?, postId: String? = null, startWebBookmark: Boolean = false) {
        // startWebBookmark is passed through as canGoToGroupOnTimeline.
        view.navigateToGroupDetailPage(GroupDetailParameters(group, groupId, postId = postId, canGoToGroupOnTimeline = startWebBookmark), TransitionType.NONE)
    }

    private fun navigateToPostDetailPage(group: Group, postId: String) {
        view.navigateToPostDetailPage(
            PostDetailParameters(
                group,
                postId = postId,
                closePageTransitionType = TransitionType.NONE,
            ),
            TransitionType.NONE
        )
    }

    private fun navigateToPushPermissionPageIfNeeded() {
        // Nothing to ask when the notification permission is already granted.
        if (view.hasPermission(AndroidPermission.POST_NOTIFICATIONS)) return
        // onApplicationEnteredForeground increments the counter before calling this, so a counter
        // starting at 0 first qualifies on the third foreground.
        if (notificationSettingsRepository.canAskOrEnablePushPermission && appInfoRepository.numberOfMainActivityForegrounds >= 3) {
            view.navigateToAskOrEnablePushPermissionPage(transitionType = TransitionType.NONE)
        }
    }

    private fun navigateToUpdateAppPageIfNeeded(status: AppStatus) {
        // Only these three statuses open the update page; any other status is ignored.
        if (arrayOf(
                AppStatus.APP_UPDATE_AVAILABLE,
                AppStatus.APP_UPDATE_REQUIRED,
                AppStatus.OS_UPDATE_REQUIRED,
            ).contains(status)
        ) {
            // The lambda configures the controller of the new page, and the cast requires it to be
            // an AppUpdateController.
            view.navigateToUpdateAppPage {
                (it as AppUpdateController).appStatus = status
            }
        }
    }

    private fun setActiveTab(value: MainView.Tab) {
        deepLinkRepository.activeTab = value
    }

    // MainView.DataSource
    override fun activeTab() = activeTab ?: MainView.Tab.MY_CHURCH
    override fun church() = church
    override fun hasUnapprovedUsers() = hasUnapprovedUsers
    override fun hasUnreadPosts() = hasUnreadPosts
    override fun isTabEnabled(tab: MainView.Tab) = isFeatureEnabledForTab(tab)

    // AppInfoRepository.Observer
    override fun onAppStatusUpdated(appStatus: AppStatus) {
        navigateToUpdateAppPageIfNeeded(appStatus)
    }

    // DeepLinkRepository.Observer
    override fun onTabChanged(tab: MainView.Tab) {
        view.notifyDataChanged()
    }

    // DonkeyController
    override fun onApplicationEnteredForeground() {
        super.onApplicationEnteredForeground()
        // Incremented before the push-permission check below, so this foreground counts toward the
        // threshold of 3.
        appInfoRepository.numberOfMainActivityForegrounds++
        loadGroupsIfAllowedAndMarkNotificationsAsReadIfNeeded()
        loadUnapprovedUsersIfCanApproveOrDeny()
        loadGivingInfoIfNeeded()
        notificationRepository.loadUnreadNotifications()
        sendDeviceStatistics()
        getAppInfo()

        val givingDeepLinkUri = givingDeepLinkUri()
        // The permission page is skipped while a deep link or giving link is pending, so it does
        // not cover the page those links lead to.
        val canNavigateToPushPermissionPage = deepLinkRepository.deepLink == null && givingDeepLinkUri == null
        if (canNavigateToPushPermissionPage) navigateToPushPermissionPageIfNeeded()
    }

    override fun onInternetConnectionChanged(isConnected: Boolean) {
        super.onInternetConnectionChanged(isConnected)
        loadGroupsIfNeeded()
    }

    override fun onSignedInUserUpdated(user: SignedInUser) {
        super.onSignedInUserUpdated(user)
        loadGroupsIfNeeded()
    }

    override fun onViewCreate() {
        super.onViewCreate()

        // Without a signed-in user it leaves for the welcome page and skips everything below,
        // including adding the app-info observer.
        if (signedInUser == null) {
            view.navigateToWelcomePage()
            return
        }

        tryUpdateDeviceToken()

        // Resets the count of open group detail views each time this screen is created.
        groupRepository.numberOfOpenGroupDetailViews = 0
        // Paired with the removal in onViewDestroy.
        appInfoRepository.addObserver(this)

        val signedInUser = signedInUser
        // An incomplete profile sends the user to profile creation before any message or deep link
        // is handled.
        if (signedInUser != null && !signedInUser.isProfileCreated()) {
            view.navigateToCreateProfilePage()
            return
        }

        informationMessageType?.let {
            view.notifyInformationMessage(it)
            informationMessageType = null
        }

        // Deep-link handling runs last, after the sign-in and profile checks have passed.
        handleTimelineDeepLinkIfNeeded()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        appInfoRepository.removeObserver(this)
    }

    override fun onViewPause() {
        // Removes the three observers that onViewResume adds, so no callbacks reach a paused view.
        super.onViewPause()
        userRepository.removeObserver(this)
        groupRepository.removeObserver(this)
        deepLinkRepository.removeObserver(this)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val savedState = savedState.bundle
        // A missing key and a stored null both give null, and MY_CHURCH is used below. A value
        // that cannot be parsed is logged and rethrown.
        val activeTab = if (savedState.containsKey("activeTab")) {
            savedState.getString("activeTab", null)?.let {
                try {
                    getMoshi()
                        .adapter(MainView.Tab::class.java)
                        .fromJson(it)
                } catch (error: Exception) {
                    error.printStackTrace()
                    throw error
                }
            }
        } else {
            null
        }
        // The restored tab replaces whatever the init block set.
        setActiveTab(activeTab ?: MainView.Tab.MY_CHURCH)
    }

    override fun onViewResume() {
        super.onViewResume()
        // With no signed-in user, resume does nothing; onViewCreate has already redirected.
        if (signedInUser == null) return

        // Reapplied on every resume, so a tab in the parameters overrides one the user picked or
        // one that was restored.
        view.parameters?.activeTab?.let {
            setActiveTab(it)
        }

        // Observers are added after the tab is set, so only later repository changes trigger
        // onTabChanged and the other callbacks.
        userRepository.addObserver(this)
        groupRepository.addObserver(this)
        deepLinkRepository.addObserver(this)

        loadGroupsIfNeeded()
        // A matching giving link switches to the GIVING tab before the redraw below.
        handleGivingDeepLinkIfNeeded()
        view.notifyDataChanged()
    }

    override fun onViewSave(state: BetterBundle) {
        // Stores the tab as Moshi JSON so that onViewRestore can parse it with the same adapter.
        super.onViewSave(state)
        val activeTab = activeTab
        val savedState = state.bundle

        if (activeTab == null) {
            // Removing the key when no tab is set makes restore fall back to MY_CHURCH.
            savedState.remove("activeTab")
        } else {
            savedState.putString(
                "activeTab",
                getMoshi()
                    .adapter(MainView.Tab::class.java)
                    .toJson(activeTab)
            )
        }
    }

    // MainView.Delegate
    override fun onTabSelected(tab: MainView.Tab) {
        // Redraws directly as well as through onTabChanged, which only fires while the deep-link
        // observer is registered.
        setActiveTab(tab)
        view.notifyDataChanged()
    }

    // UserRepository.Observer
    override fun onUsersUpdated() {
        // Any user change, such as the unapproved list, may change the badge, so the whole view is
        // redrawn.
        view.notifyDataChanged()
    }

    // GroupRepository.Observer
    override fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupAction) {
        // The old and new lists and the action are not examined; any group change triggers a full
        // redraw.
        view.notifyDataChanged()
    }

}
