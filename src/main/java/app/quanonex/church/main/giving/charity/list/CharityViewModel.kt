/*
 * Pairs a charity with its chosen donation amount and exposes the charity's id.
 */
package app.quanonex.church.main.giving.charity.list

import app.quanonex.church.model.Charity

data class CharityViewModel(
    val charity: Charity,
    val amount: Double
)

val CharityViewModel.charityId: String
    get() = this.charity.id
