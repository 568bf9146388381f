package app.quanonex.church.fundraiser.createoredit

import app.quanonex.church.model.Fundraiser

/**
 * Travels as Moshi JSON in the intent's "parameters" extra. A name alone creates a fundraiser with
 * that name; a fundraiser edits it (its own name then wins).
 */
data class CreateOrEditFundraiserParameters(
    val name: String? = null,
    val fundraiser: Fundraiser? = null,
)
