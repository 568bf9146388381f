/*
 * Immutable snapshot of one group's calendar state; flags such as isSelected change through copy.
 */
package app.quanonex.church.main.calendar

import app.quanonex.church.events.EventViewModel
import app.quanonex.church.model.Group
import org.joda.time.DateTime

data class GroupWithEventsViewModel(
    val group: Group,
    val homeGroup: Group,
    val eventViewModels: List<EventViewModel>,
    val nextEventStart: DateTime?,
    val canCreateEvents: Boolean,
    val isDefaultGroup: Boolean,
    val isRefreshing: Boolean,
    val isSelected: Boolean,
)
