/*
 * Backs a single-event screen. It feeds the held event, its group and the loading and deleting
 * flags to the view, and turns the view's callbacks into repository calls or navigation. Refresh
 * and delete run on the IO dispatcher: each sets a flag, calls the event repository, reports any
 * exception through onErrorOccurred, then clears the flag. Every flag change redraws the view.
 * Edits made on the create-or-edit page come back through its delegate, replace the held event and
 * are passed on to this controller's own delegate. Between view creation and destruction it
 * observes the PDF repository, and it keeps the event and group across saved state.
 */
package app.quanonex.church.main.calendar.detail

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class EventDetailController(
    private val view: EventDetailView,
    private val groupRepository: GroupRepository,
    private val eventRepository: EventRepository,
    private val pdfRepository: PdfRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    EventDetailView.DataSource,
    EventDetailView.Delegate,
    CreateOrEditEventController.Delegate,
    PdfRepository.Observer {

    // Delegate

    interface Delegate {
        /**
         * The empty default body lets implementers skip it; it fires after a refresh and after an
         * edit, with the event before and after the change.
         */
        fun onEventUpdated(
            controller: EventDetailController,
            oldEvent: Event,
            updatedEvent: Event
        ) {}
    }

    // Internal

    private var deletingEvent: Boolean = false
    private var loading: Boolean = false

    // Public

    var delegate: Delegate? = null
    /**
     * While this is null, refresh, delete and PDF updates all return without doing anything.
     */
    var event: Event? = null
    var group: Group? = null

    // Init

    init {
        // Registering in init lets the view query and report to this controller as soon as it is
        // constructed.
        view.dataSource = this
        view.delegate = this
    }

    // Internal

    private fun deleteEventIfPossible() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The event is read inside the coroutine, so a null event ends it before any
            // confirmation or flag change.
            val event = event ?: return@launchWithSupervisorScope
            // A false answer ends the coroutine before the deleting flag is set.
            if (!view.confirmDeleteEvent()) return@launchWithSupervisorScope
            setDeletingEvent(true)
            try {
                eventRepository.deleteEvent(event._id)
                view.navigateBack()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            // The catch swallows the exception, so the flag is cleared after both success and
            // failure.
            setDeletingEvent(false)
        }
    }

    private fun loadEvent() {
        launchWithSupervisorScope(Dispatchers.IO) {
            val event = event ?: return@launchWithSupervisorScope
            setLoading(true)
            try {
                // The local event keeps the previous value, so the delegate receives both old and
                // new. view::pdfUri is handed to the repository as a function reference.
                this@EventDetailController.event = eventRepository.getEvent(event._id, view::pdfUri)
                // This runs only if getEvent returned without throwing.
                delegate?.onEventUpdated(this@EventDetailController, event, this@EventDetailController.event!!)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            setLoading(false)
        }
    }

    private fun navigateToEditEventPage() {
        // The lambda sets up the new page's controller. Setting its delegate routes saved edits
        // back to onEventUpdated below. The cast throws if that controller has another type.
        view.navigateToCreateOrEditEventPage { controller ->
            controller as CreateOrEditEventController
            controller.delegate = this@EventDetailController
            controller.group = group
            controller.event = event
        }
    }

    private fun navigateToMainPage(group: Group?) {
        // Without a group there is nothing to select, so no navigation happens.
        group ?: return
        // The selected group id is stored before navigating, so it is in place when the main page
        // is shown.
        groupRepository.setSelectedCalendarGroupId(group._id)
        view.navigateToMainPage(
            MainParameters(activeTab = MainView.Tab.CALENDAR),
            TransitionType.MODAL_POP,
            IntentFlagType.CLEAR_TOP
        )
    }

    /**
     * Each flag change calls notifyDataChanged, so isDeletingEvent and isLoading are read fresh on
     * the next redraw.
     */
    private fun setDeletingEvent(value: Boolean) {
        deletingEvent = value
        view.notifyDataChanged()
    }

    private fun setLoading(value: Boolean) {
        loading = value
        view.notifyDataChanged()
    }
    
    // DataSource

    override fun event(): Event? {
        return event
    }

    override fun group(): Group? {
        return group
    }

    override fun isDeletingEvent(): Boolean {
        return deletingEvent
    }

    override fun isLoading(): Boolean {
        return loading
    }

    // Delegate

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onDeleteEventButtonClicked() {
        deleteEventIfPossible()
    }

    override fun onEditEventButtonClicked() {
        navigateToEditEventPage()
    }

    override fun onGroupNameClicked() {
        navigateToMainPage(group)
    }

    override fun onPdfSelected(remotePdf: RemotePdf) {
        // No dispatcher is given here, unlike refresh and delete.
        launchWithSupervisorScope {
            pdfRepository.downloadOrOpenPdf(view, remotePdf)
        }
    }

    override fun onRefresh() {
        loadEvent()
    }

    // CreateOrEditEventController.Delegate

    override fun onEventUpdated(controller: CreateOrEditEventController, oldEvent: Event, updatedEvent: Event) {
        event = updatedEvent
        view.notifyDataChanged()
        delegate?.onEventUpdated(this, oldEvent, updatedEvent)
    }

    // PdfRepository.Observer

    override fun onPdfUpdated(remotePdf: RemotePdf, e: Exception?) {
        val event = event ?: return
        // Example: with PDFs keyed A and B and an update for B, the list becomes A and the new B;
        // entries whose keys do not match stay as they were.
        val updatedEvent = event.copy(
            pdfs = event.pdfs.map { existingPdf -> if (existingPdf.key == remotePdf.key) remotePdf else existingPdf }
        )
        // If no key matches, or the matching entry already equals remotePdf, the copy equals the
        // event and the redraw is skipped.
        if (event == updatedEvent) return
        this.event = updatedEvent
        view.notifyDataChanged()
    }

    // Controller

    override fun onViewCreate() {
        super.onViewCreate()
        // Adding the observer here and removing it in onViewDestroy limits PDF callbacks to the
        // view's lifetime.
        pdfRepository.addObserver(this)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        pdfRepository.removeObserver(this)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // A missing key resets the field to null instead of keeping its earlier value.
        group = if (bundle.containsKey("group")) savedState.get<Group>("group") else null
        event = if (bundle.containsKey("event")) savedState.get<Event>("event") else null
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val group = group
        val bundle = state.bundle
        // Removing the key when the value is null stops an older saved value from being restored
        // later.
        if (group == null) bundle.remove("group") else state.put("group", group)
        val event = event
        if (event == null) bundle.remove("event") else state.put("event", event)
    }
}
