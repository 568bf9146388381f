/*
 * Drives a calendar screen that shows one event list per group and lets the user switch groups,
 * open events and create them. The controller sets itself as the view's data source and delegate,
 * observes the group and event repositories while the view is shown, and rebuilds an immutable
 * list of GroupWithEventsViewModel whenever the groups change. Event loads run in coroutines on
 * the main dispatcher, and results arrive through onEventsUpdated, which replaces the events of
 * the matching group only. The selected group id lives in the group repository, not in this class.
 */
package app.quanonex.church.main.calendar

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetime.toEventDetailStyleString
import app.quanonex.church.common.extension.donkey.homeGroup
import app.quanonex.church.common.extension.donkey.myChurchGroup
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.events.EventViewModel
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventController
import app.quanonex.church.main.calendar.detail.EventDetailController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.isHome
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime

class CalendarController(
    internal val view: CalendarView,
    private val groupRepository: GroupRepository,
    private val eventRepository: EventRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    CalendarView.DataSource,
    CalendarView.Delegate,
    CreateOrEditEventController.Delegate,
    EventDetailController.Delegate,
    UserRepository.Observer,
    GroupRepository.Observer,
    EventRepository.Observer {

    // Properties

    private var viewModels = listOf<GroupWithEventsViewModel>()

    // Init

    init {
        // The view gets its data source and delegate at construction, so it can query and report
        // events before onViewAppear runs.
        view.dataSource = this
        view.delegate = this
    }

    // Methods

    override fun onViewAppear() {
        super.onViewAppear()

        // Observers are registered before the first mapping, so repository changes after this
        // point reach the screen; onViewDisappear removes both again.
        groupRepository.addObserver(this)
        eventRepository.addObserver(this)
        mapGroupsToViewModels()
    }

    override fun onViewResume() {
        super.onViewResume()
        // Rebuilds from the current repository state, because groups or events may have changed
        // while the view was not resumed.
        mapGroupsToViewModels()
    }

    override fun onViewDisappear() {
        super.onViewDisappear()
        groupRepository.removeObserver(this)
        eventRepository.removeObserver(this)
    }

    override fun onRefreshEvents() = refreshAllGroups()

    override fun onViewModelSelected(viewModel: GroupWithEventsViewModel) {
        // Tapping the already selected group does nothing, so selection never triggers a rebuild
        // or reload by itself.
        if (selectedGroupId == viewModel.group._id) {
            return
        }
        viewModelSelected(viewModel)
    }

    override fun onCreateEventButtonClicked() = navigateToCreateEventPageIfPossible()

    override fun onEventSelected(event: Event) = navigateToEventDetailPageIfPossible(event)

    override fun onGroupTitleClicked() {
        navigateToGroupDetailPageIfPossible(selectedViewModel?.group)
    }

    override fun onUserProfileButtonClicked() {
        view.navigateToUserProfilePage()
    }

    override fun onLoadMoreEvents(viewModel: GroupWithEventsViewModel) {
        loadEvents(viewModel)
    }

    override fun onGroupsUpdated(
        oldGroups: List<Group>,
        newGroups: List<Group>,
        action: GroupRepository.GroupAction
    ) {
        mapGroupsToViewModels()
    }

    override fun onEventsUpdated(
        groupId: String,
        eventViewModels: List<EventViewModel>,
        nextEventStart: DateTime?
    ) {
        // Only the group with a matching id gets the new events and has isRefreshing reset to
        // false, which ends its refresh indicator; every other view model is copied unchanged.
        viewModels = viewModels.map {
            if (it.group._id == groupId) {
                it.copy(
                    eventViewModels = eventViewModels,
                    nextEventStart = nextEventStart,
                    isRefreshing = false
                )
            } else it.copy()
        }
        view.notifyEventsUpdated(groupId)
    }

    override fun onEventCreated(controller: CreateOrEditEventController, event: Event) {
        // If the created event's group is not in the current list, the method stops here and no
        // message is shown.
        val model = viewModels.firstOrNull { it.group._id == event.groupId } ?: return
        // Goes through onViewModelSelected, so the calendar switches to the event's group before
        // its events are refreshed below.
        onViewModelSelected(model)
        eventCreatedOfUpdated(event = event, suppressMessage = false)
    }

    override fun onEventUpdated(
        controller: EventDetailController,
        oldEvent: Event,
        updatedEvent: Event
    ) = eventCreatedOfUpdated(event = updatedEvent, suppressMessage = true)

    override fun viewModels() = viewModels

    override fun selectedViewModel() = selectedViewModel

    override fun isLoadingGroups() = groupRepository.isLoadingGroups

    override fun canSeeGroups() = sessionRepository.canSeeGroups

    /**
     * Both paths reload the selected group with refresh = true; only creation shows a message,
     * which carries the event's start date in the event-detail format.
     */
    private fun eventCreatedOfUpdated(event: Event, suppressMessage: Boolean) {
        selectedViewModel?.let { loadEvents(it, refresh = true) }
        if (suppressMessage) return
        view.notifyInformationMessage(
            InformationMessageType.EVENT_SUCCESSFULLY_CREATED,
            arrayOf(event.start.toLocalDate().toEventDetailStyleString())
        )
    }

    /**
     * A null groupId keeps the current selection. The selected view model is marked refreshing and
     * the view is notified before groups are reloaded; if the repository then reports new groups,
     * mapGroupsToViewModels carries isRefreshing over and reloads that group's events with refresh
     * = true.
     */
    private fun refreshAllGroups(groupId: String? = null) {
        launchWithSupervisorScope(Dispatchers.Main) {
            selectedGroupId = groupId ?: selectedGroupId
            viewModels = viewModels.map {
                if (it.group._id == selectedGroupId) it.copy(isRefreshing = true) else it
            }
            view.notifyDataChanged()
            groupRepository.loadGroupsIfAllowed()
        }
    }

    /**
     * Any exception from the repository is wrapped in DonkeyError and sent to onErrorOccurred
     * instead of escaping the coroutine.
     */
    private fun loadEvents(viewModel: GroupWithEventsViewModel, refresh: Boolean = false) {
        launchWithSupervisorScope(Dispatchers.Main) {
            try {
                eventRepository.loadEventsIfNeeded(
                    viewModel.group, refresh
                ) { view.pdfUri(it) }
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    private fun mapGroupsToViewModels() {
        // Without a home group nothing is built and the view is not notified.
        val homeGroup = groups.homeGroup ?: return

        // Validate selectedGroupId
        val canDefaultGroupId = selectedGroupId.let {
            // A stored id is kept if it still matches a group, or while groups are loading, so a
            // partly loaded list does not reset the selection. For example, an id whose group was
            // removed, with no load running, falls back to the default group.
            it != null && (isGroupIdStillAvailable(it) || isLoadingGroups())
        }
        selectedGroupId = if (selectedGroupId == null || !canDefaultGroupId) {
            defaultSelectedGroup?._id
        } else selectedGroupId

        // Make or update viewModels
        viewModels = groups.map { group ->
            val isRefreshing = viewModels.firstOrNull { it.group._id == group._id }
                ?.isRefreshing ?: false
            val information = eventRepository.getEventsInformation(group._id)
            GroupWithEventsViewModel(
                group = group,
                homeGroup = homeGroup,
                eventViewModels = information.eventViewModels,
                nextEventStart = information.nextEventStart,
                canCreateEvents = hasPermissionToCreateEventsInAtLeastOneGroup &&
                        group.canCreateEvents,
                isDefaultGroup = group._id == defaultSelectedGroup?._id,
                isRefreshing = isRefreshing,
                isSelected = group._id == selectedGroupId
            )
        }
        view.notifyDataChanged()

        // Load events when none were fetched yet or the group is refreshing
        val viewModel = selectedViewModel ?: return
        // Events load the first time a group is shown, or again when it is being refreshed, using
        // refresh only in the second case.
        if (!viewModel.hasFetchedEventsAtLeastOneTime || viewModel.isRefreshing) {
            loadEvents(viewModel, refresh = viewModel.isRefreshing)
        }
    }

    private fun navigateToCreateEventPageIfPossible() {
        val model = selectedViewModel ?: return
        // When the My Church group is selected, this lookup finds nothing and the create page
        // receives a null group.
        val group = groupsWithoutMyChurch.firstOrNull { it._id == model.group._id }
        view.navigateToCreateOrEditEventPage { controller ->
            (controller as CreateOrEditEventController).run {
                delegate = this@CalendarController
                this.group = group
            }
        }
    }

    private fun navigateToEventDetailPageIfPossible(event: Event) {
        val group = groups.firstOrNull { it._id == event.groupId } ?: return
        view.navigateToEventDetailPage { controller ->
            (controller as EventDetailController).run {
                delegate = this@CalendarController
                this.event = event
                this.group = group
            }
        }
    }

    private fun navigateToGroupDetailPageIfPossible(group: Group?) {
        // My Church and home groups have no detail page, and a null group does nothing.
        group?.takeIf { !it.isMyChurch() && !it.isHome() }?.let {
            view.navigateToGroupDetailPage(GroupDetailParameters(it), TransitionType.MODAL_PUSH)
        }
    }

    private fun isGroupIdStillAvailable(groupId: String) = groups.map { it._id }.contains(groupId)

    private fun viewModelSelected(model: GroupWithEventsViewModel) {
        selectedGroupId = model.group._id
        viewModels = viewModels.map {
            it.copy(isSelected = it.group._id == model.group._id)
        }
        view.notifyDataChanged()

        // Load events if needed
        if (!model.hasFetchedEventsAtLeastOneTime) {
            loadEvents(model)
        }
    }

    // Groups

    private val groups: List<Group>
        get() = if (hasOnlyOneGroup) groupsWithoutMyChurch else groupRepository.myGroupsWithMyChurch

    private val groupsWithoutMyChurch: List<Group>
        get() = groupRepository.myGroupsWithoutMyChurch

    private val hasOnlyOneGroup: Boolean
        get() = groupRepository.myGroupsWithoutMyChurch.size == 1

    private val myChurchGroup: Group?
        get() = groups.myChurchGroup

    /**
     * The default selection is the home group when there is exactly one group, otherwise the My
     * Church group.
     */
    private val defaultSelectedGroup: Group?
        get() = if (hasOnlyOneGroup) groups.homeGroup else myChurchGroup

    /**
     * Counts only groups other than My Church, so My Church alone never grants creation.
     */
    private val hasPermissionToCreateEventsInAtLeastOneGroup: Boolean
        get() = groupsWithoutMyChurch.any { it.canCreateEvents }

    // Selected Group

    private val selectedViewModel: GroupWithEventsViewModel?
        get() = viewModels.firstOrNull { it.group._id == selectedGroupId }

    /**
     * Every read and write goes to groupRepository.selectedCalendarGroupId, so this controller
     * keeps no copy of the selection.
     */
    private var selectedGroupId: String?
        get() {
            return groupRepository.selectedCalendarGroupId
        }
        set(value) {
            groupRepository.selectedCalendarGroupId = value
        }
}
