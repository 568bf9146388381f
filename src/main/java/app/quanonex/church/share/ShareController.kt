/*
 * Routes an incoming share link to the right screen, then leaves the share page. When the view is
 * created, the controller reads the link's discover, groupId and postId values. It looks the group
 * up among the cached groups and fetches it in the background if it is missing. It then goes back,
 * opens the main page on a tab, or opens post or group detail. Before some navigations it stores a
 * deep link, an active tab or the selected My Church group id in the repositories, for the main
 * page to find.
 */
package app.quanonex.church.share

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.ShareDiscoverGroups
import app.quanonex.church.deeplink.ShareGroup
import app.quanonex.church.deeplink.SharePost
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.model.Group
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isHome
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareController(
    private val view: ShareView,
    private val groupRepository: GroupRepository,
    private val deepLinkRepository: DeepLinkRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), ShareView.DataSource, ShareView.Delegate {

    /**
     * Read from the repository on every access, so it reflects the tab as it stands at that
     * moment, including a tab set earlier in this same routing.
     */
    private val activeTab: MainView.Tab get() = deepLinkRepository.activeTab

    /**
     * Wires this controller into the view before onViewCreate runs; both interfaces declare no
     * members in ShareView.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Fetches on Dispatchers.IO because the group is not in the cached list, then navigates on the
     * main thread; any failure to fetch it falls back to navigateBack, so a bad or stale link
     * never leaves this page stuck open.
     */
    private fun loadGroupAndNavigateToNextPage(groupId: String, postId: String?) {
        launchWithSupervisorScope {
            try {
                val group = withContext(Dispatchers.IO) { groupRepository.getGroup(groupId) }
                navigateToNextPage(group = group, postId = postId)
            } catch (e: Exception) {
                navigateBack()
            }
        }
    }

    /**
     * If the main page already exists, only the share page is closed. Otherwise the main page is
     * started, so the user is not left with an empty task.
     */
    private fun navigateBack() {
        if (view.isMainPageCreated()) {
            view.navigateBack()
        } else {
            navigateToMainPage()
        }
    }

    private fun navigateToDiscoverTab() {
        // Both the deep link and the active tab are recorded, and the tab is also passed directly,
        // so the main page gets it through its parameters.
        deepLinkRepository.deepLink = ShareDiscoverGroups
        deepLinkRepository.activeTab = MainView.Tab.DISCOVER
        navigateToMainPage(tab = MainView.Tab.DISCOVER)
    }

    private fun navigateToGroupDetailPage(group: Group, postId: String?) {
        // Set before the branches below, so each path leaves a ShareGroup or SharePost deep link
        // in the repository.
        deepLinkRepository.deepLink = if (postId == null) ShareGroup(group) else SharePost(group, postId)

        // With no main page, only the main page is started, and group detail is not pushed. The
        // group is preselected only for approved members.
        if (!view.isMainPageCreated()) {
            if (group.isApprovedMember()) {
                groupRepository.setSelectedMyChurchGroupId(group._id)
            }
            navigateToMainPage()
            return
        }

        // An approved member whose My Church tab is showing gets the group selected there. Without
        // a post, bringing the main page forward is enough. With a post, it falls through and
        // opens group detail with postId.
        if (group.isApprovedMember() && activeTab == MainView.Tab.MY_CHURCH && view.isMainPageActive()) {
            groupRepository.setSelectedMyChurchGroupId(group._id)
            if (postId == null) {
                navigateToMainPage()
                return
            }
        }

        // A plain group link closes with MODAL_POP. A link with a post leaves the close transition
        // null.
        val parameters = GroupDetailParameters(
            group = group,
            postId = postId,
            closePageTransitionType = if (postId == null) TransitionType.MODAL_POP else null,
        )

        view.navigateToGroupDetailPage(
            parameters = parameters,
            transitionType = TransitionType.MODAL_PUSH,
        )
    }

    private fun navigateToMainPage(tab: MainView.Tab? = null) {
        // No tab means no parameters. With a tab, MainParameters gets only the tab and null for
        // both other arguments.
        val parameters = if (tab == null) null else MainParameters(null, tab, null)
        // CLEAR_TOP reuses a main page that already exists. Otherwise the task is cleared and
        // started fresh.
        val flagType = if (view.isMainPageCreated()) IntentFlagType.CLEAR_TOP else IntentFlagType.CLEAR_TASK_AND_NEW_TASK
        view.navigateToMainPage(parameters, TransitionType.NONE, flagType)
    }

    /**
     * For example, a home group with no post goes back. An approved member's group with postId
     * "p1" opens post detail. A non-member's group opens group detail, with or without a post.
     */
    private fun navigateToNextPage(group: Group, postId: String?) {
        if (group.isHome() && postId == null) {
            navigateBack()
        } else if (group.isApprovedMember() && postId != null) {
            navigateToPostDetailPage(group, postId)
        } else {
            navigateToGroupDetailPage(group, postId)
        }
    }

    private fun navigateToPostDetailPage(group: Group, postId: String) {
        // The selected My Church group becomes this group only when My Church is the active tab on
        // a visible main page. Otherwise it is cleared to null before post detail opens.
        if (view.isMainPageCreated()) {
            groupRepository.setSelectedMyChurchGroupId(
                if (activeTab == MainView.Tab.MY_CHURCH && view.isMainPageActive()) {
                    group._id
                } else {
                    null
                }
            )
            val parameters = PostDetailParameters(
                group = group,
                postId = postId,
                closePageTransitionType = TransitionType.NONE,
            )
            view.navigateToPostDetailPage(parameters = parameters)
        } else {
            // With no main page, the group is selected and a SharePost deep link is stored. The
            // main page then opens on My Church instead of on post detail.
            groupRepository.setSelectedMyChurchGroupId(group._id)
            deepLinkRepository.deepLink = SharePost(group, postId)
            navigateToMainPage(tab = MainView.Tab.MY_CHURCH)
        }
    }

    override fun onViewCreate() {
        super.onViewCreate()

        val groupId = view.groupId
        val postId = view.postId
        val discover = view.discover
        val group = groupRepository.getMyGroupsWithoutMyChurch().find { it._id == groupId }
        when {
            discover == "groups" -> navigateToDiscoverTab()
            groupId == null -> navigateBack()
            group == null -> loadGroupAndNavigateToNextPage(groupId = groupId, postId = postId)
            else -> navigateToNextPage(group = group, postId = postId)
        }
    }
}
