/*
 * Wraps a list of fundraisers in one response object.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

import app.quanonex.church.model.Fundraiser

@Keep
data class GetFundraisersResponse(
    val fundraisers: List<Fundraiser>
)
