/*
 * Sends device statistics and accepts the access token used for them.
 */
package app.quanonex.church.statistics

interface StatisticsApi {
    suspend fun sendDeviceStatistics(deviceId: String)
    fun setAccessToken(accessToken: String?)
}
