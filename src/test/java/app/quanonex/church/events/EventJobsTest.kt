/*
 * Drives the calendar tab as a signed-in member to view, create, edit and delete a group's events,
 * then checks the result in the events the backend stores. calendarOfChoir sets up two groups on
 * the server, optionally with one event tomorrow evening, opens Main through mainAs and selects
 * the Choir tab. openEvent and newEvent start from that page. Whether the signed-in member runs
 * Choir decides whether the edit and delete items show and whether saving is tested.
 */
package app.quanonex.church.events

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.quanonex.church.R
import app.quanonex.church.group.SignedInJobs
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventViewImpl
import app.quanonex.church.main.calendar.detail.EventDetailViewImpl
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.OffsetDateTime
import java.time.ZonedDateTime

class EventJobsTest : SignedInJobs() {
    /**
     * Tomorrow at 19:00 with seconds and nanoseconds cleared; a seeded event runs from then for
     * two hours.
     */
    private val tomorrow = ZonedDateTime.now().plusDays(1).withHour(19).withMinute(0).withSecond(0).withNano(0)

    /** Anna (admin of Choir, or a member when Bob runs it) on the calendar tab with Choir selected. */
    private fun calendarOfChoir(annaRunsIt: Boolean = true, event: String? = null): Activity {
        val anna = member("Anna")
        val bob = member("Bob")
        // With the flag false the roles swap: the other member owns Choir, and the signed-in
        // member is only added to it.
        val choir = server.createGroup("Choir", if (annaRunsIt) anna else bob, false)
        server.addGroupMember(choir, if (annaRunsIt) bob else anna)
        server.createGroup("Band", bob, false).also { server.addGroupMember(it, anna) }
        if (event != null) server.createEvent(choir, if (annaRunsIt) anna else bob, event,
            tomorrow.toOffsetDateTime().toString(), tomorrow.plusHours(2).toOffsetDateTime().toString())
        val main = mainAs("Anna")
        tab(main, R.id.navigationItemCalendar)
        val tabs = main.findViewById<android.view.View>(R.id.calendarGroupsTabLayout)!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.groupsTabLayoutRecyclerView)!!
        // Waits until the tab list holds more than two items before searching it for Choir.
        waitUntil { (tabs.adapter?.itemCount ?: 0) > 2 }
        // Scrolls the tab list one position at a time until Choir appears among the page's texts,
        // so clickText finds a shown tab; if it is already there, nothing scrolls.
        for (i in 0 until tabs.adapter!!.itemCount) if ("Choir" !in texts(main)) { tabs.scrollToPosition(i); waitUntil { true } }
        clickText(main, "Choir")
        return main
    }

    /**
     * Reads Choir's events straight from the server, looked up by name, so each check sees what
     * was saved and not what the screen shows.
     */
    private fun choirEvents() = server.eventsOf(server.groupNamed("Choir")!!["id"] as String)

    private fun openEvent(main: Activity, title: String): Activity {
        clickText(main, title)
        return next(main).also { assertTrue(it is EventDetailViewImpl) }
    }

    private fun newEvent(main: Activity): Activity {
        click(main.findViewById(R.id.eventsPageCreateEventCardView)!!)
        return next(main).also { assertTrue(it is CreateOrEditEventViewImpl) }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theCalendarShowsTheEventsOfTheSelectedGroup() {
        val main = calendarOfChoir(annaRunsIt = false, event = "Rehearsal")
        waitForText(main, "Rehearsal")
        // The zero-events message for Choir must be absent once the event shows.
        assertFalse(texts(main).contains(main.getString(R.string.agenda_zero_events_message, "Choir")))
        // Laid out on screen as a user sees it, with no drag to bring the row.
        try { waitUntil(3_000) { onScreen(main.window.decorView, "Rehearsal") } } catch (e: IllegalStateException) { throw AssertionError("the Rehearsal row is not laid out on screen") }
    }

    /**
     * A text counts only if it and all its ancestors are shown, it matches exactly, its height is
     * above zero and some part of it lies in the visible window; one such view anywhere in the
     * tree is enough.
     */
    private fun onScreen(v: View, text: String): Boolean = v.isShown && when (v) {
        is TextView -> v.text.toString() == text && v.height > 0 && v.getGlobalVisibleRect(Rect())
        is ViewGroup -> (0 until v.childCount).any { onScreen(v.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun aGroupAdminCreatesAnAllDayEventWithALocation() {
        val create = newEvent(calendarOfChoir())
        typeInto(create.findViewById(R.id.createOrEditEventTitleTextField)!!, "Concert")
        click(create.findViewById(R.id.createOrEditEventIsAllDaySwitch)!!)
        click(create.findViewById(R.id.createOrEditEventLocationContainer)!!)
        // The location container opens an alert dialog; its first edit text takes the location,
        // and the OK button confirms it.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        type(findEdit(dialog.window!!.decorView)!!, "Church hall")
        confirm(create.getString(R.string.ok))
        menu(create, R.id.finishMenuItem)
        // Waits until the backend holds an event, then expects exactly one, with the typed title,
        // the all-day flag and the location.
        waitForServer { choirEvents().isNotEmpty() }
        val event = choirEvents().single()
        assertEquals("Concert", event["title"])
        assertEquals(true, event["isAllDay"])
        assertEquals("Church hall", event["location"])
    }

    /**
     * Depth-first: the view itself if it is an EditText, otherwise the first EditText found among
     * its children in order, or null.
     */
    private fun findEdit(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }

    @Test
    fun anEventWithoutATitleCannotBeSaved() {
        val create = newEvent(calendarOfChoir())
        typeInto(create.findViewById(R.id.createOrEditEventTitleTextField)!!, "   ")
        // A title of spaces only must leave the finish item disabled, and clicking it anyway must
        // save nothing.
        assertFalse(menuItem(create, R.id.finishMenuItem).isEnabled)
        menu(create, R.id.finishMenuItem)
        // Gives any request a save might start time to reach the server before the empty check;
        // waitUntil with a true condition just drains the main looper once.
        Thread.sleep(300)
        waitUntil { true }
        assertTrue(choirEvents().isEmpty())
    }

    @Test
    fun anEndPickedBeforeTheStartMovesTheStartBack() {
        val create = newEvent(calendarOfChoir())
        typeInto(create.findViewById(R.id.createOrEditEventTitleTextField)!!, "Retreat")
        click(create.findViewById(R.id.createOrEditEventEndDateTextView)!!)
        val picker = (create as AppCompatActivity).supportFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        val yesterday = ZonedDateTime.now().minusDays(1)
        // Picks yesterday as the end date; the picker takes a zero-based month, so a date in March
        // is passed as 2.
        picker.onDayOfMonthSelected(yesterday.year, yesterday.monthValue - 1, yesterday.dayOfMonth)
        click(picker.dialog!!.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok)!!)
        menu(create, R.id.finishMenuItem)
        waitForServer { choirEvents().isNotEmpty() }
        val event = choirEvents().single()
        // The saved end keeps yesterday's date, and the start must come before it, so the page
        // moved the start back rather than keeping it after the end.
        assertEquals(yesterday.toLocalDate(), (event["end"] as OffsetDateTime).toLocalDate())
        assertTrue((event["start"] as OffsetDateTime).isBefore(event["end"] as OffsetDateTime))
    }

    @Test
    fun aMemberViewsAnEventButCannotEditIt() {
        val detail = openEvent(calendarOfChoir(annaRunsIt = false, event = "Rehearsal"), "Rehearsal")
        waitForText(detail, "Rehearsal")
        waitForText(detail, "Choir")
        // With the other member running Choir, the detail page hides both the edit and the delete
        // items.
        assertFalse(menuItem(detail, R.id.eventDetailEditMenuItem).isVisible)
        assertFalse(menuItem(detail, R.id.eventDetailDeleteMenuItem).isVisible)
    }

    @Test
    fun aGroupAdminEditsAnEvent() {
        val detail = openEvent(calendarOfChoir(event = "Rehearsal"), "Rehearsal")
        // The admin's edit item opens the edit page; only the title changes, and the server's
        // single event must carry the new title.
        menu(detail, R.id.eventDetailEditMenuItem)
        val edit = next(detail)
        typeInto(edit.findViewById(R.id.createOrEditEventTitleTextField)!!, "Dress rehearsal")
        menu(edit, R.id.finishMenuItem)
        waitForServer { choirEvents().single()["title"] == "Dress rehearsal" }
    }

    @Test
    fun aGroupAdminDeletesAnEvent() {
        val detail = openEvent(calendarOfChoir(event = "Rehearsal"), "Rehearsal")
        menu(detail, R.id.eventDetailDeleteMenuItem)
        // Deleting asks for confirmation through the delete-event text; afterwards the server must
        // hold no Choir events.
        confirm(detail.getString(R.string.delete_event))
        waitForServer { choirEvents().isEmpty() }
    }
}
