/*
 * Keeps in-memory lists of approved and unapproved users in step with a remote user API, and
 * notifies registered observers whenever fetches or user actions change them. Approve, deny and
 * delete change the lists before the API call so observers see the result at once. If the call
 * fails they undo the change and rethrow, except that a NotFoundException on delete or deny leaves
 * the removal in place. API calls run inside the session's access-token wrapper, and sign-out,
 * account deletion and session invalidation empty both lists. Users are also grouped by the first
 * letter of their last-name sort word, and push notification ids are derived from notification
 * types and pending user ids.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.NotFoundException
import app.quanonex.church.api.user.UserApi
import app.quanonex.church.common.extension.core.getAlphabet
import app.quanonex.church.common.extension.core.isInAlphabet
import app.quanonex.church.model.User
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.wordOfLastNameToSortOn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserRepository(
    private val userApi: UserApi,
    private val session: Session
) : UserRepositorySubject, SessionRepository.Observer {

    var approvedUsers = emptyList<MinimalUser>()
        private set

    private val signedInUser get() = session.signedInUser

    /**
     * Held as an immutable set that add and remove replace, so forEach in
     * updateUsersAndNotifyObservers walks a snapshot, and adding an observer twice has no effect.
     */
    private var observers = emptySet<UserRepository.Observer>()

    var unapprovedUsers = emptyList<MinimalUser>()
        private set

    suspend fun approveUser(userId: String) {
        session.withAccessToken {
            // An id that is not pending returns quietly, with no API call and no notification.
            val user = unapprovedUsers.find { it.id == userId } ?: return@withAccessToken
            updateUsersAndNotifyObservers(
                approvedUsers = approvedUsers + user,
                unapprovedUsers = unapprovedUsers - user
            )
            try {
                userApi.approveUser(userId)
            } catch (e: Exception) {
                // Undoes the move and rethrows. The user is appended to the end of the pending
                // list rather than returned to their old position.
                updateUsersAndNotifyObservers(
                    approvedUsers = approvedUsers - user,
                    unapprovedUsers = unapprovedUsers + user
                )
                throw e
            }
        }
    }

    suspend fun deleteUser(userId: String) {
        session.withAccessToken {
            val user = approvedUsers.find { it.id == userId } ?: return@withAccessToken
            updateUsersAndNotifyObservers(approvedUsers = approvedUsers - user)
            try {
                userApi.deleteUser(userId)
            } catch (e: Exception) {
                // A NotFoundException is swallowed: the user is already gone on the server, so the
                // local removal stands.
                when (e) {
                    !is NotFoundException -> {
                        // If the list is empty at this point, for instance after clearUserData
                        // ran, the user is not put back, but the exception is still rethrown.
                        if (approvedUsers.isNotEmpty()) {
                            updateUsersAndNotifyObservers(approvedUsers = approvedUsers + user)
                        }
                        throw e
                    }
                }
            }
        }
    }

    suspend fun denyUser(userId: String) {
        session.withAccessToken {
            val user = unapprovedUsers.find { it.id == userId } ?: return@withAccessToken
            // Taken before removal so a failure can restore the user's place, e.g. the user at
            // index 2 of 5 goes back to index 2.
            val indexToReinsertOn = unapprovedUsers.indexOf(user)
            updateUsersAndNotifyObservers(unapprovedUsers = unapprovedUsers - user)
            try {
                userApi.denyUser(userId)
            } catch (e: Exception) {
                when (e) {
                    !is NotFoundException -> {
                        val unapprovedUsers = unapprovedUsers.toMutableList()
                        // Reinsertion uses the index taken before removal; if the list shrank
                        // meanwhile the index is capped at its size.
                        unapprovedUsers.add(indexToReinsertOn.coerceAtMost(unapprovedUsers.size), user)
                        updateUsersAndNotifyObservers(unapprovedUsers = unapprovedUsers)
                        throw e
                    }
                }
            }
        }
    }

    suspend fun getApprovedUsers() {
        session.withAccessToken {
            val approvedUsers = userApi.getUsers(isApproved = true)
            updateUsersAndNotifyObservers(approvedUsers = approvedUsers)
        }
    }

    /**
     * The continuation is resumed inside the block itself, so grouping runs in the caller's
     * coroutine without a real suspension.
     */
    suspend fun mapByAlphabeticKey(users: List<MinimalUser>): Map<String, List<MinimalUser>> =
        suspendCoroutine { continuation ->
            val alphabet = getAlphabet()
            // Keys are single letters from getAlphabet. Each list holds users whose sort word's
            // lowercased first character equals that letter, ordered by sort word and then first
            // name. Letters with no users are dropped.
            val alphabeticMap = alphabet.associate { letter ->
                letter.toString() to users
                    .filter { user ->
                        user.wordOfLastNameToSortOn?.firstOrNull()?.lowercaseChar() == letter
                    }.sortedWith(
                        compareBy<MinimalUser> { it.wordOfLastNameToSortOn }.thenBy { it.firstName }
                    )
            }.filterNot { it.value.isEmpty() }
            // Users whose sort word is null or empty land in no group and are left out of the
            // result. The "&" list keeps input order.
            val usersWithUnknownInitial = users.filter {
                val firstChar = it.wordOfLastNameToSortOn?.firstOrNull()
                firstChar != null && !firstChar.isInAlphabet()
            }
            // Users whose sort name starts outside the alphabet are grouped under "&"
            continuation.resume(
                if (usersWithUnknownInitial.isEmpty()) alphabeticMap else alphabeticMap + ("&" to usersWithUnknownInitial)
            )
        }

    /**
     * Does not notify observers.
     */
    private fun clearUserData() {
        approvedUsers = emptyList()
        unapprovedUsers = emptyList()
    }

    /**
     * A null argument keeps the current list, so callers pass only the list they change. Observers
     * are notified once per call, even if neither list changed.
     */
    private fun updateUsersAndNotifyObservers(
        approvedUsers: List<MinimalUser>? = null,
        unapprovedUsers: List<MinimalUser>? = null
    ) {
        this.approvedUsers = approvedUsers ?: this.approvedUsers
        this.unapprovedUsers = unapprovedUsers ?: this.unapprovedUsers
        observers.forEach { it.onUsersUpdated() }
    }

    override fun addObserver(observer: Observer) {
        observers = observers + observer
    }

    fun canDeleteUser(userId: String): Boolean {
        // False when nobody is signed in, and false for the signed-in user's own id.
        return signedInUser?.canEditOrDeleteUsers == true && signedInUser?._id != userId
    }

    /**
     * With no signed-in user, no non-null id matches, so the whole approved list is returned.
     */
    fun getApprovedUsersWithoutSignedInUser() = approvedUsers.filterNot { it.id == signedInUser?._id }

    fun getPushNotificationIds(): List<Int> {
        val approvedPushNotificationIds = emptyList<Int>()
            .plus(NotificationType.USER_APPROVED.hashCode())
        return getUserRegisteredPushNotificationIds() + approvedPushNotificationIds
    }

    suspend fun getUnapprovedUsersIfAllowed(): List<MinimalUser> {
        // Without permission this makes no API call and leaves the stored pending list as it was.
        if (session.canApprovedOrDenyUsers.not()) return emptyList()
        return session.withAccessToken {
            val unapprovedUsers = userApi.getUsers(isApproved = false)
            updateUsersAndNotifyObservers(unapprovedUsers = unapprovedUsers)
            unapprovedUsers
        }
    }

    suspend fun getUser(userId: String): User =
        session.withAccessToken { userApi.getUser(userId) }

    /**
     * One id per pending user, hashed from the user id joined to the type's string form, plus one
     * id for the type alone.
     */
    fun getUserRegisteredPushNotificationIds() =
        unapprovedUsers.map { (it.id + NotificationType.USER_REGISTERED).hashCode() }
            .plus(NotificationType.USER_REGISTERED.hashCode())

    suspend fun hasBalance(userId: String) =
        session.withAccessToken { userApi.hasBalance(userId) }

    override fun onAccessTokenUpdated(accessToken: String?) {
        userApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        clearUserData()
    }

    override fun onSessionInvalidated() {
        clearUserData()
    }

    override fun onSignedOut() {
        clearUserData()
    }

    override fun removeObserver(observer: Observer) {
        observers = observers - observer
    }

    interface Observer {
        fun onUsersUpdated() = Unit
    }
}
