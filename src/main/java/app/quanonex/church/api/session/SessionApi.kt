/*
 * Declares suspending session calls: email checks, sign-up, sign-in and its confirmation, password
 * reset and change, token refresh, sign-out and account deletion. Calls on an existing session
 * take the access token as a plain string. refreshAccessToken trades a refresh token for a
 * response that has no new refresh token.
 */
package app.quanonex.church.api.session

import android.content.res.Resources
import androidx.annotation.Keep

@Keep
interface SessionApi {

    suspend fun checkEmailAddress(emailAddress: String, applicationId: String): CheckEmailAddressResponse

    suspend fun confirmForgotPassword(confirmationCode: String, applicationId: String, emailAddress: String, newPassword: String)

    suspend fun forgotPassword(emailAddress: String, applicationId: String)

    suspend fun changePassword(accessToken: String, currentPassword: String, newPassword: String)

    suspend fun resendConfirmationCode(emailAddress: String, applicationId: String)

    /**
     * This is the only call that takes a prebuilt body, and it returns non-null tokens and user,
     * unlike signIn.
     */
    suspend fun confirmSignIn(body: ConfirmSignInBody): ConfirmSignInResponse

    suspend fun signIn(emailAddress: String, password: String, applicationId: String): SignInResponse

    suspend fun signOut(accessToken: String)

    suspend fun deleteAccount(accessToken: String)

    suspend fun signUp(
        emailAddress: String,
        password: String,
        applicationId: String,
        resources: Resources
    )

    suspend fun refreshAccessToken(refreshToken: String): RefreshAccessTokenResponse
}
