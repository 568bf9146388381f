/*
 * Sends device statistics only while a signed-in, unexpired session exists, and tries again when a
 * new access token arrives after a skipped attempt or a sign-out. As a session observer it
 * forwards each token to the API. The wasSessionExpired flag records whether a send is still owed,
 * and send failures are ignored.
 */
package app.quanonex.church.statistics

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.deviceid.DeviceIdRepository
import app.quanonex.church.repository.Session
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

class StatisticsRepository(
    private val statisticsApi: StatisticsApi,
    private val deviceIdRepository: DeviceIdRepository,
    private val session: Session
) : SessionRepository.Observer,
    CoroutineScope by MainScope() {

    /**
     * Starts true when no send is possible at construction, so the first token update launches
     * one.
     */
    private var wasSessionExpired = !canSendDeviceStatistics()

    override fun onAccessTokenUpdated(accessToken: String?) {
        statisticsApi.setAccessToken(accessToken)
        if (wasSessionExpired) {
            launchWithSupervisorScope(Dispatchers.IO) {
                sendDeviceStatisticsIfPossible()
            }
        }
    }

    override fun onSignedOut() {
        super.onSignedOut()
        wasSessionExpired = true
    }

    suspend fun sendDeviceStatisticsIfPossible() {
        if (!canSendDeviceStatistics()) {
            wasSessionExpired = true
            return
        }
        // Cleared before the request, so a failed send is not repeated on the next token update.
        wasSessionExpired = false
        try {
            statisticsApi.sendDeviceStatistics(deviceIdRepository.getDeviceId())
        } catch (e: Exception) {
            // Nothing to do
        }
    }

    private fun canSendDeviceStatistics(): Boolean {
        return session.isSignedIn && !session.isExpired
    }
}
