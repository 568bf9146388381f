/*
 * Holds one denomination with its item view models as a Discover list entry.
 */
package app.quanonex.church.discover

import app.quanonex.church.model.Denomination

data class DiscoverGroupsViewModel(
    val denomination: Denomination,
    val discoverItemViewModels: List<DiscoverItemViewModel>,
) : DiscoverViewModel()
