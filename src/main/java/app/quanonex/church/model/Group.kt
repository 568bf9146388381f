/*
 * Models a group with member, post and permission data, builds the synthetic church-wide group
 * under a fixed id, and derives subtitle, search and state checks from a group's fields.
 */
package app.quanonex.church.model

import android.content.Context
import android.content.res.Resources

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.getNow
import org.joda.time.DateTime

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

const val MY_CHURCH_GROUP_ID = "my_church_group_id"

/**
 * Builds the church-wide group with the fixed id, the church's name resource resolved through
 * resources, no description and editing disabled; counts and member state keep their defaults.
 */
fun createMyChurchGroup(
    church: Church,
    image: Image?,
    mostRecentPostDate: String?,
    resources: Resources,
) = Group(
    _id = MY_CHURCH_GROUP_ID,
    createdAt = getNow(),
    type = GroupType.MY_CHURCH,
    name = resources.getString(church.myChurchGroupNameResourceId),
    description = null,
    image = image,
    mostRecentPostDate = mostRecentPostDate,
    canEdit = false,
)

val Group.hasDescription: Boolean
    get() = description.isNotNullOrBlank()

/**
 * Derived from the id's hash, so the same group id always yields the same notification id.
 */
val Group.notificationId: Int
    get() = _id.hashCode()

val Group.thumbnailKey: String?
    get() = image?.thumbnailKey

fun Group.getToolbarSubtitle(context: Context): String =
    if (isMyChurch() || isHome()) {
        ""
    } else {
        // Editors with pending requests see the request count instead of members: canEdit true
        // with 3 unapproved gives the access-requests plural for 3; otherwise the approved count
        // is used.
        val (resourceId, value) = if (canEdit && numberOfUnapprovedMembers > 0) {
            R.plurals.plural_access_requests to numberOfUnapprovedMembers
        } else {
            R.plurals.plural_members to numberOfApprovedMembers
        }

        context.getPluralString(resourceId, value)
    }

/**
 * Matches case-insensitively on the whole name or on any single space-separated word, never on a
 * prefix: for "Youth Choir", "choir" matches but "you" does not.
 */
fun Group.hasMatch(query: String): Boolean {
    val nameParts = name.split(" ")

    val nameMatches = name.equals(query, true)
    val anyNamePartMatches = nameParts.any { namePart -> namePart.equals(query, true) }

    return nameMatches || anyNamePartMatches
}

val Group.hasReadAllPosts: Boolean
    get() = !hasUnreadPosts

fun Group.isApprovedMember() = (groupMemberState == GroupMemberState.APPROVED)

fun Group.isMyChurch() = (type == GroupType.MY_CHURCH)

fun Group.isPendingMember() = (groupMemberState == GroupMemberState.PENDING)

fun Group.isHome() = (type == GroupType.HOME)

fun Group.isStart() = (type == GroupType.START)

val Group.hasUnapprovedMembers: Boolean
    get() = numberOfUnapprovedMembers > 0

val Group.hasUnreadPosts: Boolean
    get() = (numberOfUnreadPosts > 0)
