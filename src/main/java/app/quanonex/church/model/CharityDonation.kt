/*
 * Immutable value holding the amount given to one charity.
 */
package app.quanonex.church.model

data class CharityDonation(
    val amount: Double,
    val charity: Charity
)
