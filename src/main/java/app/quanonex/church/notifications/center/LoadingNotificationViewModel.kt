/*
 * A NotificationViewModel subtype holding only a nextFrom string and no other state.
 */
package app.quanonex.church.notifications.center

data class LoadingNotificationViewModel(
  val nextFrom: String,
) : NotificationViewModel()
