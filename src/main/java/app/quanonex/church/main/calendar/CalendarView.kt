/*
 * Contract between the calendar screen and the code that drives it: the screen reads groups,
 * selection and loading state from DataSource and reports each tap, refresh or paging request
 * through Delegate, both held as nullable properties.
 */
package app.quanonex.church.main.calendar

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Event

interface CalendarView : DonkeyView {

    var delegate: Delegate?

    var dataSource: DataSource?

    interface DataSource {
        fun viewModels(): List<GroupWithEventsViewModel>
        fun selectedViewModel(): GroupWithEventsViewModel?
        fun canSeeGroups(): Boolean
        fun isLoadingGroups(): Boolean
    }

    interface Delegate {
        fun onCreateEventButtonClicked()
        fun onUserProfileButtonClicked()
        fun onGroupTitleClicked()
        fun onViewModelSelected(viewModel: GroupWithEventsViewModel)
        fun onEventSelected(event: Event)
        fun onRefreshEvents()
        /**
         * Paging is per group; a group whose nextEventStart is null has nothing more to load.
         */
        fun onLoadMoreEvents(viewModel: GroupWithEventsViewModel)
    }

    fun navigateToCreateOrEditEventPage(router: (Any) -> Unit)
    fun navigateToEventDetailPage(router: (Any) -> Unit)

    fun notifyEventsUpdated(groupId: String)
}
