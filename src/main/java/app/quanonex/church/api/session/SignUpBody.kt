/*
 * Adds a locale string to the email address, password and application id.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class SignUpBody(
    val emailAddress: String,
    val password: String,
    val applicationId: String,
    val locale: String,
)
