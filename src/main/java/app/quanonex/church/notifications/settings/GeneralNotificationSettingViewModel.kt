/*
 * State for one general switch row: kind, on or off, and section position.
 */
package app.quanonex.church.notifications.settings

data class GeneralNotificationSettingViewModel(
    val type: GeneralNotificationSettingType,
    val isEnabled: Boolean,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean,
) : NotificationSettingViewModel()
