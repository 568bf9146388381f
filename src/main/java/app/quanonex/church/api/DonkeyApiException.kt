/*
 * Base for HTTP failures that carry a parsed DonkeyApiErrorBody. Subclasses build a user-facing
 * message from a Context, and the body's numeric code is matched to a DonkeyApiErrorTypes entry.
 */
package app.quanonex.church.api

import android.content.Context

import retrofit2.HttpException
import retrofit2.Response

sealed class DonkeyApiException(
    response: Response<*>,
    val errorBody: DonkeyApiErrorBody
) : HttpException(response) {

    val code: Int
        get() = errorBody.code

    abstract fun localizedMessage(context: Context): String?

    val type: DonkeyApiErrorTypes?
        get() {
            // Returns the first enum entry whose code matches, or null when the server's code is
            // unknown.
            DonkeyApiErrorTypes.values().forEach {
                if (it.code == code)
                    return it
            }
            return null
        }
}
