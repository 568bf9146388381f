/*
 * Search state that carries the list of discovered groups as one result.
 */
package app.quanonex.church.search

import app.quanonex.church.search.models.SearchGroup

data class SearchDiscoverGroupsViewModel(
    val groups: List<SearchGroup>
) : SearchViewModel()
