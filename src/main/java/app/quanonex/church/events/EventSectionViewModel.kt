package app.quanonex.church.events

import org.joda.time.LocalDate

// --------------------------------------------------------------------------------------------------------------------

data class EventSectionViewModel(val date: LocalDate) : EventViewModel()

// --------------------------------------------------------------------------------------------------------------------
