/*
 * Search state carrying only the my-groups list of search groups.
 */
package app.quanonex.church.search

import app.quanonex.church.search.models.SearchGroup

data class SearchMyGroupsViewModel(
    val groups: List<SearchGroup>
) : SearchViewModel()
