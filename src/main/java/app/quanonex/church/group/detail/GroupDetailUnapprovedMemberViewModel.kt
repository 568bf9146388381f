/*
 * A list row holding one unapproved user, plus flags marking whether it is first or last in its
 * section.
 */
package app.quanonex.church.group.detail

import app.quanonex.church.user.MinimalUser

data class GroupDetailUnapprovedMemberViewModel(
    val user: MinimalUser,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean
) : GroupDetailListViewModel()
