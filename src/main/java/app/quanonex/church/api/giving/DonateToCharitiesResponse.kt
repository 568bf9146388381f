/*
 * Carries the balance amount left after donating to charities.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class DonateToCharitiesResponse(
    val newBalanceAmount: Double
)
