/*
 * Bundles a new charity's name and description into one request body.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class CreateCharityBody(
    val name: String,
    val description: String
)
