/*
 * Pairs an email address with an application id as a request body.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class ForgotPasswordBody(
    val emailAddress: String,
    val applicationId: String
)
