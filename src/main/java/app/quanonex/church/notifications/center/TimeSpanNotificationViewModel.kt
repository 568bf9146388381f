/*
 * Section header row model; the builder puts one before each time-span group.
 */
package app.quanonex.church.notifications.center

data class TimeSpanNotificationViewModel(val timeSpan: NotificationTimeSpan) : NotificationViewModel()
