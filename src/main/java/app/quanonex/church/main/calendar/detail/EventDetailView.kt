/*
 * Declares the contract for an event detail screen. The view reads the event, its group and the
 * loading and deleting flags from a DataSource, and reports user actions to a Delegate. It also
 * exposes delete confirmation and navigation calls.
 */
package app.quanonex.church.main.calendar.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf

interface EventDetailView : DonkeyView {
    var delegate: Delegate?
    var dataSource: DataSource?

    suspend fun confirmDeleteEvent(): Boolean

    /**
     * The completion receives whatever result the create or edit page hands back, typed only as
     * Any?.
     */
    fun navigateToCreateOrEditEventPage(completion: (Any?) -> Unit)

    fun navigateBack()

    interface DataSource {
        fun event(): Event?

        fun group(): Group?

        fun isLoading(): Boolean

        fun isDeletingEvent(): Boolean
    }

    interface Delegate {
        fun onRefresh()

        fun onDeleteEventButtonClicked()

        fun onEditEventButtonClicked()

        fun onPdfSelected(pdf: RemotePdf)

        fun onGroupNameClicked()

        fun onBackButtonClicked()
    }
}
