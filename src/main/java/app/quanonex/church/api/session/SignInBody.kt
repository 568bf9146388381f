/*
 * Holds the email address, password and application id for a sign-in call.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class SignInBody(
    val emailAddress: String,
    val password: String,
    val applicationId: String
)
