/*
 * One batch of history rows plus a nullable nextFrom token, the same type getHistory accepts.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

import app.quanonex.church.main.giving.history.GivingHistoryRow

@Keep
data class GetGivingHistoryResponse(
    val historyRows: List<GivingHistoryRow>,
    val nextFrom: String?
)
