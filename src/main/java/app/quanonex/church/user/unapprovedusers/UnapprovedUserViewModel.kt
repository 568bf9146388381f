/*
 * One user entry in the list, with flags marking where the row sits in its section.
 */
package app.quanonex.church.user.unapprovedusers

import app.quanonex.church.user.MinimalUser

data class UnapprovedUserViewModel(
        val user: MinimalUser,
        val isFirstInSection: Boolean,
        val isLastInSection: Boolean,
        val searchQuery: String = ""
) : UnapprovedUserListViewModel()
