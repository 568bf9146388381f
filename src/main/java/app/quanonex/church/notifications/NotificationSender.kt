package app.quanonex.church.notifications

import android.content.Context
import app.quanonex.church.R
import app.quanonex.church.model.Image

/**
 * The user a notification is about; a sender without a name is shown as a deleted user.
 */
data class NotificationSender(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val image: Image?
) {
    /**
     * Null names are skipped, so ("Ann", null) gives "Ann"; both null or blank gives the
     * deleted-user text.
     */
    fun getName(context: Context): String =
        listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { context.getString(R.string.deleted_user) }
}
