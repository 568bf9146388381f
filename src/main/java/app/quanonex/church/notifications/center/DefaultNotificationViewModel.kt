/*
 * Wraps one notification with the signed-in user's id and its position within a section.
 */
package app.quanonex.church.notifications.center

import app.quanonex.church.notifications.Notification

data class DefaultNotificationViewModel(
  val notification: Notification,
  val signedInUserId: String,
  val isFirstInSection: Boolean,
  val isLastInSection: Boolean,
) : NotificationViewModel()
