package app.quanonex.church.user.approvedusers

/**
 * A section with a title.
 * */
data class ApprovedUserSectionViewModel(
	val title: String,
) : ApprovedUserListViewModel()
