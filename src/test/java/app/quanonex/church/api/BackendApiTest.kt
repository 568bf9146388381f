/*
 * Runs the session and user API clients directly against a fresh backend for each test, with no
 * screens involved. Each test starts its own server in startServer and stops it in stopServer, so
 * no users or tokens carry over between tests. expectApiError runs a suspending call and returns
 * the DonkeyApiException it throws; a call that succeeds fails the test instead.
 */
package app.quanonex.church.api

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.quanonex.church.api.session.SessionApiImpl
import app.quanonex.church.api.user.HttpUserApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The app's own API clients against the backend's replacement, built directly on Android's plain
 * Application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendApiTest {

    private val applicationId = "app.quanonex.hgmonster"
    private lateinit var server: BackendServer
    private val resources get() = RuntimeEnvironment.getApplication().resources

    @Before
    fun startServer() {
        server = BackendServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun <T> expectApiError(block: suspend () -> T): DonkeyApiException = try {
        runBlocking { block() }
        // This AssertionError is not a DonkeyApiException, so it escapes the catch below and fails
        // the test; any other exception type escapes the same way.
        throw AssertionError("expected an API error")
    } catch (exception: DonkeyApiException) {
        exception
    }

    @Test
    fun signUpConfirmSignInAndRefresh() = runBlocking {
        val sessionApi = SessionApiImpl(server.baseUrl(), resources)
        val email = "new.member@example.org"

        assertFalse(sessionApi.checkEmailAddress(email, applicationId).isAlreadyRegistered)
        sessionApi.signUp(email, "secret1", applicationId, resources)
        assertFalse(sessionApi.checkEmailAddress(email, applicationId).isConfirmed)

        // A registered but unconfirmed address can't sign in yet; the error must be an
        // UnauthorizedException.
        val unconfirmed = expectApiError { sessionApi.signIn(email, "secret1", applicationId) }
        assertTrue(unconfirmed is UnauthorizedException)

        // Confirms the account as the e-mail link would, using the last code the server issued for
        // the address and the address URL-encoded, and expects HTTP 200.
        val code = server.lastCodeFor(email)
        val link = URL("${server.baseUrl()}/confirm?emailAddress=${URLEncoder.encode(email, "utf-8")}&code=$code")
        assertEquals(200, (link.openConnection() as HttpURLConnection).responseCode)
        assertTrue(sessionApi.checkEmailAddress(email, applicationId).isConfirmed)

        // Once the account is confirmed, a wrong password comes back with
        // isInvalidUsernameOrPassword set.
        val wrongPassword = expectApiError { sessionApi.signIn(email, "wrong1", applicationId) }
        assertTrue(wrongPassword.isInvalidUsernameOrPassword)

        val signIn = sessionApi.signIn(email, "secret1", applicationId)
        val userId = signIn.user!!._id
        val userApi = HttpUserApi(server.baseUrl(), resources)
        // The user client gets the access token from the sign-in answer before its first call.
        userApi.setAccessToken(signIn.accessToken!!)
        assertEquals(email, userApi.getSignedInUser(userId).emailAddress)

        // After the server expires all access tokens, the same call fails with
        // UnauthorizedException. The refresh token from sign-in then yields a new access token
        // that works again.
        server.expireAccessTokens()
        val expired = expectApiError { userApi.getSignedInUser(userId) }
        assertTrue(expired is UnauthorizedException)

        val refreshed = sessionApi.refreshAccessToken(signIn.refreshToken!!)
        userApi.setAccessToken(refreshed.accessToken)
        assertNotNull(userApi.getSignedInUser(userId))
    }

    @Test
    fun anUnknownTokenReachesTheAppAsItsErrorCode() {
        val userApi = HttpUserApi(server.baseUrl(), resources)
        userApi.setAccessToken("not-a-token")
        val error = expectApiError { userApi.getSignedInUser("someone") }
        assertTrue(error is UnauthorizedException)
        // The backend's error code is kept on the exception as sent, here 2003.
        assertEquals(2003, error.code)
    }
}
