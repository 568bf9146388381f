/*
 * Sealed root for search list entries, letting a `when` over its subclasses be exhaustive.
 */
package app.quanonex.church.search

sealed class SearchViewModel
