/*
 * Header row holding the group id and name; data class equality compares both fields.
 */
package app.quanonex.church.group.accessrequests

data class GroupNameViewModel(
    val groupId: String,
    val title: String,
) : GroupAccessRequestsViewModel()
