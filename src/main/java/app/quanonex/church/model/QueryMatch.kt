/*
 * Pairs a search query with the text it matched.
 */
package app.quanonex.church.model

data class QueryMatch(
    val query: String,
    val match: String
)
