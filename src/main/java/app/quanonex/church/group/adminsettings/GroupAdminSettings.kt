package app.quanonex.church.group.adminsettings

// Return type of the view
data class GroupAdminSettings(
    val isStart: Boolean,
    val isRestricted: Boolean
)
