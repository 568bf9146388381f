/*
 * Carries one pending member for the access-request list, with flags telling the row how to draw
 * its section edges.
 */
package app.quanonex.church.group.accessrequests

import app.quanonex.church.user.MinimalUser

data class GroupAccessRequestViewModel(
    val groupId: String,
    val member: MinimalUser,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean,
) : GroupAccessRequestsViewModel()
