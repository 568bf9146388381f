/*
 * Carries the group id, name and optional image used by notifications.
 */
package app.quanonex.church.notifications

import app.quanonex.church.model.Image

data class NotificationGroup(
    val id: String,
    val name: String,
    val image: Image?
)
