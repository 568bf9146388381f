/*
 * Wraps the single refresh token exchanged for a new access token.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class RefreshAccessTokenBody(
    val refreshToken: String
)
