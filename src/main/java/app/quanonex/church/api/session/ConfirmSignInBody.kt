/*
 * Pairs a sign-in session string with its confirmation code and account details.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class ConfirmSignInBody(
    val emailAddress: String,
    val applicationId: String,
    val session: String,
    val confirmationCode: String,
)
