package app.quanonex.church.model

import org.joda.time.DateTime

/**
 * Member and unread counts default to zero and membership to approved; only canEdit, besides
 * identity fields, must always be given.
 */
data class Group (
	val _id: String,
	val createdAt: DateTime,
	val type: GroupType,
	val name: String,
	val description: String?,
	val image: Image?,
	val mostRecentPostDate: String? = null,
	val numberOfApprovedMembers: Int = 0,
	val numberOfUnapprovedMembers: Int = 0,
	val numberOfUnreadPosts: Int = 0,
	val isRestricted: Boolean = false,
	val isSelected: Boolean = false,
	val canEdit: Boolean,
	val canCreatePosts: Boolean = true,
	val canCreateEvents: Boolean = true,
	val groupMemberState: GroupMemberState = GroupMemberState.APPROVED
)
