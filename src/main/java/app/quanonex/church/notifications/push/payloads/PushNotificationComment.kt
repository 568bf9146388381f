/*
 * Holds a pushed comment with an optional creator and derives display values from it.
 */
package app.quanonex.church.notifications.push.payloads

import android.content.Context

import app.quanonex.church.R

data class PushNotificationComment(
    val _id: String,
    val creator: PushNotificationUser?,
    val message: String
) {
    val notificationId get() = _id.hashCode()

    /**
     * A null creator falls back to the deleted-user string.
     */
    fun creatorName(context: Context): String {
        return creator?.name ?: context.getString(R.string.deleted_user)
    }
}
