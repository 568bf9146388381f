/*
 * Turns a list of unapproved users into the flat row list the recycler view shows: one section
 * header followed by one user row per user. Each user row records whether it is first or last in
 * the section and the search query it was built with.
 */
package app.quanonex.church.user.unapprovedusers

import app.quanonex.church.user.MinimalUser

sealed class UnapprovedUserListViewModel {

    companion object {

        fun build(unapprovedUsers: List<MinimalUser>, searchQuery: String = ""): List<UnapprovedUserListViewModel> {
            // With no users the result is empty instead of a lone header, which is what lets the
            // page show its empty state.
            if (unapprovedUsers.isEmpty()) return listOf()

            val unapprovedUserSectionViewModel: MutableList<UnapprovedUserListViewModel> = mutableListOf(
                    UnapprovedUserSectionViewModel("")).toMutableList()

            val unapprovedUserViewModels: MutableList<UnapprovedUserListViewModel> = mutableListOf()

            // The index sets the edge flags: with one user, that row is both first and last; with
            // three users, only index 0 is first and only index 2 is last.
            unapprovedUsers.forEachIndexed { index, user ->
                unapprovedUserViewModels.add(
                        UnapprovedUserViewModel(
                                user = user,
                                isFirstInSection = index == 0,
                                isLastInSection = index == unapprovedUsers.size - 1,
                                searchQuery = searchQuery))
            }
            // The section row is placed before the users, so for 3 users the list is section, user,
            // user, user.
            return (unapprovedUserSectionViewModel.toList() + unapprovedUserViewModels.toList())
        }

    }
}
