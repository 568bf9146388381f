/*
 * Holds event-list state: a loading flag, events and their view models, and nextEventStart, which
 * defaults to the start of today.
 */
package app.quanonex.church.model

import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.events.EventViewModel
import org.joda.time.DateTime

data class EventsInformation(
    val isLoading: Boolean = false,
    val events: List<Event> = emptyList(),
    val eventViewModels: List<EventViewModel> = emptyList(),
    val nextEventStart: DateTime? = getNow().withTimeAtStartOfDay()
)
