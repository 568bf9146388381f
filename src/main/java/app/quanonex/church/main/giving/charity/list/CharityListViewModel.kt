package app.quanonex.church.main.giving.charity.list

import app.quanonex.church.user.MinimalUser

/**
 * canCreateOrEditCharitiesAndFundraisers and minimalUser have no default and must always be passed.
 */
data class CharityListViewModel(
    val isLoading: Boolean,
    val minimalUser: MinimalUser?,
    val balance: Double?,
    val charityViewModels: List<CharityViewModel> = emptyList(),
    val canCreateOrEditCharitiesAndFundraisers: Boolean
)
