/*
 * Sends a report with a reason and an optional post or user id through the API inside
 * withAccessToken, and passes each access-token update on to the API.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.UGCReportApi

class UGCReportRepository(
    private val ugcReportApi: UGCReportApi,
    private val session: Session
) : SessionRepository.Observer {

    suspend fun createUGCReport(reason: String, postId: String?, userId: String?) {
        session.withAccessToken {
            ugcReportApi.createUGCReport(reason, postId, userId)
        }
    }

    override fun onAccessTokenUpdated(accessToken: String?) {
        ugcReportApi.setAccessToken(accessToken)
    }

}
