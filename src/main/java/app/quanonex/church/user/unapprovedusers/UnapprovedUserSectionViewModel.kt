/*
 * A section header entry in the unapproved users list, holding its title.
 */
package app.quanonex.church.user.unapprovedusers

data class UnapprovedUserSectionViewModel(val title: String) : UnapprovedUserListViewModel()
