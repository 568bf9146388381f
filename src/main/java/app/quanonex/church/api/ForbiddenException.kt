/*
 * API exception that shows the permission-denied message for PERMISSION_DENIED and a generic
 * fallback for any other or unrecognized type.
 */
package app.quanonex.church.api

import android.content.Context

import app.quanonex.church.R

import retrofit2.Response

class ForbiddenException(response: Response<*>, errorBody: DonkeyApiErrorBody) :
    DonkeyApiException(response, errorBody) {

    override fun localizedMessage(context: Context): String {
        val message = when (type) {
            DonkeyApiErrorTypes.PERMISSION_DENIED -> R.string.message_permission_denied
            else -> R.string.message_something_went_wrong
        }
        return context.getString(message)
    }
}
