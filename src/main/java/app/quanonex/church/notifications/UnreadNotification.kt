/*
 * Holds one unread notification: its id, its type, and an optional group id and post id.
 */
package app.quanonex.church.notifications

data class UnreadNotification(val id: String, val type: NotificationType, val groupId: String?, val postId: String?)
