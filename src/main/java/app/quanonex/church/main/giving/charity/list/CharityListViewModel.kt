package app.quanonex.church.main.giving.charity.list

import app.quanonex.church.user.MinimalUser

/**
 * canCreateOrUpdateCharities and signedInUser have no default and must always be passed.
 */
data class CharityListViewModel(
    val isLoading: Boolean,
    val signedInUser: MinimalUser?,
    val amount: Double?,
    val charityViewModels: List<CharityViewModel> = emptyList(),
    val canCreateOrUpdateCharities: Boolean
)
