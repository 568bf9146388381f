/*
 * Carries the unapproved-user count and whether group access requests also exist.
 */
package app.quanonex.church.notifications.center

data class AppAccessRequestsNotificationViewModel(
  val numberOfUnapprovedUsers: Int,
  val hasGroupAccessRequests: Boolean,
) : NotificationViewModel()
