/*
 * Runs the push-permission screen. It answers the view's mode query from the notification settings
 * repository, handles continue and back, and decides where the user goes on leaving. Continue
 * either requests the notifications permission or opens the app settings page. A denial is
 * recorded in the repository before leaving. Each way out goes through navigateBack. That method
 * returns to the main page with a cleared task when the parameters asked for it, and otherwise
 * pops the screen. The return page is kept across state saves in the saved bundle.
 */
package app.quanonex.church.notifications.askorenablepushpermission

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Page
import app.quanonex.church.repository.NotificationSettingsRepository
import app.quanonex.church.repository.SessionRepository

class AskOrEnablePushPermissionController(
    private val view: AskOrEnablePushPermissionView,
    private val notificationSettingsRepository: NotificationSettingsRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    AskOrEnablePushPermissionView.DataSource,
    AskOrEnablePushPermissionView.Delegate {

    // region Private properties
    private val parameters = view.parameters
    /**
     * This starts from the launch parameters and is replaced from saved state on restore. The
     * restore is needed because the view's parameters extra is gone after its first read.
     */
    private var pageToReturnTo: Page? = this.parameters?.pageToReturnTo
    // endregion

    // region Constructor
    init {
        // These are assigned in the constructor so they are set before the view's onCreate reads
        // dataSource.
        view.dataSource = this
        view.delegate = this
    }
    // endregion

    // region Private functions
    private fun askForPermission() {
        // The request runs in a coroutine. The screen is left whether or not permission was
        // granted.
        launchWithSupervisorScope {
            val permissionWasGranted = view.askPermission(AndroidPermission.POST_NOTIFICATIONS)

            if (!permissionWasGranted) {
                notificationSettingsRepository.userHasDeniedPushPermissions()
            }

            navigateBack()
        }
    }

    private fun navigateBack() {
        // A null page, meaning there were no parameters, falls through to a plain modal pop.
        if (pageToReturnTo == Page.MAIN) {
            view.navigateToMainPage(
                transitionType = TransitionType.MODAL_POP,
                intentFlagType = IntentFlagType.CLEAR_TASK_AND_NEW_TASK
            )
        } else {
            view.navigateBack(TransitionType.MODAL_POP)
        }
    }
    // endregion

    // region AskOrEnablePushPermissionView.DataSource
    override fun canAskForPushPermissions(): Boolean =
        notificationSettingsRepository.canAskForPushPermission
    // endregion

    // region AskOrEnablePushPermissionView.Delegate
    override fun onBackButtonClicked() = navigateBack()

    override fun onContinueButtonClicked() {
        // Checked again at click time, so the choice follows the repository's current state.
        if (canAskForPushPermissions()) askForPermission() else view.navigateToAppSettingsPage()
    }
    // endregion

    // region DonkeyController
    override fun onViewCreate() {
        super.onViewCreate()
        // Records in the repository that the page was shown, each time onViewCreate runs.
        notificationSettingsRepository.askOrEnablePushPermissionPageIsDisplayed()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Replaces the value that was taken from the parameters.
        pageToReturnTo = savedState["pageToReturnTo"]
    }

    override fun onViewResume() {
        super.onViewResume()

        // When the user comes back from the settings page with permission now granted, the screen
        // closes at once. This check also runs on the first resume.
        if (view.hasPermission(AndroidPermission.POST_NOTIFICATIONS)) {
            navigateBack()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        state["pageToReturnTo"] = pageToReturnTo
    }
    // endregion
}
