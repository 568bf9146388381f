/*
 * Parsed API error body holding only the numeric error code.
 */
package app.quanonex.church.api

import androidx.annotation.Keep

@Keep
data class DonkeyApiErrorBody(
	val code: Int
)
