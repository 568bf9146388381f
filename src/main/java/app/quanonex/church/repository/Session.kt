/*
 * Signed-in user, expiry, MFA and permission flags, plus withAccessToken, which runs a suspend
 * block and returns its result.
 */
package app.quanonex.church.repository

import app.quanonex.church.model.SignedInUser

interface Session {

    val signedInUser: SignedInUser?
    val isSignedIn: Boolean
    val isExpired: Boolean
    val isMFAEnabled: Boolean
    val canSeeGroups: Boolean
    val canApprovedOrDenyUsers: Boolean

    suspend fun <T> withAccessToken(block: suspend () -> T): T
}
