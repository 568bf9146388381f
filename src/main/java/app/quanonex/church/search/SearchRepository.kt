/*
 * Runs searches through the API inside the session's access-token wrapper, and as a session
 * observer copies each updated token onto the API. Each response is returned with its PDF URIs
 * already filled in.
 */
package app.quanonex.church.search

import android.net.Uri

import app.quanonex.church.api.search.SearchApi
import app.quanonex.church.api.search.SearchResponse
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.repository.Session
import app.quanonex.church.repository.SessionRepository

class SearchRepository(private val api: SearchApi, private val session: Session) : SessionRepository.Observer {

    override fun onAccessTokenUpdated(accessToken: String?) {
        api.setAccessToken(accessToken)
    }

    suspend fun search(query: String, page: Int, getPdfUri: (RemotePdf) -> Uri?): SearchResponse =
        session.withAccessToken {
            // Each PDF's URI is set from getPdfUri, and a null result overwrites any URI the PDF
            // already had.
            api.search(query, page).also { response ->
                response.results.postsAndComments.flatMap { it.pdfs }.forEach { pdf ->
                    pdf.uri = getPdfUri(pdf)
                }
            }
        }

}
