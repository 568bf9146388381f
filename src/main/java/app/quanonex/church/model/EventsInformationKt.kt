/*
 * Treats a null nextEventStart as the sign that all events are fetched.
 */
@file:JvmName("EventsInformationKt")

package app.quanonex.church.model

val EventsInformation.hasFetchedAllEvents: Boolean
    get() = nextEventStart == null
