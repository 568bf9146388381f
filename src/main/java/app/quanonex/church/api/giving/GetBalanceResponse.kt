/*
 * Wraps a single balance amount as one response object.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class GetBalanceResponse(
    val amount: Double
)
