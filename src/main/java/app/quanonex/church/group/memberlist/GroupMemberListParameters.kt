/*
 * Holds the group that the member list reads from its launch intent as JSON.
 */
package app.quanonex.church.group.memberlist

import app.quanonex.church.model.Group

data class GroupMemberListParameters(val group: Group)
