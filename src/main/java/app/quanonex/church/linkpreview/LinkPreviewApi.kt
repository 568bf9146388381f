/*
 * Common contract for the on-device scraper and the backend client.
 */
package app.quanonex.church.linkpreview

interface LinkPreviewApi {
    suspend fun getLinkPreview(originalUrl: String, urlWithProtocol: String): LinkPreviewResponse?
    fun setAccessToken(accessToken: String?)
}
