/*
 * Contract for event operations. Create and update take local PDF files and report upload progress
 * as Int values through a callback. getEvents lists events from a given value, optionally filtered
 * by group.
 */
package app.quanonex.church.api.event

import androidx.annotation.Keep

import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.model.Event

@Keep
interface EventApi {

    suspend fun deleteEvent(eventId: String): Unit

    suspend fun createEvent(
        event: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Event

    suspend fun getEvent(eventId: String): Event

    suspend fun getEvents(groupId: String?, from: String): EventsResponse

    fun setAccessToken(accessToken: String?): Unit

    suspend fun updateEvent(
        event: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Event
}
