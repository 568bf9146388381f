package app.quanonex.church.events

import org.joda.time.DateTime

// --------------------------------------------------------------------------------------------------------------------

data class EventLoadingViewModel(val nextStart: DateTime) : EventViewModel()

// --------------------------------------------------------------------------------------------------------------------
