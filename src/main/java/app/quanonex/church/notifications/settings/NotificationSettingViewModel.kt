/*
 * Sealed base of the row view models, so a when over them can be exhaustive.
 */
package app.quanonex.church.notifications.settings

sealed class NotificationSettingViewModel()
