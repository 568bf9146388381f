/*
 * Report request body naming a post, with an optional reason.
 */
package app.quanonex.church.api

import androidx.annotation.Keep

@Keep
data class CreateUGCReportPostBody(
	val reason: String?,
	val postId: String
)
