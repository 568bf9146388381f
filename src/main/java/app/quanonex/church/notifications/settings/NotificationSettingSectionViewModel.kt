/*
 * State for a section header row: just which section it heads.
 */
package app.quanonex.church.notifications.settings

data class NotificationSettingSectionViewModel(
    val type: NotificationSettingSectionType,
) : NotificationSettingViewModel()
