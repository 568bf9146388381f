/*
 * Carries the access and refresh tokens, their lifetime and type, and the signed-in user, all
 * non-null.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep
import app.quanonex.church.model.SignedInUser

@Keep
data class ConfirmSignInResponse(
    val accessToken: String,
    val expiresIn: Int,
    val tokenType: String,
    val refreshToken: String,
    val user: SignedInUser
)
