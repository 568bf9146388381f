/*
 * API exception that shows the SKG maintenance notice for SKG_SERVICE_UNAVAILABLE and the generic
 * something-went-wrong text for any other or unrecognized type.
 */
package app.quanonex.church.api

import android.content.Context

import app.quanonex.church.R

import retrofit2.Response

class ServiceUnavailableException(
    response: Response<*>,
    errorBody: DonkeyApiErrorBody
) : DonkeyApiException(response, errorBody) {

    override fun localizedMessage(context: Context): String {
        val title = when (type) {
            DonkeyApiErrorTypes.SKG_SERVICE_UNAVAILABLE -> R.string.message_maintenance_skg
            else -> R.string.message_something_went_wrong
        }
        return context.getString(title)
    }
}
