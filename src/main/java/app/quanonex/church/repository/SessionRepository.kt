/*
 * Keeps the app's session: the access token, refresh token, expiry time and signed-in user,
 * mirrored into the injected SharedPreferences so they are restored when the class is constructed.
 * Authenticated calls go through withAccessToken, which refreshes the token first if it is near
 * expiry, runs the call, and after a 401 forces one refresh and retries once. Error types that
 * mean a revoked session clear all stored data and notify observers. Sign-up keeps the email
 * address and password in memory so a sign-in can follow email confirmation, and a sign-in that
 * needs MFA keeps an mfaSession until confirmSignIn exchanges the code for tokens. Observers
 * receive token, user, sign-out, deletion and invalidation events, and calls that change the user
 * run one at a time under a mutex.
 */
package app.quanonex.church.repository

import android.content.SharedPreferences
import android.content.res.Resources

import androidx.annotation.Keep
import androidx.core.content.edit

import app.quanonex.church.api.DonkeyApiErrorTypes
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.devicetoken.DeviceTokenApi
import app.quanonex.church.api.session.CheckEmailAddressResponse
import app.quanonex.church.api.session.ConfirmSignInBody
import app.quanonex.church.api.session.ConfirmSignInResponse
import app.quanonex.church.api.session.SessionApi
import app.quanonex.church.api.session.SignInResponse
import app.quanonex.church.api.user.ConfirmMFABody
import app.quanonex.church.api.user.UpdateMFASettingsBody
import app.quanonex.church.api.user.UserApi
import app.quanonex.church.common.extension.android.remove
import app.quanonex.church.common.extension.firebase.getTokenAsync
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.deviceid.DeviceIdRepository
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.UpdateUserProperties

import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.joda.time.DateTime

import retrofit2.HttpException

import java.io.File

/**
 * encryptedPreferences is the only persistent store here, and applicationId is sent with each
 * session API call that takes one.
 */
class SessionRepository constructor(
    private val sessionApi: SessionApi,
    private val userApi: UserApi,
    private val deviceTokenApi: DeviceTokenApi,
    private val encryptedPreferences: SharedPreferences,
    private val firebaseMessaging: FirebaseMessaging,
    private val applicationId: String,
    private val resources: Resources,
    private val deviceIdRepository: DeviceIdRepository
) : Session, SessionRepositorySubject {
    /**
     * Restored from preferences when the object is built. Every assignment is persisted, even an
     * unchanged value, but observers hear only of a non-null value that differs by != from the
     * previous one.
     */
    override var signedInUser: SignedInUser? = getSignedInUser(encryptedPreferences)
        private set(value) {
            // Compared before the field is overwritten. Assigning the same user again rewrites
            // preferences but fires no callback.
            val hasUserChanged = field != value
            field = value

            if (value == null) {
                encryptedPreferences.remove(USER_KEY)
            } else {
                encryptedPreferences.edit {
                    putString(USER_KEY, getMoshi().adapter(SignedInUser::class.java).toJson(value))
                }
            }

            // Clearing the user never reaches onSignedInUserUpdated; callers report that through
            // onSignedOut, onAccountDeleted or onSessionInvalidated instead.
            if (value == null || !hasUserChanged) {
                return
            }

            observers.forEach {
                it.onSignedInUserUpdated(value)
            }
        }

    /**
     * Held only in memory between signUp and signInAfterEmailAddressConfirmation, and dropped by
     * resetEmailAddressAndPassword.
     */
    private var password: String? = null
    var emailAddress: String? = null
        private set
    /**
     * Non-null while a sign-in waits for its MFA code. It is not persisted, so a new instance
     * starts without it.
     */
    private var mfaSession: String? = null
    var mfaPhoneNumber: String? = null
        private set
    /**
     * A non-null value is what isSignedIn reports as signed in.
     */
    private var accessToken: String? = null
    private var refreshToken: String? = null
    private var expiresAt: DateTime? = null

    /**
     * The first mutex lets concurrent refreshes call the server once. The second keeps
     * device-token uploads from overlapping, and the third keeps user updates from overlapping.
     */
    private val mutexAccessToken = Mutex()
    private val mutexDeviceToken = Mutex()
    private val mutexUser = Mutex()
    /**
     * add and remove build a new immutable set, so a forEach already running keeps iterating its
     * own snapshot.
     */
    private var observers = emptySet<Observer>()

    @Keep
    companion object {
        private const val ACCESS_TOKEN_KEY = "access_token"
        private const val REFRESH_TOKEN_KEY = "refresh_token"
        private const val EXPIRES_AT_KEY = "expires_at"
        private const val USER_KEY = "user"
    }

    /**
     * A value of another type stored under a token key throws ClassCastException and is treated as
     * absent.
     */
    init {
        accessToken = try {
            encryptedPreferences.getString(ACCESS_TOKEN_KEY, null)
        } catch (e: ClassCastException) {
            null
        }
        refreshToken = try {
            encryptedPreferences.getString(REFRESH_TOKEN_KEY, null)
        } catch (e: ClassCastException) {
            null
        }

        // The expiry is stored as Moshi JSON. If it cannot be parsed it stays null, and isExpired
        // then reports false.
        if (encryptedPreferences.contains(EXPIRES_AT_KEY)) {
            val json = try {
                encryptedPreferences.getString(EXPIRES_AT_KEY, null)
            } catch (e: ClassCastException) {
                null
            }

            if (json != null) {
                try {
                    expiresAt = getMoshi().adapter(DateTime::class.java).fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Hands the restored token to the device-token client so it can authenticate before any
        // setter runs.
        deviceTokenApi.setAccessToken(accessToken)
    }

    private suspend fun refreshAccessToken() {
        // The token the caller used: after a 401 it is refreshed even though the stored expiry
        // still looks valid.
        val usedAccessToken = accessToken
        // A second caller waiting here finds the token already replaced and unexpired, so it skips
        // its own refresh call.
        mutexAccessToken.withLock {
            // Without both tokens nothing is refreshed, and the caller retries with whatever token
            // it had.
            if (accessToken != null && (isExpired || accessToken == usedAccessToken) && refreshToken != null) {
                sessionApi.refreshAccessToken(refreshToken!!).let {
                    setAccessToken(it.accessToken)
                    // The expiry is counted from the local clock when the response arrives. The
                    // refresh token itself is kept.
                    setExpiresAt(DateTime.now().plusSeconds(it.expiresIn))
                }
            }
        }
    }

    /**
     * The preemptive step that withAccessToken runs before the first attempt.
     */
    private suspend fun refreshAccessTokenIfNeeded() {
        if (isExpired) {
            refreshAccessToken()
        }
    }

    /**
     * Runs handler i and then the block. After a plain 401, the loop moves to the next handler and
     * tries again. With two handlers: a 401 on the first try sets index to 1, a forced refresh and
     * retry follow, and a second 401 makes index 2, so the exception is rethrown. Errors from the
     * handler itself, such as a failed refresh, are treated the same way, while non-HTTP
     * exceptions pass straight through.
     */
    private suspend fun <T> tryWithTokenRefreshHandlers(
        block: suspend () -> T,
        tokenRefreshHandlers: Array<suspend () -> Unit>
    ): T {
        var index = 0

        while (index < tokenRefreshHandlers.count()) {
            try {
                tokenRefreshHandlers[index]()
                return block()
            } catch (e: HttpException) {
                // A revoked-session type clears the session whatever its status code. Any other
                // non-401 error is rethrown untouched.
                if (e.isInvalidSession() || !e.isUnauthorized() || ++index >= tokenRefreshHandlers.count()) {
                    if (e.isInvalidSession()) {
                        invalidateSession()
                    }

                    throw e
                }
            }
        }

        // Reached only when the handler array is empty.
        throw IllegalStateException()
    }

    private suspend fun updateDeviceToken(token: String) {
        withAccessToken {
            deviceTokenApi.addDeviceToken(token, deviceIdRepository.getDeviceId())
        }
    }

    /**
     * accessToken is read inside the block, so a retry uses the refreshed token.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String) {
        withAccessToken {
            sessionApi.changePassword(accessToken!!, currentPassword, newPassword)
        }
    }

    suspend fun checkEmailAddress(emailAddress: String): CheckEmailAddressResponse {
        return sessionApi.checkEmailAddress(emailAddress, applicationId)
    }

    /**
     * Runs without withAccessToken or the user mutex, and the returned user replaces the stored
     * one.
     */
    suspend fun confirmMFA(confirmationCode: String) {
        signedInUser = userApi.confirmMFA(ConfirmMFABody(confirmationCode))
    }

    suspend fun confirmNewPassword(
        confirmationCode: String,
        emailAddress: String,
        newPassword: String
    ) {
        sessionApi.confirmForgotPassword(
            confirmationCode,
            applicationId,
            emailAddress,
            newPassword
        )
    }

    /**
     * Does nothing when no MFA sign-in is pending. The email address comes from the parameter, not
     * the stored field.
     */
    suspend fun confirmSignIn(emailAddress: String, confirmationCode: String) {
        val mfaSession = this.mfaSession

        if (mfaSession != null) {
            val signInResponse = sessionApi.confirmSignIn(
                ConfirmSignInBody(
                    emailAddress,
                    applicationId,
                    mfaSession,
                    confirmationCode
                )
            )

            setSession(signInResponse)
            this.mfaSession = null
            resetEmailAddressAndPassword()
        }
    }

    /**
     * Local data is cleared only after the server call succeeds. If the call throws, the session
     * is left intact.
     */
    suspend fun deleteAccount() {
        withAccessToken {
            sessionApi.deleteAccount(accessToken!!)
            clearSessionData()

            observers.forEach {
                it.onAccountDeleted()
            }
        }
    }

    /**
     * Needs a stored user id. Any failure, including an invalidated session, is swallowed here.
     */
    suspend fun refreshSignedInUser() {
        val signedInUserId = signedInUser?._id ?: return

        try {
            lockUser {
                signedInUser = userApi.getSignedInUser(signedInUserId)
            }
        } catch (e: Exception) {
            // A failed refresh keeps the stored user
        }
    }

    suspend fun resendConfirmationCode(emailAddress: String) {
        sessionApi.resendConfirmationCode(emailAddress, applicationId)
    }

    /**
     * The address is recorded only if the resend did not throw, so getHasEmailAddress turns true
     * only on success.
     */
    suspend fun resendConfirmationCodeAndStoreEmailAddress(emailAddress: String) {
        resendConfirmationCode(emailAddress)
        this.emailAddress = emailAddress
    }

    suspend fun resendMFAConfirmationCode() {
        userApi.resendMFAConfirmationCode()
    }

    suspend fun sendForgotPasswordEmail(emailAddress: String) {
        sessionApi.forgotPassword(emailAddress, applicationId)
    }

    /**
     * setSession keeps current values for any null fields, such as tokens missing from a response
     * that still needs MFA. Stored credentials stay until the MFA step completes.
     */
    suspend fun signIn(emailAddress: String, password: String) {
        sessionApi.signIn(emailAddress, password, applicationId).let {
            setSession(it)
            mfaSession = it.mfaSession
            mfaPhoneNumber = it.mfaPhoneNumber

            if (mfaSession == null) {
                resetEmailAddressAndPassword()
            }
        }
    }

    /**
     * Throws NullPointerException unless signUp stored credentials and nothing has reset them
     * since.
     */
    suspend fun signInAfterEmailAddressConfirmation() {
        signIn(emailAddress!!, password!!)
    }

    suspend fun signOut() {
        try {
            // Without a token the !! throws, but the catch below absorbs it, so local sign-out
            // still happens.
            sessionApi.signOut(accessToken!!)
        } catch (e: Exception) {
            // The local session is cleared even when the server call fails
        } finally {
            clearSessionData()

            observers.forEach {
                it.onSignedOut()
            }
        }
    }

    /**
     * Credentials are kept only after the server accepts the sign-up.
     */
    suspend fun signUp(emailAddress: String, password: String) {
        sessionApi.signUp(emailAddress, password, applicationId, resources)

        this.emailAddress = emailAddress
        this.password = password
    }

    /**
     * Does nothing when signed out. If no token is passed, it fetches the Firebase token. Failures
     * are printed and swallowed so callers can fire and forget.
     */
    suspend fun tryUpdateDeviceToken(token: String? = null) {
        mutexDeviceToken.withLock {
            if (!isSignedIn) {
                return
            }

            val deviceTokenToUse = token ?: try {
                firebaseMessaging.getTokenAsync()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

            try {
                updateDeviceToken(deviceTokenToUse)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun updateMFASettings(isEnabled: Boolean, phoneNumber: String? = null) {
        lockUser {
            // Without a user the call returns early and nothing is sent.
            val signedInUser = signedInUser ?: return@lockUser
            val user = userApi.updateMFASettings(
                signedInUser._id,
                UpdateMFASettingsBody(
                    isEnabled,
                    phoneNumber
                )
            )

            this.signedInUser = user
        }
    }

    suspend fun updateUser(updateUserProperties: UpdateUserProperties) {
        lockUser {
            val signedInUser = signedInUser ?: return@lockUser
            userApi.updateUser(signedInUser._id, updateUserProperties)
            // Merges the sent properties into the local copy instead of reading the user back from
            // the server.
            this.signedInUser = this.signedInUser?.copyProperties(updateUserProperties)
        }
    }

    suspend fun updateUserImage(
        localImage: LocalImage,
        fullSizeImage: File,
        thumbnailImage: File
    ) {
        lockUser {
            val signedInUser = signedInUser ?: return@lockUser
            val image =
                userApi.updateImage(signedInUser._id, localImage, fullSizeImage, thumbnailImage)
            // Only the image field changes, and the result goes through the setter, which persists
            // it and notifies observers.
            this.signedInUser = signedInUser.copy(image = image)
        }
    }

    /**
     * Setting the user to null sends no user callback, but setAccessToken(null) still calls
     * onAccessTokenUpdated(null) on each observer.
     */
    private fun clearSessionData() {
        signedInUser = null
        setAccessToken(null)
        setRefreshToken(null)
        setExpiresAt(null)
    }

    private fun invalidateSession() {
        clearSessionData()

        observers.forEach {
            it.onSessionInvalidated()
        }
    }

    /**
     * Only DonkeyApiException carries a type. Any other HttpException is never treated as a
     * revoked session.
     */
    private fun HttpException.isInvalidSession(): Boolean {
        return this is DonkeyApiException && arrayOf(
            DonkeyApiErrorTypes.ACCESS_TOKEN_REVOKED,
            DonkeyApiErrorTypes.REFRESH_TOKEN_REVOKED,
            DonkeyApiErrorTypes.NOT_AUTHORIZED_EXCEPTION,
            DonkeyApiErrorTypes.INVALID_AUTHORIZATION_HEADER,
            DonkeyApiErrorTypes.INVALID_REFRESH_TOKEN,
            DonkeyApiErrorTypes.SIGNED_IN_USER_NOT_FOUND
        ).contains(type)
    }

    private fun HttpException.isUnauthorized(): Boolean {
        return code() == 401
    }

    override val canApprovedOrDenyUsers: Boolean
        get() = signedInUser?.canApproveOrDenyChurchMembers == true

    override val canSeeGroups: Boolean
        get() = signedInUser?.canSeeGroups == true

    /**
     * True only while both the email address and password from signUp are still held.
     */
    fun getCanSignIn(): Boolean {
        return getHasEmailAddress() && password != null
    }

    /**
     * Runs from the property initializer during construction, so it takes the preferences as a
     * parameter. Unparsable JSON yields null.
     */
    private fun getSignedInUser(preferences: SharedPreferences): SignedInUser? {
        if (!preferences.contains(USER_KEY)) {
            return null
        }

        val signedInUserJson = try {
            preferences.getString(USER_KEY, null)
        } catch (e: ClassCastException) {
            null
        }

        if (signedInUserJson == null) {
            return null
        }

        return try {
            getMoshi().adapter(SignedInUser::class.java).fromJson(signedInUserJson)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses a one-minute margin: an expiry 50 seconds away already counts as expired, because now
     * plus 60 seconds passes it. A missing expiry never counts as expired.
     */
    override val isExpired: Boolean
        get() {
            val expiryDate = expiresAt ?: return false
            val nowPlusOneMinute = DateTime.now().plusMinutes(1)
            return nowPlusOneMinute >= expiryDate
        }

    override val isSignedIn: Boolean
        get() = accessToken != null

    fun getAccessToken(): String? = accessToken

    fun getExpiresAt(): DateTime? = expiresAt

    fun getHasEmailAddress(): Boolean = emailAddress != null

    fun getRefreshToken(): String? = refreshToken

    fun getMustConfirmSignIn(): Boolean = mfaSession != null

    override val isMFAEnabled: Boolean
        get() = signedInUser?.isMFAEnabled == true

    /**
     * The token step wraps the mutex, so a retry after a 401 releases and reacquires the lock
     * around a fresh run of the block.
     */
    private suspend fun <T> lockUser(block: suspend () -> T): T {
        return withAccessToken {
            mutexUser.withLock {
                block()
            }
        }
    }

    fun resetEmailAddressAndPassword() {
        emailAddress = null
        password = null
    }

    /**
     * The two response types share no supertype here, so each overload unpacks its own fields.
     */
    private fun setSession(signInResponse: ConfirmSignInResponse) {
        return setSession(
            signInResponse.accessToken,
            signInResponse.refreshToken,
            signInResponse.expiresIn,
            signInResponse.user
        )
    }

    private fun setSession(signInResponse: SignInResponse) {
        return setSession(
            signInResponse.accessToken,
            signInResponse.refreshToken,
            signInResponse.expiresIn,
            signInResponse.user
        )
    }

    /**
     * Each null argument keeps the current value. For example, expiresIn 3600 sets the expiry to
     * one hour from now.
     */
    private fun setSession(
        accessToken: String?,
        refreshToken: String?,
        expiresIn: Int?,
        signedInUser: SignedInUser?
    ) {
        setAccessToken(accessToken ?: this@SessionRepository.accessToken)
        setRefreshToken(refreshToken ?: this@SessionRepository.refreshToken)
        setExpiresAt(
            if (expiresIn == null) this@SessionRepository.expiresAt else DateTime.now()
                .plusSeconds(expiresIn)
        )
        this.signedInUser = signedInUser ?: this@SessionRepository.signedInUser
    }

    /**
     * Observers and the device-token client hear of every change, null included.
     */
    private fun setAccessToken(accessToken: String?) {
        this.accessToken = accessToken

        if (accessToken == null) {
            encryptedPreferences.remove(ACCESS_TOKEN_KEY)
        } else {
            encryptedPreferences.edit {
                putString(ACCESS_TOKEN_KEY, accessToken)
            }
        }

        observers.forEach { it.onAccessTokenUpdated(accessToken) }
        deviceTokenApi.setAccessToken(accessToken)
    }

    private fun setRefreshToken(refreshToken: String?) {
        this.refreshToken = refreshToken

        if (refreshToken == null) {
            encryptedPreferences.remove(REFRESH_TOKEN_KEY)
        } else {
            encryptedPreferences.edit {
                putString(REFRESH_TOKEN_KEY, refreshToken)
            }
        }
    }

    private fun setExpiresAt(expiresAt: DateTime?) {
        this.expiresAt = expiresAt

        if (expiresAt == null) {
            encryptedPreferences.remove(EXPIRES_AT_KEY)
        } else {
            encryptedPreferences.edit {
                putString(EXPIRES_AT_KEY, getMoshi().adapter(DateTime::class.java).toJson(expiresAt))
            }
        }
    }

    /**
     * Order matters: the cheap expiry check runs first, and the unconditional refresh runs only
     * after a 401.
     */
    override suspend fun <T> withAccessToken(block: suspend () -> T): T {
        val tokenRefreshHandlers = arrayOf<suspend () -> Unit>(
            this::refreshAccessTokenIfNeeded,
            this::refreshAccessToken
        )

        return tryWithTokenRefreshHandlers(block, tokenRefreshHandlers)
    }

    /**
     * A new observer is told the current token at once, but only if one exists.
     */
    override fun addObserver(observer: Observer) {
        observers = observers + observer

        accessToken?.let {
            observer.onAccessTokenUpdated(it)
        }
    }

    override fun removeObserver(observer: Observer) {
        observers = observers - observer
    }

    /**
     * Every callback has an empty default, so an observer overrides only the events it needs.
     */
    interface Observer {
        fun onAccessTokenUpdated(accessToken: String?) {}
        fun onAccountDeleted() {}
        fun onSessionInvalidated() {}
        fun onSignedInUserUpdated(user: SignedInUser) {}
        fun onSignedOut() {}
    }
}
