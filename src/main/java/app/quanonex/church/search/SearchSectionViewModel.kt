/*
 * A search list entry that carries only a section type and is compared by value.
 */
package app.quanonex.church.search

data class SearchSectionViewModel(val type: SearchSectionType) : SearchViewModel()
