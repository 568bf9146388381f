/*
 * Request body wrapping the list of user IDs to act on as group members.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep

@Keep
data class GroupMembersBody(val userIds: List<String>)
