/*
 * Search state holding two separate group lists, my groups and discover groups, together.
 */
package app.quanonex.church.search

import app.quanonex.church.search.models.SearchGroup

data class SearchMyAndDiscoverGroupsViewModel(
    val myGroups: List<SearchGroup>,
    val discoverGroups: List<SearchGroup>
) : SearchViewModel()
