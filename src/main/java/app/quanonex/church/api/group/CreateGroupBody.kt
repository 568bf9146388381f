/*
 * Request body for a new group: a name, an optional description, the initial member IDs and two
 * flags.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep

@Keep
data class CreateGroupBody(
    val name: String,
    val description: String?,
    val userIds: List<String>,
    val isRestricted: Boolean,
    val isStart: Boolean,
)
