/*
 * Implements EventApi over Retrofit and runs every network call inside BackendClient's
 * withExceptionHandler. Create and update build a multipart form from the Event fields plus PDF
 * parts. They wrap that form in UploadProgressRequestBody so the caller's listener gets progress,
 * then send it as the raw request body. Reads and deletes map directly onto the nested Api
 * interface. setAccessToken updates the same AuthorizationInterceptor instance that was handed to
 * BackendClient.
 */
package app.quanonex.church.api.event

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.common.extension.okhttp3.addFormDataPartWithOptionalValue
import app.quanonex.church.model.Event

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import app.quanonex.church.api.UploadProgressRequestBody

@Keep
class EventApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor), EventApi {

    private val api = retrofit.create(Api::class.java)

    override suspend fun deleteEvent(eventId: String) = withExceptionHandler { api.deleteEvent(eventId) }

    override suspend fun createEvent(
        event: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Event = withExceptionHandler {
        // with returns its lambda's last expression, so requestBody is the built MultipartBody.
        // The earlier calls only change the builder.
        val requestBody = with(MultipartBody.Builder()) {
            setType(MultipartBody.FORM)
            // groupId is sent only when creating; updateEvent leaves it out.
            addFormDataPart(name = "groupId", value = event.groupId)
            addFormDataPart(name = "title", value = event.title)
            // start and end are sent in whatever form their toString produces.
            addFormDataPart(name = "start", value = event.start.toString())
            addFormDataPart(name = "end", value = event.end.toString())
            addFormDataPart(name = "isAllDay", value = event.isAllDay.toString())
            // The optional description and location go through the extension helper instead of
            // addFormDataPart.
            addFormDataPartWithOptionalValue(name = "description", value = event.description)
            addFormDataPartWithOptionalValue(name = "location", value = event.location)
            // PDF file parts are added last, and build() ends the chain and becomes the value of
            // with.
            addFormDataPdfFiles(localPdfFiles).build()
        }
        // The finished body is wrapped so that the caller's listener is passed to
        // UploadProgressRequestBody as onProgressUpdate.
        val uploadProgressRequestBody =
            UploadProgressRequestBody(body = requestBody, onProgressUpdate = onUploadProgressUpdatedListener)
        api.createEvent(uploadProgressRequestBody)
    }

    override suspend fun getEvent(eventId: String) = withExceptionHandler { api.getEvent(eventId) }

    /**
     * EventApi takes groupId first, but Api.getEvents takes from first, so the arguments are
     * reordered here.
     */
    override suspend fun getEvents(groupId: String?, from: String) = withExceptionHandler { api.getEvents(from, groupId) }

    override fun setAccessToken(accessToken: String?) = authorizationInterceptor.setAccessToken(accessToken)

    override suspend fun updateEvent(
        event: Event,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Event = withExceptionHandler {
        val requestBody = with(MultipartBody.Builder()) {
            setType(MultipartBody.FORM)
            addFormDataPart(name = "title", value = event.title)
            addFormDataPart(name = "start", value = event.start.toString())
            addFormDataPart(name = "end", value = event.end.toString())
            addFormDataPart(name = "isAllDay", value = event.isAllDay.toString())
            addFormDataPartWithOptionalValue(name = "description", value = event.description)
            addFormDataPartWithOptionalValue(name = "location", value = event.location)
            // The event's current pdfs list is written before the newly attached local files.
            addFormDataPdfs(pdfs = event.pdfs)
            addFormDataPdfFiles(localPdfFiles = localPdfFiles).build()
        }
        val uploadProgressRequestBody =
            UploadProgressRequestBody(body = requestBody, onProgressUpdate = onUploadProgressUpdatedListener)
        // The event id goes into the path, and the multipart body carries only the fields written
        // above.
        api.updateEvent(eventId = event._id, body = uploadProgressRequestBody)
    }

    interface Api {

        @DELETE("v2/events/{eventId}")
        suspend fun deleteEvent(@Path("eventId") eventId: String)

        @POST("v2/events")
        suspend fun createEvent(@Body body: RequestBody): Event

        @GET("v2/events/{eventId}")
        suspend fun getEvent(@Path("eventId") eventId: String): Event

        /**
         * If groupId is null, Retrofit leaves the groupId query parameter out of the URL.
         */
        @GET("v2/events")
        suspend fun getEvents(@Query("from") from: String, @Query("groupId") groupId: String?): EventsResponse

        @PATCH("v2/events/{eventId}")
        suspend fun updateEvent(@Path("eventId") eventId: String, @Body body: RequestBody): Event
    }
}
