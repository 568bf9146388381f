/*
 * Every field is nullable, so callers must check for tokens and user before use; the two mfa
 * fields default to null.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep
import app.quanonex.church.model.SignedInUser

@Keep
data class SignInResponse(
    val accessToken: String?,
    val expiresIn: Int?,
    val tokenType: String?,
    val refreshToken: String?,
    val user: SignedInUser?,
    val mfaSession: String? = null,
    val mfaPhoneNumber: String? = null
)
