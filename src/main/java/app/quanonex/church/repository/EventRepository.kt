/*
 * Caches events per group and turns them into a date-sectioned list of view models for registered
 * observers. loadEventsIfNeeded pages events from EventApi, starting at today or at the stored
 * nextEventStart, and hands the merged list to updateEventsAndNotifyObserversIfNeeded. That method
 * rebuilds the view models under eventsInformationMutex, stores them and notifies observers.
 * Session and group callbacks clear or prune the cache. create, update and getEvent go straight to
 * the API inside session.withAccessToken. The per-group map is always replaced with a new map
 * rather than changed in place.
 */
package app.quanonex.church.repository

import android.net.Uri
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.event.EventApi
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetime.getIsoString
import app.quanonex.church.common.extension.datetime.now
import app.quanonex.church.events.EventItemViewModel
import app.quanonex.church.events.EventLoadingViewModel
import app.quanonex.church.events.EventSectionViewModel
import app.quanonex.church.events.EventViewModel
import app.quanonex.church.model.Event
import app.quanonex.church.model.EventsInformation
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.hasFetchedAllEvents
import app.quanonex.church.model.isMyChurch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class EventRepository(
    private val eventApi: EventApi,
    private val session: Session,
) : EventRepositorySubject, SessionRepository.Observer, GroupRepository.Observer, CoroutineScope by MainScope() {

    /**
     * The full event list to store for a group, plus where the next page starts; a null
     * nextEventStart means no loading item is appended.
     */
    data class EventsResult(val events: List<Event>, val nextEventStart: DateTime?)

    interface Observer {
        fun onEventsUpdated(groupId: String, eventViewModels: List<EventViewModel>, nextEventStart: DateTime?) {}
    }

    /**
     * Reassigned as a new set on each add or remove, so adding the same observer twice has no
     * extra effect.
     */
    private var observers = setOf<Observer>()

    private var groups = listOf<Group>()

    /**
     * getEventsInformation returns a default entry for a group id that has no key here.
     */
    private var eventsInformationByGroupId = mapOf<String, EventsInformation>()

    private val eventsInformationMutex = Mutex()

    /**
     * Never returns null; an unknown group yields a fresh default EventsInformation.
     */
    fun getEventsInformation(groupId: String) = eventsInformationByGroupId[groupId] ?: EventsInformation()

    override fun addObserver(observer: Observer) {
        observers += observer
    }

    suspend fun create(
        eventToCreate: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit,
    ) = session.withAccessToken {
        eventApi.createEvent(eventToCreate, localPdfFiles, onUploadProgressUpdatedListener)
    }

    suspend fun deleteEvent(eventId: String) {
        session.withAccessToken {
            eventApi.deleteEvent(eventId)

            // The same event id may be cached under more than one group, so every matching group
            // is updated.
            val groupIds = getGroupIds(eventId)

            groupIds.forEach { groupId ->
                val eventsInformation = getEventsInformation(groupId)
                val updatedEvents = eventsInformation.events.filter { it._id != eventId }
                // If the list becomes empty, paging restarts from the start of today, so the
                // loading item is still shown.
                val updatedNextEventStart =
                    if (updatedEvents.isEmpty()) now.withTimeAtStartOfDay()
                    else eventsInformation.nextEventStart

                updateEventsAndNotifyObserversIfNeeded(
                    groupId = groupId,
                    events = updatedEvents,
                    nextEventStart = updatedNextEventStart
                )
            }
        }
    }

    suspend fun getEvent(eventId: String, getPdfUri: (RemotePdf) -> Uri?) = session.withAccessToken {
        eventApi.getEvent(eventId).apply {
            pdfs.forEach { remotePdf -> remotePdf.uri = getPdfUri(remotePdf) }
        }
    }

    suspend fun loadEventsIfNeeded(group: Group, refresh: Boolean, getPdfUri: (RemotePdf) -> Uri?) {
        session.withAccessToken {
            val eventsInformation = getEventsInformation(group._id)

            // A load already in progress for this group is not started again; without refresh,
            // paging stops once hasFetchedAllEvents is true.
            if (eventsInformation.isLoading) return@withAccessToken
            if (!refresh && eventsInformation.hasFetchedAllEvents) return@withAccessToken

            // Marks the group as loading without notifying, keeping its current events and
            // nextEventStart.
            updateEventsAndNotifyObserversIfNeeded(
                groupId = group._id,
                events = eventsInformation.events,
                nextEventStart = eventsInformation.nextEventStart,
                isLoading = true,
                notifyObservers = false
            )

            val eventsResult = try {
                loadEvents(
                    group = group,
                    eventsInformation = eventsInformation,
                    refresh = refresh,
                    getPdfUri = getPdfUri
                )
            } catch (e: Throwable) {
                // NonCancellable lets isLoading be reset even when the failure is a cancellation.
                // Otherwise the flag would stay true and the check above would block every later
                // load. The entry is read again because it may have changed while loading.
                withContext(NonCancellable) {
                    val currentEventsInformation = getEventsInformation(group._id)
                    updateEventsAndNotifyObserversIfNeeded(
                        groupId = group._id,
                        events = currentEventsInformation.events,
                        nextEventStart = currentEventsInformation.nextEventStart,
                        isLoading = false,
                        notifyObservers = false
                    )
                }
                throw e
            }

            // Stores the loaded page with isLoading false and notifies observers.
            updateEventsAndNotifyObserversIfNeeded(
                groupId = group._id,
                events = eventsResult.events,
                nextEventStart = eventsResult.nextEventStart,
                isLoading = false
            )
        }
    }

    override fun onAccessTokenUpdated(accessToken: String?) {
        eventApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        clearEvents()
    }

    override fun onGroupsUpdated(
        oldGroups: List<Group>,
        newGroups: List<Group>,
        action: GroupRepository.GroupAction
    ) {
        groups = newGroups
        // Runs in a coroutine because this callback is not suspending; it uses the groups list
        // assigned just above.
        launchWithSupervisorScope {
            val groupIds = groups.map { it._id }

            eventsInformationMutex.withLock {
                // Keeps only the current groups' entries; a group new to the list gets a default
                // entry.
                eventsInformationByGroupId =
                    groups.associateBy({ group -> group._id }, { group -> getEventsInformation(group._id) })
            }

            // Drops cached events whose group is no longer present, then rebuilds each entry's
            // view models against the new groups.
            eventsInformationByGroupId.forEach { (groupId, eventsInformation) ->
                val events = eventsInformation.events.filter { event ->
                    event.groupId in groupIds
                }

                updateEventsAndNotifyObserversIfNeeded(
                    groupId = groupId,
                    events = events,
                    nextEventStart = eventsInformation.nextEventStart
                )
            }
        }
    }

    override fun onSessionInvalidated() {
        clearEvents()
    }

    override fun onSignedOut() {
        clearEvents()
    }

    override fun removeObserver(observer: Observer) {
        observers -= observer
    }

    suspend fun update(
        eventToUpdate: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit,
    ) = session.withAccessToken {
        eventApi.updateEvent(
            eventToUpdate,
            localPdfFiles,
            onUploadProgressUpdatedListener
        ).apply {
            // Returned PDFs reuse the local uri of the edited event's PDF with the same key; a PDF
            // with no matching key gets null.
            pdfs.forEach { remotePdf ->
                remotePdf.uri = eventToUpdate.pdfs.firstOrNull { pdf -> pdf.key == remotePdf.key }?.uri
            }
        }
    }

    private fun clearEvents() {
        eventsInformationByGroupId = mapOf()
    }

    private fun getGroupIds(eventId: String) =
        eventsInformationByGroupId
            .filter { (_, eventsInformation) ->
                eventsInformation.events.any { event -> event._id == eventId }
            }
            .keys

    private suspend fun loadEvents(
        group: Group,
        eventsInformation: EventsInformation,
        refresh: Boolean,
        getPdfUri: (RemotePdf) -> Uri?
    ) = session.withAccessToken {
        // The page starts at midnight today when refreshing, or when no nextEventStart is stored
        // or it gives no ISO string.
        var isoString = now.withTimeAtStartOfDay().getIsoString()

        if (!refresh) {
            eventsInformation.nextEventStart?.let { nextEventStart ->
                nextEventStart.getIsoString()?.let { nextEventStartIsoString ->
                    isoString = nextEventStartIsoString
                }
            }
        }

        // The my-church group is requested with a null group id instead of its own id.
        val groupId = if (group.isMyChurch()) null else group._id

        eventApi.getEvents(groupId, isoString).let { response ->
            response.events
                .flatMap { event -> event.pdfs }
                .forEach { remotePdf ->
                    remotePdf.uri = getPdfUri(remotePdf)
                }

            // On refresh the old entry is removed, so the fresh page replaces the cached events.
            // For example, 30 cached events and 10 returned leave 10. Without refresh they are
            // appended, giving 40.
            if (refresh) {
                eventsInformationMutex.withLock {
                    eventsInformationByGroupId = eventsInformationByGroupId.minus(group._id)
                }
                EventsResult(response.events, response.nextEventStart)
            } else {
                EventsResult(eventsInformation.events.plus(response.events), response.nextEventStart)
            }
        }
    }

    private suspend fun updateEventsAndNotifyObserversIfNeeded(
        groupId: String,
        events: List<Event>,
        nextEventStart: DateTime?,
        isLoading: Boolean? = null,
        notifyObservers: Boolean = true
    ) {
        // Builds the view models on Dispatchers.Default; the mutex serializes the read, rebuild
        // and write of the map.
        withContext(Dispatchers.Default) { eventsInformationMutex.withLock {
            val eventsInformation = getEventsInformation(groupId)

            // Sections follow the order in which dates first appear in events, because distinct
            // keeps the first occurrence. Within a day, all-day events come first, then events
            // ordered by start time. For example, [Mon 9:00, Mon all-day, Tue 8:00] gives: Mon
            // section, all-day, 9:00, Tue section, 8:00.
            val startDates = events.map { it.start.toLocalDate() }.distinct()
            val eventsGroupedByStartDate = startDates
                .associateWith { startDate ->
                    events
                        .filter { it.start.toLocalDate() == startDate }
                        .sortedWith(compareByDescending<Event> { it.isAllDay }.thenBy { it.start })
                }
            var eventViewModels: List<EventViewModel> = eventsGroupedByStartDate.flatMap { (startDate, events) ->
                val eventSectionViewModels = listOf(EventSectionViewModel(startDate))
                // An event whose group is not in groups is skipped. The first and last flags use
                // positions in the day's full list, which counts skipped events too.
                val eventItemViewModels = events
                    .mapIndexedNotNull { index, event ->
                        groups.firstOrNull { it._id == event.groupId }?.let { group ->
                            EventItemViewModel(
                                group,
                                event,
                                isFirstInSection = index == 0,
                                isLastInSection = index == events.size - 1
                            )
                        }
                    }
                eventSectionViewModels + eventItemViewModels
            }

            // A non-null nextEventStart means more events may exist, so a loading item is appended
            // at the end.
            if (nextEventStart != null) {
                eventViewModels = eventViewModels + listOf(EventLoadingViewModel(nextEventStart))
            }

            // A null isLoading keeps the stored flag unchanged.
            val updatedEventsInformation = eventsInformation.copy(
                isLoading = isLoading ?: eventsInformation.isLoading,
                events = events,
                eventViewModels = eventViewModels,
                nextEventStart = nextEventStart
            )

            eventsInformationByGroupId = eventsInformationByGroupId.plus(groupId to updatedEventsInformation)

            // Observers are called while the mutex is held, on a Default dispatcher thread.
            if (notifyObservers) {
                observers.forEach { observer ->
                    observer.onEventsUpdated(groupId, eventViewModels, nextEventStart)
                }
            }
        } }
    }
}
