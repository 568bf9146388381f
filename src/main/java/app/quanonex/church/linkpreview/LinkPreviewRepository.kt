package app.quanonex.church.linkpreview

import app.quanonex.church.repository.SessionRepository

// This repository implementation listens to session observer events.
class LinkPreviewRepository(
    val linkPreviewApi: LinkPreviewApi
) : SessionRepository.Observer {
    /**
     * Keeps the API's token in step with the session; null is passed on unchanged.
     */
    override fun onAccessTokenUpdated(accessToken: String?) {
        linkPreviewApi.setAccessToken(accessToken)
    }
}
