/*
 * Turns an unauthorized backend error into a user-facing message chosen by the error's type.
 */
package app.quanonex.church.api

import android.content.Context

import app.quanonex.church.R

import retrofit2.Response

class UnauthorizedException(response: Response<*>, errorBody: DonkeyApiErrorBody) :
    DonkeyApiException(response, errorBody) {
    override fun localizedMessage(context: Context): String =
        when (type) {
            DonkeyApiErrorTypes.INVALID_USERNAME_OR_PASSWORD ->
                context.getString(R.string.message_invalid_username_or_password)
            // Both revoked-token types share one session message. Any other type falls back to the
            // generic text.
            DonkeyApiErrorTypes.ACCESS_TOKEN_REVOKED, DonkeyApiErrorTypes.REFRESH_TOKEN_REVOKED ->
                context.getString(R.string.message_invalid_session)
            else -> context.getString(R.string.message_something_went_wrong)
        }
}
