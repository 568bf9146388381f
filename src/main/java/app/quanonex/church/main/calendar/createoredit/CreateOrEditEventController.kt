/*
 * Backs a screen that creates a new calendar event or edits an existing one, acting as both the
 * view's data source and its delegate. The view reports edits through the callbacks, the
 * controller stores them in private form fields and calls view.notifyDataChanged, and the view
 * then reads the values back through the getters. On finish, local PDFs are compressed through the
 * view and size-checked. The event is then updated or created through EventRepository, the
 * delegate is told, and the screen closes. The isFinishing flag blocks a second submit and back
 * navigation while that work runs.
 */
package app.quanonex.church.main.calendar.createoredit

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.extension.datetime.roundUpToNearestHour
import app.quanonex.church.donkey.CacheType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.FileTooLargeException
import app.quanonex.church.donkey.FilesTooLargeException
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Media
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.UploadInfo
import app.quanonex.church.model.createNewEvent
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository

import kotlinx.coroutines.Dispatchers

import org.joda.time.DateTime

/**
 * Edit mode is entered by assigning event; if it stays null, finishing creates a new event in the
 * selected group.
 */
class CreateOrEditEventController(
    private val view: CreateOrEditEventView,
    private val groupRepository: GroupRepository,
    private val eventRepository: EventRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    CreateOrEditEventView.DataSource,
    CreateOrEditEventView.Delegate {

    // State
    var group: Group? = null
    /**
     * Assigning a non-null event overwrites every form field with that event's values, while null
     * leaves them untouched; whether it is null also decides edit versus create in isEditing and
     * in the submit branch.
     */
    var event: Event? = null
        set(value) {
            field = value
            if (value != null) {
                title = value.title
                isAllDay = value.isAllDay
                startDateTime = value.initialStart
                endDateTime = value.end
                description = value.description ?: ""
                location = value.location ?: ""
                pdfs = value.pdfs
            }
        }
    private var isAllDay = false
    /**
     * Each change of this flag notifies the view, so busy indicators follow the submit lifecycle.
     */
    private var isFinishing = false
        set(value) {
            field = value
            uploadInfo = uploadInfo()
            view.notifyDataChanged()
        }
    private var title = ""
    /**
     * A new event defaults to the next whole hour, ending one hour later; both are replaced when
     * an event is assigned.
     */
    private var startDateTime: DateTime = DateTime.now().roundUpToNearestHour()
    private var endDateTime: DateTime = startDateTime.plusHours(1)
    private var description = ""
    private var location = ""
    private var pdfs: List<Pdf> = emptyList()
    private var uploadInfo = UploadInfo()

    // Delegation
    var delegate: Delegate? = null

    /**
     * Registers this controller with the view up front, so the view's first reads and callbacks
     * already reach the form state.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Only the title gates finishing; an empty or whitespace-only title disables it.
     */
    private val canFinish get() = title.isNotBlank()
    /**
     * Recomputed on every read from the repository, marking the current group (matched by _id)
     * through a copy with isSelected set and leaving the others unchanged.
     */
    private val groupsWithPermissionToCreateEvents: List<Group>
        get() = groupRepository.myGroupsWithoutMyChurch.filter { it.canCreateEvents }.map {
            if (it._id == group?._id) it.copy(isSelected = true) else it
        }

    // Data source
    override fun canFinish(): Boolean = canFinish
    override fun description(): String = description
    override fun endDateTime(): DateTime = endDateTime
    override fun group(): Group? = group
    override fun groups(): List<Group> = groupsWithPermissionToCreateEvents
    override fun isAllDay(): Boolean = isAllDay
    override fun isEditing(): Boolean = event != null
    override fun isFinishing(): Boolean = isFinishing
    override fun location(): String = location
    override fun pdfs(): List<Pdf> = pdfs
    override fun startDateTime(): DateTime = startDateTime
    override fun title(): String = title
    override fun uploadInfo(): UploadInfo = uploadInfo

    // Callbacks
    override fun onBackButtonClicked() = navigateBackIfPossible()
    override fun onDeletePdfButtonClicked(pdf: Pdf) = pdfDeleted(pdf)
    /**
     * The text callbacks pass the stored values for the two unchanged fields, so one helper can
     * rewrite all three fields.
     */
    override fun onDescriptionChanged(description: String) = titleOrDescriptionOrLocationChanged(title, description, location)
    /**
     * The date callbacks likewise pass the current values for the two inputs that did not change.
     */
    override fun onEndDateChanged(endDateTime: DateTime) = dateChanged(startDateTime, endDateTime, isAllDay)
    override fun onFinishButtonClicked() = finishButtonClicked()
    override fun onGroupSelected(group: Group) = groupSelected(group)
    override fun onIsAllDayChanged(isAllDay: Boolean) = dateChanged(startDateTime, endDateTime, isAllDay)
    override fun onLocalPdfSelected(localPdf: LocalPdf) = localPdfSelected(localPdf)
    override fun onLocationChanged(location: String) = titleOrDescriptionOrLocationChanged(title, description, location)
    override fun onPdfButtonClicked(pdf: Pdf) = navigateToPdfPageIfPossible(pdf)
    override fun onSelectGroupButtonClicked() = view.showSelectGroup()
    override fun onSelectPdfButtonClicked() = view.navigateToSelectPdfPage()
    override fun onStartDateChanged(startDateTime: DateTime) = dateChanged(startDateTime, endDateTime, isAllDay)
    override fun onTitleChanged(title: String) = titleOrDescriptionOrLocationChanged(title, description, location)
    
    /**
     * Assigning event goes through its setter, so the form fields are refilled from the saved
     * event's values.
     */
    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        group = savedState.generic("group")
        event = savedState.generic("event")
    }
    
    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.putGeneric("group", group)
        state.putGeneric("event", event)
    }

    // Actions
    private fun createOrEditEventIfPossible() {
        // Runs on the IO dispatcher, skips if a submit is already running, and opens the group
        // picker instead when no group is chosen yet.
        launchWithSupervisorScope(Dispatchers.IO) {
            // Don't continue if we're busy finishing
            if (isFinishing) return@launchWithSupervisorScope

            // Get group in order to be able to continue
            val group = group ?: run {
                view.showSelectGroup()
                return@launchWithSupervisorScope
            }

            // Register that we're finishing
            isFinishing = true
            // A failure anywhere in compression, the size check or the repository call lands in
            // the catch, and isFinishing is reset after either path so the user can retry.
            try {
                // Prepare the updates for compressing and upload the files
                uploadInfo = uploadInfo.copy(
                    numberOfFilesToCompress = pdfs.filterIsInstance<LocalPdf>().count()
                )
                // The file count is published before compression starts, so the view can show
                // progress as "x of n".
                view.notifyDataChanged()

                // Tracks the last percentage per media; a file counts as compressed once it
                // reports 100, which also resets compressProgress to 0 for the next file, e.g. A
                // at 100 and B at 40 gives 1 compressed and progress 40.
                var compressProgressByMedia = mapOf<Media, Int>()
                val onCompressProgressUpdated = { media: Media, progress: Int ->
                    val finished = progress == 100
                    compressProgressByMedia += media to progress
                    uploadInfo = uploadInfo.copy(
                        numberOfCompressedFiles = compressProgressByMedia.count{ it.value == 100 },
                        compressProgress = if (finished) 0 else progress
                    )
                    view.notifyDataChanged()
                }
                val onUploadProgressUpdated = { progress: Int ->
                    uploadInfo = uploadInfo.copy(uploadProgress = progress)
                    view.notifyDataChanged()
                }

                // Compress local PDFs and do a size check
                val localPdfs = pdfs.filterIsInstance<LocalPdf>()
                // The view turns the local PDFs into cached files of type EVENT_MEDIA, reporting
                // compression progress for each one.
                val cacheableLocalMedia = view.localPdfsToFiles(
                    cacheType = CacheType.EVENT_MEDIA,
                    localPdfs = localPdfs,
                    onCompressProgressUpdated = onCompressProgressUpdated
                )
                // Sums each file plus its thumbnail; more than 50,000,000 bytes in total aborts,
                // choosing the plural exception when more than one local PDF was picked.
                val totalSize = cacheableLocalMedia.fold(0L) { total, it -> total + it.file.length() + it.thumbnailFile.length() }
                if (totalSize > 50_000_000L) {
                    if (localPdfs.count() > 1) throw FilesTooLargeException()
                    throw FileTooLargeException()
                }

                // Update or create the event
                event?.also {
                    // Create an up to date copy of the event
                    val remotePdfs = pdfs.filterIsInstance<RemotePdf>()
                    // Only remote PDFs stay on the event copy, while local ones travel separately
                    // as cached files for upload.
                    val updatedEvent = it.copy(
                        title = title,
                        initialStart = startDateTime,
                        end = endDateTime,
                        isAllDay = isAllDay,
                        description = description,
                        location = location,
                        pdfs = remotePdfs
                    )

                    // Update the event
                    val newEventVersion = eventRepository.update(
                        eventToUpdate = updatedEvent,
                        localPdfFiles = cacheableLocalMedia,
                        onUploadProgressUpdatedListener = onUploadProgressUpdated
                    )

                    // Notify that we updated the event
                    delegate?.onEventUpdated(this@CreateOrEditEventController, updatedEvent, newEventVersion)
                } ?: run {
                    // Create a new event
                    val newEvent = createNewEvent(
                        group = group,
                        title = title,
                        start = startDateTime,
                        end = endDateTime,
                        isAllDay = isAllDay,
                        description = description,
                        location = location
                    )

                    // Add it to the calendar
                    val addedEvent: Event = eventRepository.create(
                        eventToCreate = newEvent,
                        localPdfFiles = cacheableLocalMedia,
                        onUploadProgressUpdatedListener = onUploadProgressUpdated
                    )

                    // Notify that we created the event
                    delegate?.onEventCreated(this@CreateOrEditEventController, addedEvent)
                }

                // Clean the cache
                view.cleanMediaCache(CacheType.EVENT_MEDIA)

                // Continue
                view.navigateBack()
            } catch (exception: Exception) {
                // Wrapped in DonkeyError and passed to the base controller, and the cache is still
                // cleaned so compressed files do not pile up.
                onErrorOccurred(DonkeyError(exception))

                // Also clear the cache after a failure
                view.cleanMediaCache(CacheType.EVENT_MEDIA)
            }

            // Reset stuff
            isFinishing = false
        }
    }

    /**
     * If the end moved to or before the start, the start is pulled to one hour before the end; if
     * the start moved to or past the end, the end is pushed one hour after it. For example, with
     * 10:00–11:00, a new start of 12:00 gives 12:00–13:00, and a new end of 09:00 gives
     * 08:00–09:00.
     */
    private fun dateChanged(startDateTime: DateTime, endDateTime: DateTime, isAllDay: Boolean) {
        // Set the values
        val startDateChanged = this.startDateTime != startDateTime
        this.startDateTime = if (this.endDateTime != endDateTime && (endDateTime.isBefore(startDateTime) || endDateTime == startDateTime)) {
            endDateTime.minusHours(1)
        } else startDateTime
        this.endDateTime = if (startDateChanged && (startDateTime.isAfter(endDateTime) || startDateTime == endDateTime)) {
            startDateTime.plusHours(1)
        } else endDateTime
        this.isAllDay = isAllDay

        // Update the view
        view.notifyDataChanged()
    }
    
    /**
     * A press with a blank title is ignored, so only a valid form starts the submit.
     */
    private fun finishButtonClicked() {
        if (!canFinish) return
        createOrEditEventIfPossible()
    }

    private fun groupSelected(group: Group) {
        // Set the group
        this.group = group
        
        // Update the view
        view.notifyDataChanged()
    }

    /**
     * Rendering runs in its own coroutine, and the PDF entry is swapped for a copy carrying either
     * the bitmap or the exception; the finally block redraws in both cases.
     */
    private fun loadPdfThumbnailIfNeeded(pdf: LocalPdf) {
        launchWithSupervisorScope {
            // Skip if the thumbnail was already rendered
            if (pdf.bitmap != null) return@launchWithSupervisorScope

            try {
                // Try to render the bitmap
                val bitmap = view.loadThumbnail(pdf)
                pdfs = pdfs.replaceElement(pdf, pdf.copy(bitmap = bitmap))
            } catch (exception: Exception) {
                // Rendering failed, keep the error on the PDF
                pdfs = pdfs.replaceElement(pdf, pdf.copy(exception = exception))
                view.notifyErrorOccurred(ErrorMessageType.UNABLE_TO_OPEN_FILE)
            } finally {
                // Notify that we have updated the PDF's
                view.notifyDataChanged()
            }
        }
    }

    /**
     * Rejects files over 10,000,000 bytes, or any file added when the list, local and remote
     * together, already holds SELECT_MULTIPLE_PDFS_LIMIT entries; the view is notified in every
     * branch so the error or the new entry shows.
     */
    private fun localPdfSelected(pdf: LocalPdf) {
        if (pdf.size > 10_000_000L) view.notifyErrorOccurred(ErrorMessageType.FILE_TOO_LARGE)
        else if (pdfs.count() == SELECT_MULTIPLE_PDFS_LIMIT) view.notifyErrorOccurred(ErrorMessageType.SELECT_MULTIPLE_PDFS_LIMIT_EXCEEDED)
        else {
            pdfs += pdf
            loadPdfThumbnailIfNeeded(pdf)
        }
        view.notifyDataChanged()
    }

    /**
     * Back is ignored during a submit, and an open group picker is closed before the page itself.
     */
    private fun navigateBackIfPossible() {
        if (isFinishing) return
        if (view.isSelectGroupVisible) view.hideSelectGroup()
        else view.navigateBack()
    }

    /**
     * Only local PDFs can be opened, so taps on remote ones do nothing.
     */
    private fun navigateToPdfPageIfPossible(pdf: Pdf) {
        if (pdf !is LocalPdf) return
        view.navigateToShowPdfPage(pdf)
    }

    /**
     * Removes the first entry equal to pdf, then redraws.
     */
    private fun pdfDeleted(pdf: Pdf) {
        pdfs -= pdf
        view.notifyDataChanged()
    }

    private fun titleOrDescriptionOrLocationChanged(title: String, description: String, location: String) {
        this.title = title
        this.description = description
        this.location = location
        view.notifyDataChanged()
    }

    // Listening
    interface Delegate {
        /**
         * Default no-op bodies let a delegate override only the callbacks it needs.
         */
        fun onEventCreated(controller: CreateOrEditEventController, event: Event) = Unit
        /**
         * Receives the locally edited copy as oldEvent and the version returned by the repository
         * as updatedEvent.
         */
        fun onEventUpdated(controller: CreateOrEditEventController, oldEvent: Event, updatedEvent: Event) = Unit
    }
    
    // Static
    companion object {
        /**
         * The highest number of PDFs one event can hold, counting local and remote together.
         */
        const val SELECT_MULTIPLE_PDFS_LIMIT = 10
    }
}
