/*
 * Paging checks on a group view model, kept under a fixed JVM class name.
 */
@file:JvmName("GroupWithEventsViewModelKt")

package app.quanonex.church.main.calendar

import app.quanonex.church.events.EventItemViewModel

val GroupWithEventsViewModel.hasFetchedAllEvents: Boolean
    get() = nextEventStart == null

/**
 * Only EventItemViewModel entries count.
 */
val GroupWithEventsViewModel.hasFetchedEventsAtLeastOneTime: Boolean
    get() = eventViewModels.filterIsInstance<EventItemViewModel>().isNotEmpty()
