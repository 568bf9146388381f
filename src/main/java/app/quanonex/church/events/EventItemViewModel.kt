package app.quanonex.church.events

import app.quanonex.church.model.Event
import app.quanonex.church.model.Group

// --------------------------------------------------------------------------------------------------------------------

data class EventItemViewModel(
    val group: Group,
    val event: Event,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean
) : EventViewModel()

// --------------------------------------------------------------------------------------------------------------------
