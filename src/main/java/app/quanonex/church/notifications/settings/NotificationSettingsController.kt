/*
 * Runs the notification settings screen. It builds a flat list of section headers and toggle rows
 * from the stored NotificationSettings and the user's groups, and the view reads that list through
 * DataSource. Toggle taps arrive through Delegate and become copied settings, which are shown at
 * once and then handed to the repository. onViewCreate shows any cached settings, starts a
 * background reload and may open the push permission page. Between onViewCreate and onViewDestroy
 * the controller observes the repository, so a failed save redraws the rows from the settings the
 * repository then holds.
 */
package app.quanonex.church.notifications.settings

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.toggle
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.NotificationSettings
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.NotificationSettingsRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class NotificationSettingsController(
    private val view: NotificationSettingsView,
    private val groupRepository: GroupRepository,
    private val notificationSettingsRepository: NotificationSettingsRepository,
    sessionRepository: SessionRepository,
) :
    DonkeyController(view, sessionRepository), NotificationSettingsView.DataSource,
    NotificationSettingsView.Delegate, NotificationSettingsRepository.Observer {

    //region Properties
    private var loading = false
    /**
     * Ordered rows the view renders; mapData replaces the whole list each time, so rows are never
     * edited in place.
     */
    private var currentViewModels: List<NotificationSettingViewModel> = emptyList()
    //endregion

    //region Init
    init {
        // Set in init, so the view can query and report to the controller before onViewCreate
        // runs.
        view.dataSource = this
        view.delegate = this
    }
    //endregion

    //region Internal functions
    private fun loadData() {
        setLoading(true)

        // Both loads start together on IO through async, and the block waits for both before
        // mapping.
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                val notificationSettingsDeferred = async { notificationSettingsRepository.loadNotificationSettings() }
                val groupsDeferred = async { groupRepository.loadGroupsIfAllowed() }

                // This result is never used; awaiting it only makes sure the group load has
                // finished before mapData reads groups back through getGroups.
                groupsDeferred.await()
                val notificationSettings = notificationSettingsDeferred.await()
                mapData(notificationSettings)
            } catch (exception: Exception) {
                // A failure in either load ends up here and skips mapData, so the previously
                // mapped rows stay on screen.
                onErrorOccurred(DonkeyError(exception))
            }

            // This runs after success and after a caught failure alike, so the loading flag is
            // always cleared.
            setLoading(false)
        }
    }

    private fun getGroups(): List<Group> =
        groupRepository.getMyGroupsWithoutMyChurch()

    private fun getNotificationSettings(): NotificationSettings? =
        notificationSettingsRepository.notificationSettings

    private fun mapData(notificationSettings: NotificationSettings) {
        // With the approval right the order is GENERAL header, REGISTERED_USERS (first),
        // GROUP_ACCESS_REQUESTS, LIKES (last), GROUPS header, then the group rows; without that
        // right GROUP_ACCESS_REQUESTS is marked first instead.
        currentViewModels = listOf(NotificationSettingSectionViewModel(NotificationSettingSectionType.GENERAL))

        if (sessionRepository.canApprovedOrDenyUsers) {
            currentViewModels += GeneralNotificationSettingViewModel(
                type = GeneralNotificationSettingType.REGISTERED_USERS,
                isEnabled = notificationSettings.isRegisteredUsersEnabled,
                isFirstInSection = true,
                isLastInSection = false,
            )
        }

        currentViewModels += listOf(
            GeneralNotificationSettingViewModel(
                type = GeneralNotificationSettingType.GROUP_ACCESS_REQUESTS,
                isEnabled = notificationSettings.isGroupMemberAccessRequestsEnabled,
                isFirstInSection = !sessionRepository.canApprovedOrDenyUsers,
                isLastInSection = false,
            ),
            GeneralNotificationSettingViewModel(
                type = GeneralNotificationSettingType.LIKES,
                isEnabled = notificationSettings.isLikesEnabled,
                isFirstInSection = false,
                isLastInSection = true,
            ),
            NotificationSettingSectionViewModel(NotificationSettingSectionType.GROUPS),
        )

        // A group row is enabled when its _id appears in enabledGroupIds; with three groups, index
        // 0 is first and index 2 is last, and with no groups only the GROUPS header is added.
        currentViewModels += getGroups().mapIndexed { index, group ->
            GroupNotificationSettingViewModel(
                group = group,
                isEnabled = notificationSettings.enabledGroupIds.any { it == group._id },
                isFirstInSection = index == 0,
                isLastInSection = index == getGroups().size - 1,
            )
        }
    }

    private fun navigateToPushPermissionPageIfNeeded() {
        // Returns early when the permission is granted; otherwise the permission page is shown
        // modally.
        if (view.hasPermission(AndroidPermission.POST_NOTIFICATIONS)) return

        view.navigateToAskOrEnablePushPermissionPage(transitionType = TransitionType.MODAL_PUSH)
    }

    private fun setLoading(value: Boolean) {
        loading = value
        view.notifyDataChanged()
    }

    /**
     * Rows are rebuilt and shown before the repository call, so a switch shows the tapped state
     * right away.
     */
    private fun updateNotificationSettings(notificationSettings: NotificationSettings) {
        mapData(notificationSettings)
        view.notifyDataChanged()
        notificationSettingsRepository.updateNotificationSettings(notificationSettings)
    }
    //endregion

    //region NotificationSettingsView data source functions
    override val isLoading: Boolean
        get() = loading

    override fun viewModels() = currentViewModels
    //endregion

    //region NotificationSettingsView delegate functions
    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onIsEnabledUpdated(viewModel: NotificationSettingViewModel, isEnabled: Boolean) {
        // Taps are ignored until settings exist, either cached or loaded.
        val notificationSettings = getNotificationSettings() ?: return

        // Section header rows, or any other view model type, reach else and return without saving
        // anything.
        val updatedNotificationSettings = when (viewModel) {
            is GeneralNotificationSettingViewModel -> {
                val generalNotificationSettingViewModel = viewModel
                when (generalNotificationSettingViewModel.type) {
                    GeneralNotificationSettingType.LIKES -> notificationSettings.copy(
                        isLikesEnabled = isEnabled
                    )

                    GeneralNotificationSettingType.REGISTERED_USERS -> notificationSettings.copy(
                        isRegisteredUsersEnabled = isEnabled
                    )

                    GeneralNotificationSettingType.GROUP_ACCESS_REQUESTS -> notificationSettings.copy(
                        isGroupMemberAccessRequestsEnabled = isEnabled
                    )
                }
            }

            is GroupNotificationSettingViewModel -> {
                val groupNotificationSettingViewModel = viewModel

                // Only enabledGroupIds changes for a group row: the tapped group's _id is passed
                // to toggle, and every other field is copied unchanged.
                notificationSettings.copy(
                    enabledGroupIds = notificationSettings.enabledGroupIds.toggle(groupNotificationSettingViewModel.group._id)
                )
            }

            else -> return
        }

        updateNotificationSettings(updatedNotificationSettings)
    }

    override fun onRefresh() {
        loadData()
    }
    //endregion

    //region NotificationSettingsRepository observer functions
    override fun onUpdateNotificationSettingsFailed() {
        // Rebuilds the rows from the repository's current settings, undoing the earlier optimistic
        // redraw only if those settings differ from it.
        val notificationSettings = getNotificationSettings() ?: return
        mapData(notificationSettings)
        view.notifyDataChanged()
    }
    //endregion

    //region ViewLifecycleObserver functions
    override fun onViewCreate() {
        super.onViewCreate()

        // Cached settings fill the list at once, so the screen is not empty while loadData
        // refreshes.
        getNotificationSettings()?.let {
            mapData(it)
            view.notifyDataChanged()
        }

        loadData()

        navigateToPushPermissionPageIfNeeded()

        // Registered as the last step of view creation; onViewDestroy removes it, which keeps
        // observation tied to the view's lifetime.
        notificationSettingsRepository.addObserver(this)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()

        notificationSettingsRepository.removeObserver(this)
    }
    //endregion
}
