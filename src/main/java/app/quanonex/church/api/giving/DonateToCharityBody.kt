/*
 * Pairs one charity id with the amount to give to it.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class DonateToCharityBody(
    val charityId: String,
    val amount: Double
)
