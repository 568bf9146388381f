/*
 * Holds one calendar event of a group, with its time span, optional details, attached PDFs, edit
 * right and day offsets from its first start.
 */
package app.quanonex.church.model

import org.joda.time.DateTime

data class Event(
    val _id: String,
    val groupId: String,
    val title: String,
    val initialStart: DateTime,
    val start: DateTime,
    val end: DateTime,
    val isAllDay: Boolean = false,
    val description: String? = null,
    val location: String? = null,
    val pdfs: List<RemotePdf> = emptyList(),
    val canEdit: Boolean = false,
    val numberOfDaysFromInitialStart: Int = 0,
    val totalNumberOfDaysFromInitialStart: Int = 0,
)
