/*
 * Report request body naming a user; reason and user ID may be null.
 */
package app.quanonex.church.api

import androidx.annotation.Keep

@Keep
data class CreateUGCReportUserBody(
	val reason: String?,
	val userId: String?
)
