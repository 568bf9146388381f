/*
 * Tracks one group's member list and loading flags, and splits the list by approval.
 */
package app.quanonex.church.model

data class GroupMembersInformation(
    val groupId: String,
    val groupMembers: List<GroupMember> = emptyList(),
    val isLoading: Boolean = false,
    val hasFetchedAtLeastOneTime: Boolean = false,
)

/**
 * Both lists are recomputed on each access and together cover groupMembers in its order.
 */
val GroupMembersInformation.approvedGroupMembers: List<GroupMember>
    get() = groupMembers.filter(GroupMember::isApproved)

val GroupMembersInformation.unapprovedGroupMembers: List<GroupMember>
    get() = groupMembers.filter(GroupMember::isUnapproved)
