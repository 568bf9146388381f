/*
 * Kinds of search result section: my groups, discover groups, and posts with comments.
 */
package app.quanonex.church.search

enum class SearchSectionType {
    MY_GROUPS, DISCOVER_GROUPS, POSTS_AND_COMMENTS
}
