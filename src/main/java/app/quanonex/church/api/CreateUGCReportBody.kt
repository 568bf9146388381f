/*
 * Request body for reporting content, carrying an optional reason.
 */
package app.quanonex.church.api

import androidx.annotation.Keep

@Keep
data class CreateUGCReportBody(
	val reason: String?
)
