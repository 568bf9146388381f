package app.quanonex.church.api.search

import app.quanonex.church.search.models.PostOrComment

/**
 * Posts and comments arrive mixed in one list.
 */
data class SearchResult(
    /**
     * A list of posts and comments.
     */
    val postsAndComments: List<PostOrComment>,
)
