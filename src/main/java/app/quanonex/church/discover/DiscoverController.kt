/*
 * Drives the Discover screen: it builds the featured and full group sections from the group
 * repository's groups, without home groups, and hands them to the view through its data source and
 * delegate roles. Loading starts on appear, on refresh and on a sign-in update with no groups
 * cached; the results arrive through the repository observer callbacks, which rebuild the view
 * models and notify the view. The shared flag forceRefreshViewModels and the stored allGroups
 * decide whether a rebuild reshuffles the layout or only refreshes group data inside the existing
 * layout. Observers are registered on appear and removed on disappear.
 */
package app.quanonex.church.discover

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isHome
import app.quanonex.church.model.isPendingMember
import app.quanonex.church.model.isStart
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.share.ShareUrlBuilder
import kotlinx.coroutines.Dispatchers

class DiscoverController(
    private val view: DiscoverView,
    private val church: Church,
    private val shareUrlBuilder: ShareUrlBuilder,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    DiscoverView.DataSource,
    DiscoverView.Delegate,
    GroupRepository.Observer {

    /**
     * Group list from the last full rebuild, used to check whether the next rebuild sees the same
     * set of ids.
     */
    private var allGroups: List<Group> = emptyList()
    /**
     * Sections currently shown; the view reads this list through viewModels().
     */
    private var viewModels: List<DiscoverViewModel> = emptyList()
    /**
     * When true, the next mapViewModels call lays out the sections again even if the group ids are
     * unchanged.
     */
    private var forceRefreshViewModels = false
    private var isLoading: Boolean = false

    private fun loadAllGroupsIfAllowed(forceRefreshViewModels: Boolean) {
        this.forceRefreshViewModels = forceRefreshViewModels
        // Loading shows only for users allowed to see groups; on success it is cleared in
        // onAllGroupsUpdated, not here.
        isLoading = canSeeGroups
        view.notifyDataChanged()
        launchWithSupervisorScope(Dispatchers.Default) {
            try {
                groupRepository.loadAllGroupsIfAllowed()
            } catch (exception: Exception) {
                // On failure no observer callback will clear the spinner, so it is reset here
                // before the error is reported.
                isLoading = false
                view.notifyDataChanged()
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    /**
     * Returns an empty list when the user may not see groups or every group is a home group; in
     * that case allGroups is left as it was.
     */
    private fun mapViewModels(): List<DiscoverViewModel> = buildList {
        val groups = groupRepository.getAllGroups().filterNot { it.isHome() }
        if (canSeeGroups && groups.isNotEmpty()) {
            // Same groups as last time: keep the current layout and only refresh the group data
            if (!forceRefreshViewModels && allGroups.size == groups.size &&
                allGroups.map { it._id }.toSet() == groups.map { it._id }.toSet()
            ) {
                // Keeps each section's order and shuffle, replacing only the groups and loading
                // states inside it.
                addAll(viewModels.map { viewModel ->
                    when (viewModel) {
                        is FeaturedGroupsViewModel -> viewModel.update(groups)
                        is DiscoverGroupsViewModel -> viewModel.update(groups)
                    }
                })
            } else {
                // Groups created in the last month go first as featured, newest first; with none,
                // seven random groups are featured instead.
                val freshlyAddedGroups = filteredAndSortedForFeaturedSection(groups)
                val featuredGroups: List<Group> = when {
                    freshlyAddedGroups.isNotEmpty() -> freshlyAddedGroups
                    else -> groups.shuffled().take(7)
                }
                // The create button is added only when the church allows group creation and always
                // sits after all group cards.
                var addGroupButtonViewModel: List<DiscoverItemViewModel> = when {
                    canCreateGroups -> listOf(CreateGroupViewModel(canCreateGroups = canCreateGroups))
                    else -> emptyList()
                }
                // Example: groups A, B, C, D with A and B featured gives otherGroups as C and D in
                // random order, so allGroups is A, B followed by those two.
                val otherGroups = (groups - featuredGroups.toSet()).shuffled()
                val allGroups = featuredGroups + otherGroups

                when {
                    featuredGroups.isNotEmpty() -> add(
                        FeaturedGroupsViewModel(
                            freshlyAddedGroups.isNotEmpty(),
                            church.denomination,
                            featuredGroups.toDiscoverGroupViewModels(),
                        )
                    )
                }
                when {
                    allGroups.isNotEmpty() -> add(
                        DiscoverGroupsViewModel(
                            denomination = church.denomination,
                            discoverItemViewModels = allGroups.toDiscoverGroupViewModels() + addGroupButtonViewModel,
                        )
                    )
                }
                // Clearing the flag here means a forced rebuild happens once; later calls reuse
                // this layout until the set of groups changes or a refresh is forced again.
                this@DiscoverController.forceRefreshViewModels = false
                // Storing the unfiltered-home group list lets the next call compare its groups and
                // decide between reuse and rebuild.
                this@DiscoverController.allGroups = groups
            }
        }
    }

    /**
     * A pending request is withdrawn; otherwise access is requested, and for a group where
     * isStart() holds the message says the user was added rather than that a request was sent.
     */
    private fun requestAccessOrWithdrawAccessRequest(group: Group) {
        launchWithSupervisorScope(Dispatchers.Default) {
            try {
                when {
                    group.isPendingMember() -> {
                        groupRepository.withdrawAccessRequest(group._id)
                        val infoMessageType = InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN
                        view.notifyInformationMessage(infoMessageType, arrayOf(group.name))
                    }
                    else -> {
                        groupRepository.requestAccess(group._id)
                        val infoMessageType = when {
                            group.isStart() -> InformationMessageType.ADDED_TO_GROUP
                            else -> InformationMessageType.GROUP_ACCESS_REQUESTED
                        }
                        view.notifyInformationMessage(infoMessageType, arrayOf(group.name))
                    }
                }
            } catch (exception: Exception) {
                // The information message is shown only when the repository call returns without
                // an exception.
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    /**
     * Approved members go straight to the group; everyone else toggles their access request.
     */
    private fun accessButtonClicked(group: Group) {
        when {
            group.isApprovedMember() -> navigateToGroupOnTimeline(group._id)
            else -> requestAccessOrWithdrawAccessRequest(group)
        }
    }

    private fun filteredAndSortedForFeaturedSection(groups: List<Group>): List<Group> {
        // Only groups created strictly after this moment one month ago count as freshly added.
        val lastMonth = getNow().minusMonths(1)
        return groups.filter { group -> group.createdAt > lastMonth }
            .sortedByDescending(Group::createdAt)
    }

    private val canCreateGroups: Boolean
        get() = church.canCreateGroups

    private val canSeeGroups: Boolean
        get() = sessionRepository.canSeeGroups

    private fun navigateToCreatePostPage(group: Group) {
        view.navigateToCreateOrEditPostPage(
            parameters = CreateOrEditPostParameters(
                group = group,
                contentType = PostContentType.DISCOVER_GROUPS
            )
        )
    }

    private fun navigateToGroupDetailsPage(group: Group) {
        view.navigateToGroupDetailPage(
            parameters = GroupDetailParameters(group = group),
            transitionType = TransitionType.MODAL_PUSH,
        )
    }

    /**
     * The selected group is stored before navigating so the My Church tab can open on it;
     * CLEAR_TOP returns to the existing main page.
     */
    private fun navigateToGroupOnTimeline(groupId: String) {
        groupRepository.setSelectedMyChurchGroupId(groupId)
        view.navigateToMainPage(
            parameters = MainParameters(activeTab = MainView.Tab.MY_CHURCH),
            transitionType = TransitionType.NONE,
            intentFlagType = IntentFlagType.CLEAR_TOP,
        )
    }

    /**
     * The loading flag comes from the repository's in-flight request or withdrawal state for this
     * group id.
     */
    private fun Group.toDiscoverGroupViewModel(): DiscoverGroupViewModel =
        DiscoverGroupViewModel(this, groupRepository.isRequestingOrWithdrawingAccess(_id))

    private fun List<Group>.toDiscoverGroupViewModels(): List<DiscoverGroupViewModel> =
        map { group -> group.toDiscoverGroupViewModel() }

    /**
     * Uses the fresh group with the same id when present, otherwise keeps the old one, and always
     * reads the loading state again.
     */
    private fun DiscoverGroupViewModel.update(groups: List<Group>): DiscoverGroupViewModel =
        (groups.firstOrNull { group -> group._id == this.group._id } ?: group).toDiscoverGroupViewModel()

    /**
     * The create button item carries no group data and is passed through unchanged.
     */
    private fun DiscoverViewModel.update(groups: List<Group>): DiscoverViewModel = when (this) {
        is FeaturedGroupsViewModel -> copy(discoverGroupViewModels = discoverGroupViewModels.map { it.update(groups) })
        is DiscoverGroupsViewModel -> copy(discoverItemViewModels = discoverItemViewModels.map { viewModel ->
            when (viewModel) {
                is CreateGroupViewModel -> viewModel
                is DiscoverGroupViewModel -> viewModel.update(groups)
            }
        })
    }

    // DataSource
    override fun viewModels(): List<DiscoverViewModel> = viewModels

    override fun isLoading(): Boolean = isLoading

    /**
     * Reads the church directly, matching the private canCreateGroups property.
     */
    override fun canCreateGroups(): Boolean = church.canCreateGroups

    override fun canSeeGroups(): Boolean = canSeeGroups

    override fun groupsWithPermissionToCreatePosts(): List<Group> =
        groupRepository.getMyGroupsWithPermissionToCreatePosts()

    override fun shareDiscoverGroupsUrl(): String = shareUrlBuilder.discoverGroupsUrl()

    // Delegate
    override fun onRefreshGroups() = loadAllGroupsIfAllowed(forceRefreshViewModels = false)

    override fun onGroupSelected(group: Group) = navigateToGroupDetailsPage(group)

    override fun onAccessButtonClicked(group: Group) = accessButtonClicked(group)

    override fun onCreateGroupButtonClicked() = view.navigateToCreateGroupPage()

    override fun onSearchButtonClicked() = view.navigateToSearchPage()

    override fun onUserProfileButtonClicked() = view.navigateToUserProfilePage()

    override fun onShareDiscoverGroupsInGroupClicked(group: Group) = navigateToCreatePostPage(group)

    // Life cycle
    override fun onViewAppear() {
        // Registering observers first means repository updates during the following load reach
        // this controller.
        super.onViewAppear()
        sessionRepository.addObserver(this)
        groupRepository.addObserver(this)
        // Builds from whatever the repository already holds so cached groups show at once.
        viewModels = mapViewModels()
        view.notifyDataChanged()
        // A rebuild is forced only when nothing could be built from cached data; otherwise the
        // current layout is kept.
        loadAllGroupsIfAllowed(forceRefreshViewModels = viewModels.isEmpty())
    }

    override fun onViewDisappear() {
        super.onViewDisappear()
        // Removing both observers stops view updates while the screen is not visible.
        sessionRepository.removeObserver(this)
        groupRepository.removeObserver(this)
    }

    // Observer
    override fun onSignedInUserUpdated(user: SignedInUser) {
        super.onSignedInUserUpdated(user)
        when {
            // Reloads only when no groups are cached, forcing a fresh layout for the new user
            // state.
            groupRepository.getAllGroups().isEmpty() -> loadAllGroupsIfAllowed(forceRefreshViewModels = true)
        }
    }

    override fun onAllGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupRepository.GroupAction) {
        // A change in group count forces a full rebuild, so featured and shuffled sections are
        // laid out again.
        if (oldGroups.size != newGroups.size) forceRefreshViewModels = true
        viewModels = mapViewModels()
        // This is where a successful load clears the loading state set in loadAllGroupsIfAllowed.
        isLoading = false
        view.notifyDataChanged()
    }

    override fun onIsRequestingOrWithdrawingAccessUpdated(
        groupId: String,
        isRequestingOrWithdrawing: Boolean,
        state: GroupMemberState?
    ) {
        // Rebuilt so the access button's loading indicator follows the request; with unchanged ids
        // the existing layout is reused.
        viewModels = mapViewModels()
        view.notifyDataChanged()
    }

    init {
        // viewModels is still empty at construction, so loading shows whenever groups are visible
        // and the first build is forced.
        isLoading = canSeeGroups && viewModels.isEmpty()
        forceRefreshViewModels = viewModels.isEmpty()
        // The view is wired to this controller during construction, before any lifecycle callback
        // runs.
        view.dataSource = this
        view.delegate = this
    }
}
