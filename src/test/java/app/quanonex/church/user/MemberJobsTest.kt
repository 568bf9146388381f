/*
 * Robolectric tests of the member list and member detail pages: listing and searching members,
 * viewing a profile, an admin approving and denying new members, an admin deleting a member, and
 * one member blocking another. Members are created on server with member, the test signs in
 * through mainAs, and memberList then opens Main's user-list tab. Outcomes are checked on screen
 * and on the server, where server.isApproved gives true for an approved member and null once a
 * member has been denied or deleted. Deleting and denying both ask for confirmation in the same
 * sheet, which confirmSheet answers.
 */
package app.quanonex.church.user

import android.app.Activity
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.group.SignedInJobs
import app.quanonex.church.user.detail.UserDetailViewImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class MemberJobsTest : SignedInJobs() {

    private fun memberList(first: String): Activity {
        val main = mainAs(first)
        tab(main, R.id.navigationItemUserList)
        return main
    }

    /** Confirms the delete-member sheet on screen. */
    private fun confirmSheet() {
        // The sheet is shown in the background, and the latest dialog can be null before it
        // appears, hence the safe call.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The !! fails the test if the latest dialog has no delete button.
        click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteUserSheetDeleteButton)!!)
    }

    @Test
    fun theMemberListShowsTheMembersAndItsSearchNarrowsThem() {
        member("Anna", "Bakker")
        member("Bob")
        member("Carl", "Smit")
        val main = memberList("Anna")
        waitForText(main, "Bob Jansen")
        waitForText(main, "Carl Smit")
        click(main.findViewById(R.id.searchButton)!!)
        // The search text is a lowercase fragment of one member's last name, so only that member
        // should match.
        typeInto(main.findViewById(R.id.searchView)!!, "smi")
        // The test waits for the non-matching member to leave the list before checking that the
        // match stayed.
        waitUntil { "Bob Jansen" !in texts(main) }
        assertTrue("Carl Smit" in texts(main))
    }

    @Test
    fun aMembersProfileShowsTheirDetails() {
        member("Anna", "Bakker")
        member("Bob")
        val main = memberList("Anna")
        clickText(main, "Bob Jansen")
        val detail = next(main)
        assertTrue(detail is UserDetailViewImpl)
        waitForText(detail, "Bob Jansen")
        waitForText(detail, "bob@example.org")
        // A member who is not an admin must not see the delete item.
        assertFalse(menuItem(detail, R.id.userDetailDeleteUserMenuItem).isVisible)
    }

    @Test
    fun anAdminApprovesOneNewMemberAndDeniesAnother() {
        server.makeChurchAdmin(member("Anna", "Bakker"))
        val dave = server.createUnapprovedUser("dave@example.org", "secret1", "Dave", "Visser")
        val eve = server.createUnapprovedUser("eve@example.org", "secret1", "Eve", "Mulder")
        val main = memberList("Anna")
        val tabs = main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)!!
        // A timeout of waitUntil surfaces as IllegalStateException, which is rethrown as an
        // assertion that reports the tab count and whether the tabs show.
        try { waitUntil { tabs.tabCount == 2 } } catch (e: IllegalStateException) { throw AssertionError("tabs: ${tabs.tabCount} shown=${tabs.isShown}") }
        // The admin sees the tab of members to approve, not a search field in the tabs' place.
        assertTrue(tabs.isShown)
        // The second tab is the one for members waiting to be approved.
        assertEquals(main.getString(R.string.add_church_members), tabs.getTabAt(1)!!.text)
        tabs.getTabAt(1)!!.view.performClick()
        // The explanation heads the list of members to approve.
        val info = main.getString(R.string.approve_church_members_info)
        // The explanation's index must lie from 0 up to, but not including, the member's index:
        // explanation at 2 and member at 5 passes, while a missing explanation gives -1 and fails.
        waitUntil { texts(main).let { it.indexOf(info) in 0 until it.indexOf("Eve Mulder") } }
        rowButton(main, "Dave Visser", R.id.approveButton)
        // Approving must mark the member approved on the server.
        waitForServer { server.isApproved(dave) == true }
        rowButton(main, "Eve Mulder", R.id.denyButton)
        // Denying asks for confirmation in the delete sheet before anything is sent.
        confirmSheet()
        // A denied member is removed, so the server reports null rather than false.
        waitForServer { server.isApproved(eve) == null }
    }

    @Test
    fun anAdminDeletesAMemberFromTheirProfile() {
        server.makeChurchAdmin(member("Anna", "Bakker"))
        val bob = member("Bob")
        val main = memberList("Anna")
        clickText(main, "Bob Jansen")
        val detail = next(main)
        menu(detail, R.id.userDetailDeleteUserMenuItem)
        confirmSheet()
        // The deleted member disappears from the server, like a denied one.
        waitForServer { server.isApproved(bob) == null }
    }

    @Test
    fun aMemberBlocksAnotherWhoLeavesTheirMemberListAndStaysOnTheServer() {
        member("Anna", "Bakker")
        val bob = member("Bob")
        member("Carl", "Smit")
        val main = memberList("Anna")
        clickText(main, "Bob Jansen")
        val detail = next(main)
        menu(detail, R.id.userDetailBlockUserMenuItem)
        // Blocking asks for confirmation in a dialog whose button carries the block text.
        confirm(detail.getString(R.string.block_user))
        // The detail page closes itself once the block is done.
        waitUntil { detail.isFinishing }
        // The list loads anew when its tab shows again.
        tab(main, R.id.navigationItemCalendar)
        tab(main, R.id.navigationItemUserList)
        waitUntil { "Bob Jansen" !in texts(main) && "Carl Smit" in texts(main) }
        // The blocked member only leaves this member's list; they stay approved in the church on
        // the server.
        assertEquals(true, server.isApproved(bob))
    }
}
