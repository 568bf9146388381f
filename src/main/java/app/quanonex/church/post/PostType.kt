package app.quanonex.church.post

/**
 * The type of posts to display.
 */
enum class PostType {
    /**
     * Selects which posts are displayed: a user's, a group's or the feed.
     */
    USER, GROUP, FEED
}
