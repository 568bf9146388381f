/*
 * Request payload holding the single code that confirms MFA.
 */
package app.quanonex.church.api.user

import androidx.annotation.Keep

@Keep
data class ConfirmMFABody(
    val confirmationCode: String
)
