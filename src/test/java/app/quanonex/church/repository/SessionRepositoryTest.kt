package app.quanonex.church.repository

import app.quanonex.church.api.DonkeyApiException
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class SessionRepositoryTest : DataLayerTest() {
    private val email = "ann@example.org"
    private lateinit var userId: String

    @Before
    fun setUp() {
        userId = server.createUser(email, PASSWORD, "Ann", "Smith")
    }

    @After
    fun tearDown() = DateTimeUtils.setCurrentMillisSystem()

    /**
     * A new DataLayer, already signed in as Ann.
     */
    private fun signedIn() = DataLayer().also { runBlocking { it.sessionRepository.signIn(email, PASSWORD) } }

    /**
     * Returns the code of the DonkeyApiException that the block throws. If the block succeeds, the
     * AssertionError is not caught here and fails the test; other exceptions also propagate.
     */
    private fun codeOf(block: suspend () -> Unit): Int = try {
        runBlocking { block() }
        throw AssertionError("expected an API error")
    } catch (e: DonkeyApiException) {
        e.code
    }

    /** Moves the app's clock past the access token's expiry (the server's clock stays). */
    private fun passTokenExpiry() = DateTimeUtils.setCurrentMillisOffset(2 * 3600 * 1000L)

    /**
     * Sets the same password again; the tests rely on the reset itself, not on a new password.
     */
    private fun resetPassword(data: DataLayer) = runBlocking {
        data.sessionRepository.sendForgotPasswordEmail(email)
        data.sessionRepository.confirmNewPassword(server.lastCodeFor(email), email, PASSWORD)
    }

    @Test
    fun refreshesAnExpiredAccessTokenAndRetries() = runBlocking {
        val data = signedIn()
        val session = data.sessionRepository
        val firstToken = session.getAccessToken()

        // Expired on the server while the app still takes it for valid: the 401 (2002) leads to a
        // refresh and a second try.
        server.expireAccessTokens()
        assertEquals(userId, data.userRepository.getUser(userId)._id)
        val secondToken = session.getAccessToken()
        assertNotEquals(firstToken, secondToken)

        // Expired by the app's clock: refreshed before the call is made.
        passTokenExpiry()
        data.userRepository.getUser(userId)
        assertNotEquals(secondToken, session.getAccessToken())
        assertTrue(session.isSignedIn && !session.isExpired)
    }

    /**
     * 2005 (NOT_AUTHORIZED) and 4000 (SIGNED_IN_USER_NOT_FOUND) are in the same list but the
     * stand-in answers an authorised call with neither: it revokes a removed user's tokens first.
     */
    @Test
    fun invalidatesTheSessionOnUnrecoverableCodes() {
        val data = signedIn()
        // 4005 for an unknown group is not among the invalidating codes.
        assertEquals(4005, codeOf { data.groupRepository.getGroup("unknown") })
        assertTrue("an ordinary error keeps the session", data.sessionRepository.isSignedIn)

        // After a reset the stored token is refused with 2003.
        assertInvalidates(2003) { resetPassword(it); it }
        // After a reset with an expired clock, the refresh attempt is answered with 2004.
        assertInvalidates(2004) { resetPassword(it); passTokenExpiry(); it }
        assertInvalidates(2008) {
            // A blank token stored by an earlier run of the app.
            it.preferences.edit().putString("access_token", " ").commit()
            // A new DataLayer reads the blank token at start.
            DataLayer(it.preferences)
        }
        // The server forgets everything, and the app's clock is past expiry, so the refresh made
        // before the call gets 2006.
        assertInvalidates(2006) { server.reset(); passTokenExpiry(); it }
    }

    private fun assertInvalidates(code: Int, breakSession: (DataLayer) -> DataLayer) {
        // An earlier case may have moved the clock, so each case starts from real time.
        DateTimeUtils.setCurrentMillisSystem()
        // breakSession may return a new DataLayer; the observer goes on the one actually used.
        val data = breakSession(signedIn())
        var invalidated = false
        data.sessionRepository.addObserver(object : SessionRepository.Observer {
            override fun onSessionInvalidated() {
                invalidated = true
            }
        })
        assertEquals(code, codeOf { data.userRepository.getUser(userId) })
        assertTrue("code $code invalidates", invalidated)
        assertFalse(data.sessionRepository.isSignedIn)
        assertNull(data.sessionRepository.signedInUser)
    }
}
