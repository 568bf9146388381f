/*
 * API exception that gives users, groups, group members, posts, comments, charities, fundraisers,
 * files and events their own not-found messages. Any other type gets a generic message.
 */
package app.quanonex.church.api

import android.content.Context

import app.quanonex.church.R

import retrofit2.Response

class NotFoundException(response: Response<*>, errorBody: DonkeyApiErrorBody) :
    DonkeyApiException(response, errorBody) {

    override fun localizedMessage(context: Context): String {
        // type is null when the code matches no enum entry, which lands in the else branch.
        val message = when (type) {
            // The signed-in-user and general user cases share one user-not-found message.
            DonkeyApiErrorTypes.SIGNED_IN_USER_NOT_FOUND,
            DonkeyApiErrorTypes.USER_NOT_FOUND -> R.string.message_user_not_found
            DonkeyApiErrorTypes.GROUP_NOT_FOUND -> R.string.group_not_found_message
            DonkeyApiErrorTypes.GROUP_MEMBER_NOT_FOUND -> R.string.group_member_not_found_message
            DonkeyApiErrorTypes.POST_NOT_FOUND -> R.string.post_not_found_message
            DonkeyApiErrorTypes.COMMENT_NOT_FOUND -> R.string.comment_not_found_message
            DonkeyApiErrorTypes.CHARITY_NOT_FOUND -> R.string.charity_not_found_message
            DonkeyApiErrorTypes.FUNDRAISER_NOT_FOUND -> R.string.fundraiser_not_found_message
            DonkeyApiErrorTypes.FILE_NOT_FOUND -> R.string.file_not_found_message
            DonkeyApiErrorTypes.EVENT_NOT_FOUND -> R.string.event_not_found_message
            else -> R.string.message_something_went_wrong
        }
        return context.getString(message)
    }
}
