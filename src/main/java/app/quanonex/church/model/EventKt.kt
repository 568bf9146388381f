/*
 * Builds new, unsaved events and tells whether an event reaches past the day of its first start.
 */
@file:JvmName("EventKt")

package app.quanonex.church.model

import org.joda.time.DateTime

/**
 * Sends an empty id and passes start as both initialStart and start, so both day offsets keep
 * their default of zero.
 */
fun createNewEvent(
    group: Group,
    title: String,
    start: DateTime,
    end: DateTime,
    isAllDay: Boolean,
    description: String?,
    location: String?
) =
    Event(
        "",
        group._id,
        title,
        start,
        start,
        end,
        isAllDay,
        description,
        location
    )

val Event.hasDurationOfMultipleDays: Boolean
    get() = totalNumberOfDaysFromInitialStart > 0
