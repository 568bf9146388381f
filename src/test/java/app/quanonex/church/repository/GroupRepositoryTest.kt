/*
 * Checks how GroupRepository orders the signed-in member's groups and how it reports changes. Bob
 * creates three groups and Ann joins two of them. The list is loaded, then reordered by a new
 * post, and the synthetic my-church entry is compared with the real groups. Every observer
 * notification is recorded, so after createGroup and leaveGroup the last recorded list and action
 * can be checked.
 */
package app.quanonex.church.repository

import app.quanonex.church.R
import app.quanonex.church.api.group.CreateGroupBody
import app.quanonex.church.model.Group
import app.quanonex.church.model.MY_CHURCH_GROUP_ID
import app.quanonex.church.model.isHome
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GroupRepositoryTest : DataLayerTest() {
    @Test
    fun listsMyGroupsNewestPostFirstBehindTheMyChurchGroup() = runBlocking {
        val me = server.createUser("ann@example.org", PASSWORD, "Ann", "Smith")
        val admin = server.createUser("bob@example.org", PASSWORD, "Bob", "Jones")
        // Ann joins only Choir and Youth, so Elders must not appear in her list, while her home
        // group does.
        val choir = server.createGroup("Choir", admin, false).also { server.addGroupMember(it, me) }
        val youth = server.createGroup("Youth", admin, true).also { server.addGroupMember(it, me) }
        server.createGroup("Elders", admin, false)

        val data = DataLayer()
        data.sessionRepository.signIn("ann@example.org", PASSWORD)
        val groups = data.groupRepository
        // Each notification appends the new list and its action, so updates.last() is always the
        // most recent change.
        val updates = mutableListOf<Pair<List<Group>, GroupRepository.GroupAction>>()
        groups.addObserver(object : GroupRepository.Observer {
            override fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupRepository.GroupAction) {
                updates += newGroups to action
            }
        })

        // Each group starts with its own first post; Bob's new post puts the choir in front.
        groups.loadGroupsIfAllowed()
        // Youth was created after Choir, so its first post is newer and it leads; the home group
        // comes last.
        assertEquals(listOf(youth, choir, server.homeGroupId()), groups.myGroupsWithoutMyChurch.map { it._id })
        postAs(server, "bob@example.org", groups.getMyGroupsWithoutMyChurch().first { it._id == choir }, "Rehearsal at eight")
        groups.loadGroupsIfAllowed()
        assertEquals(listOf(choir, youth, server.homeGroupId()), groups.getMyGroupsWithoutMyChurch().map { it._id })

        // The "my church" group leads, with the church's name, the home group's image, the newest
        // post date and the unread posts of all groups.
        val withMyChurch = groups.getMyGroupsWithMyChurch()
        val myChurch = withMyChurch.first()
        assertEquals(MY_CHURCH_GROUP_ID, myChurch._id)
        assertEquals(application.getString(R.string.page_my_church), myChurch.name)
        assertEquals(withMyChurch.first { it.isHome() }.image, myChurch.image)
        assertEquals(withMyChurch[1].mostRecentPostDate, myChurch.mostRecentPostDate)
        // The count is summed over all groups; at this point only Bob's one new post is unread,
        // giving 1.
        assertEquals(1, myChurch.numberOfUnreadPosts)
        // The observer must have been handed the same list, my-church entry included, that the
        // getter now returns.
        assertEquals(withMyChurch, updates.last().first)

        // A created group goes in front; a group left drops out.
        val created = groups.createGroup(CreateGroupBody("Hikers", null, listOf(), false, false))
        assertEquals(GroupRepository.GroupAction.ADDED, updates.last().second)
        // Expected order: my-church first, then the new group, then Choir, which still has the
        // newest post of the remaining groups.
        assertEquals(listOf(MY_CHURCH_GROUP_ID, created._id, choir), groups.myGroupsWithMyChurch.take(3).map { it._id })
        groups.leaveGroup(youth)
        assertEquals(GroupRepository.GroupAction.LEFT, updates.last().second)
        assertTrue(groups.myGroupsWithoutMyChurch.none { it._id == youth })
    }
}
