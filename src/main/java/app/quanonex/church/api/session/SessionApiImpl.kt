/*
 * Implements the session endpoints (sign-up, sign-in, password changes, token refresh, sign-out
 * and account deletion). Each call builds a request body from its arguments and sends it through a
 * Retrofit interface created from the inherited client. Calls made for a signed-in user place the
 * access token on the shared AuthorizationInterceptor just before the request and clear it
 * afterwards, so the token is held only for that call. Most calls run inside withExceptionHandler,
 * and its result becomes the call's result.
 */
package app.quanonex.church.api.session

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.common.extension.android.getLanguageTag

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class SessionApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
): BackendClient(baseUrl, resources, authorizationInterceptor), SessionApi {
    /**
     * Built once from the inherited retrofit instance; the interceptor passed to BackendClient is
     * the same one whose token the methods below set.
     */
    private val api: Api = retrofit.create(Api::class.java)

    override suspend fun changePassword(
        accessToken: String,
        currentPassword: String,
        newPassword: String
    ) {
        withExceptionHandler {
            // The finally clears the token even when the request throws, so a later token-free
            // call does not carry this user's token.
            try {
                authorizationInterceptor.setAccessToken(accessToken)
                api.changePassword(ChangePasswordBody(currentPassword, newPassword))
            } finally {
                authorizationInterceptor.setAccessToken(null)
            }
        }
    }

    override suspend fun confirmForgotPassword(
        confirmationCode: String,
        applicationId: String,
        emailAddress: String,
        newPassword: String
    ) {
        withExceptionHandler {
            // Arguments are positional: emailAddress comes before applicationId here, unlike in
            // the parameter list, so reordering either side changes which field gets which value.
            api.confirmForgotPassword(ConfirmForgotPasswordBody(
                confirmationCode, emailAddress, applicationId, newPassword
            ))
        }
    }

    override suspend fun deleteAccount(accessToken: String) {
        // Uses the same set-then-clear token pattern as changePassword, but it is not wrapped in
        // withExceptionHandler. The request has no body, so apart from the token it carries no
        // user data.
        try {
            authorizationInterceptor.setAccessToken(accessToken)
            api.deleteAccount()
        } finally {
            authorizationInterceptor.setAccessToken(null)
        }
    }

    override suspend fun forgotPassword(emailAddress: String, applicationId: String) {
        withExceptionHandler {
            api.forgotPassword(ForgotPasswordBody(emailAddress, applicationId))
        }
    }

    override suspend fun resendConfirmationCode(emailAddress: String, applicationId: String) {
        withExceptionHandler {
            api.resendConfirmationCode(ResendConfirmationCodeBody(emailAddress, applicationId))
        }
    }

    override suspend fun signOut(accessToken: String) {
        withExceptionHandler {
            try {
                authorizationInterceptor.setAccessToken(accessToken)
                api.signOut()
            } finally {
                authorizationInterceptor.setAccessToken(null)
            }
        }
    }

    override suspend fun signUp(
        emailAddress: String,
        password: String,
        applicationId: String,
        resources: Resources
    ) {
        withExceptionHandler {
            // The language tag comes from the resources argument of this method, not from the
            // constructor's Resources.
            api.signUp(
                SignUpBody(
                    emailAddress, password, applicationId, resources.getLanguageTag()
                )
            )
        }
    }

    override suspend fun checkEmailAddress(
        emailAddress: String, applicationId: String
    ): CheckEmailAddressResponse {
        return withExceptionHandler {
            api.checkEmailAddress(CheckEmailAddressBody(emailAddress, applicationId))
        }
    }

    override suspend fun confirmSignIn(body: ConfirmSignInBody): ConfirmSignInResponse {
        // The caller builds the body itself, and it is forwarded unchanged.
        return withExceptionHandler { api.confirmSignIn(body) }
    }

    override suspend fun refreshAccessToken(
        refreshToken: String
    ): RefreshAccessTokenResponse {
        // No access token is set here; the refresh token travels in the body instead.
        return withExceptionHandler {
            api.refreshAccessToken(RefreshAccessTokenBody(refreshToken))
        }
    }

    override suspend fun signIn(
        emailAddress: String, password: String, applicationId: String
    ): SignInResponse {
        return withExceptionHandler {
            api.signIn(SignInBody(emailAddress, password, applicationId))
        }
    }

    /**
     * Retrofit turns each annotated method into an HTTP call whose relative path is resolved
     * against baseUrl. Methods that return nothing ignore any response body.
     */
    interface Api {
        @POST("v1/session/changepassword")
        suspend fun changePassword(@Body changePasswordBody: ChangePasswordBody)

        @POST("v1/session/forgotpassword/confirm")
        suspend fun confirmForgotPassword(@Body confirmForgotPasswordBody: ConfirmForgotPasswordBody)

        @DELETE("v1/session/account")
        suspend fun deleteAccount()

        @POST("v1/session/forgotpassword")
        suspend fun forgotPassword(@Body forgotPasswordBody: ForgotPasswordBody)

        @POST("v1/session/signup/resendconfirmationcode")
        suspend fun resendConfirmationCode(@Body resendConfirmationCodeBody: ResendConfirmationCodeBody)

        @POST("v1/session/signout")
        suspend fun signOut()

        @POST("v1/session/signup")
        suspend fun signUp(@Body signUpBody: SignUpBody)

        @POST("v1/session/checkemailaddress")
        suspend fun checkEmailAddress(@Body checkEmailAddressBody: CheckEmailAddressBody): CheckEmailAddressResponse

        @POST("v1/session/signin/confirm")
        suspend fun confirmSignIn(@Body body: ConfirmSignInBody): ConfirmSignInResponse

        @POST("v1/session/accesstoken")
        suspend fun refreshAccessToken(
            @Body refreshAccessTokenBody: RefreshAccessTokenBody
        ): RefreshAccessTokenResponse

        @POST("v1/session/signin")
        suspend fun signIn(@Body signInBody: SignInBody): SignInResponse
    }
}
