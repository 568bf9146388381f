/*
 * Loads a user's groups by name order, drops home groups and caches the result per user id.
 * Sign-out, account deletion and session invalidation clear the user list and the group cache.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.group.GroupSortOption
import app.quanonex.church.api.group.GroupsApi
import app.quanonex.church.model.Group
import app.quanonex.church.model.isHome
import app.quanonex.church.model.User
import app.quanonex.church.user.MinimalUser

class UserDetailRepository(
    private val groupsApi: GroupsApi,
    private val session: Session,
) : SessionRepository.Observer {

    var users: List<MinimalUser> = emptyList()
    var fetchedUsers: Set<User> = emptySet()
    var groupsByUserId: Map<String, List<Group>> = emptyMap()

    override fun onAccountDeleted() {
        clearData()
    }

    override fun onSessionInvalidated() {
        clearData()
    }

    override fun onSignedOut() {
        clearData()
    }

    /**
     * Clears users and groupsByUserId; fetchedUsers is left as it is.
     */
    private fun clearData() {
        users = emptyList()
        groupsByUserId = emptyMap()
    }

    suspend fun loadGroups(userId: String): List<Group> {
        return session.withAccessToken {
            groupsApi.getGroups(
                userId,
                true,
                GroupSortOption.NAME,
            ).filterNot { it.isHome() }.also {
                // A new map is built each time, and a later load for the same userId replaces the
                // earlier list.
                groupsByUserId = groupsByUserId + (userId to it)
            }
        }
    }

    /**
     * Clears only users and leaves the group cache in place.
     */
    fun reset() {
        users = emptyList()
    }
}
