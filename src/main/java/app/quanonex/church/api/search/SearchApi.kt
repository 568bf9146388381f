package app.quanonex.church.api.search

interface SearchApi {

    /**
     * Must be called before search for requests to carry authorization.
     */
    fun setAccessToken(accessToken: String?)

    /**
     * Search for posts and comments matching the query.
     */
    suspend fun search(query: String, page: Int): SearchResponse
}
