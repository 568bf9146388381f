package app.quanonex.church.notifications.center

/**
 * One row of the notification center: an access-request summary, a time-span header, a
 * notification or the loading row at the end.
 */
abstract class NotificationViewModel
