/*
 * Discover entry bundling a denomination, its group view models and a new-groups flag.
 */
package app.quanonex.church.discover

import app.quanonex.church.model.Denomination

data class FeaturedGroupsViewModel(
    val hasNewGroups: Boolean,
    val denomination: Denomination,
    val discoverGroupViewModels: List<DiscoverGroupViewModel>,
) : DiscoverViewModel()
