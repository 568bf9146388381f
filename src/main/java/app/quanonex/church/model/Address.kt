package app.quanonex.church.model

/**
 * A postal address whose street, zip code and city each default to null, so any part may be
 * missing.
 */
data class Address(
    val street : String? = null,
    val zipCode : String? = null,
    val city  : String? = null
)
