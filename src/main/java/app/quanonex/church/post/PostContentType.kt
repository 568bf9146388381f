/*
 * Lists the kinds of content a post can represent.
 */
package app.quanonex.church.post

enum class PostContentType {

    NORMAL,

    GIVING,

    DISCOVER_GROUPS,
}
