/*
 * One member row, with flags for the signed-in user, admin status and section edges.
 */
package app.quanonex.church.group.detail

import app.quanonex.church.user.MinimalUser

data class GroupDetailMemberViewModel(
    val user: MinimalUser,
    val isSignedInUser: Boolean,
    val isGroupAdmin: Boolean,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean
): GroupDetailListViewModel()
