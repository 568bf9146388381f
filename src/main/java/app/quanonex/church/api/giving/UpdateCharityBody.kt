/*
 * Request body setting a charity's description and whether it is active.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

@Keep
data class UpdateCharityBody(
    val description: String,
    val isActive: Boolean,
)
