package app.quanonex.church.model

import android.content.Context
import app.quanonex.church.R
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.name

data class Comment(
    val _id: String,
    val message: String,
    val creator: MinimalUser?,
    val createdAt: String,
    val updatedAt: String
)

/**
 * A comment whose creator was deleted is shown as written by a deleted user.
 */
fun Comment.creatorName(context: Context): String = creator?.name ?: context.getString(R.string.deleted_user)

/**
 * Compares the timestamps as strings; any difference marks the comment as edited.
 */
fun Comment.isEdited(): Boolean = createdAt != updatedAt

/**
 * Derived from the id's hash, so distinct ids can share a notification id.
 */
val Comment.notificationId: Int get() = _id.hashCode()
