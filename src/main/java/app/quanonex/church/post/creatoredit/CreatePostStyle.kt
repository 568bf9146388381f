/*
 * Lists the kinds a new post can start as; parameters default to NORMAL.
 */
package app.quanonex.church.post.creatoredit

enum class CreatePostStyle {
    NORMAL,
    WITH_PDF,
    WITH_MEDIA,
    WITH_CHARITIES,
    WITH_FUNDRAISER
}
