/*
 * State for one group switch row: the group, on or off, and section position.
 */
package app.quanonex.church.notifications.settings

import app.quanonex.church.model.Group

data class GroupNotificationSettingViewModel(
    val group: Group,
    val isEnabled: Boolean,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean,
) : NotificationSettingViewModel()
