/*
 * Search state for a pending load, carrying a page count from the caller.
 */
package app.quanonex.church.search

data class SearchLoadingViewModel(val numberOfPages: Int) : SearchViewModel()
