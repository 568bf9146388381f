@file:JvmName("PostPlacedInGroupNotificationPayloadKt")

package app.quanonex.church.notifications.push.payloads

import android.content.Context

import app.quanonex.church.R
import app.quanonex.church.post.PostType

/**
 * Never returns null: a missing creator yields the deleted-user label for USER posts, otherwise
 * the deleted-source label.
 */
fun PushNotificationPost.creatorName(context: Context): String {
    // Without a creator, fall back to a "deleted" label matching the post's source
    return creator?.name ?: context.getString(
        when (type) {
            PostType.USER -> R.string.deleted_user
            else -> R.string.deleted_source
        }
    )
}

/**
 * Derived from the id's hash, so the same post always maps to the same id; distinct ids may still
 * collide.
 */
val PushNotificationPost.notificationId get() = _id.hashCode()
