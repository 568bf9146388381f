package app.quanonex.church.group.adminsettings

import app.quanonex.church.model.Group

// Parameters for the view
data class GroupAdminSettingsParameters(
    val group: Group? = null,
    val isStart: Boolean = false,
    val isRestricted: Boolean = false
)
