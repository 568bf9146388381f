/*
 * Turns a bad-request API error into a user-facing message by mapping its error type to a string
 * resource, falling back to a generic message for any unlisted type.
 */
package app.quanonex.church.api

import android.content.Context
import app.quanonex.church.R
import retrofit2.Response

class BadRequestException(response: Response<*>, errorBody: DonkeyApiErrorBody) : DonkeyApiException(response, errorBody) {

	override fun localizedMessage(context: Context): String {
		// type comes from the parent exception built from the error body; each listed type gets
		// its own string.
		val messageId = when (type) {
			DonkeyApiErrorTypes.AUTHORIZATION_HEADER_REQUIRED -> R.string.message_invalid_session
			DonkeyApiErrorTypes.INVALID_CONFIRMATION_CODE -> R.string.message_invalid_confirmation_code
			DonkeyApiErrorTypes.EXPIRED_CONFIRMATION_CODE -> R.string.message_expired_confirmation_code
			DonkeyApiErrorTypes.ATTEMPT_LIMIT_EXCEEDED -> R.string.message_attempt_limit_exceeded
			DonkeyApiErrorTypes.APP_VERSION_NOT_SUPPORTED -> R.string.app_update_hard_title
			DonkeyApiErrorTypes.OS_VERSION_NOT_SUPPORTED -> R.string.app_update_hard_legacy_os_title
			else -> R.string.message_something_went_wrong
		}
		return context.getString(messageId)
	}
}
