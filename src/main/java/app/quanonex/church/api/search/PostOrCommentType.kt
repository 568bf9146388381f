/*
 * Two values that tell a post apart from a comment.
 */
package app.quanonex.church.api.search

enum class PostOrCommentType {
    POST,
    COMMENT,
}
