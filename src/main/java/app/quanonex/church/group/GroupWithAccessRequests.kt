/*
 * Group id and name with the members that asked for access.
 */
package app.quanonex.church.group

import app.quanonex.church.user.MinimalUser

data class GroupWithAccessRequests(
    val id: String,
    val name: String,
    val members: List<MinimalUser>,
)
