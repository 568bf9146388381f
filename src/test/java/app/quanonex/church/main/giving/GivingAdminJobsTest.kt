/*
 * Robolectric tests of a church admin's giving work, driven through the pages that `GivingTest`
 * opens. Each test that reaches a charity or fundraiser form first meets the PIN page and sets a
 * new PIN with `newPin`. It then returns to the form and submits it. Results are checked against
 * `server.causes()`, whose values read as name, description and a flag joined by "|". Creating a
 * charity sets that flag to true and stopping it sets it to false, while for fundraisers it goes
 * from false to true. The fundraiser edit and stop tests use `selectFundraiserTab` to pick the
 * fundraiser's tab and ask for no PIN.
 */
package app.quanonex.church.main.giving

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.quanonex.church.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A church admin's giving jobs: charities and fundraisers created, edited and stopped (each behind the PIN). */
class GivingAdminJobsTest : GivingTest() {

    /**
     * Depth-first search for a shown TextView whose whole text equals `text`; hidden subtrees are
     * skipped, and `page` only supplies the root.
     */
    private fun titleView(page: Activity, text: String, root: View = page.window.decorView): TextView? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { titleView(page, text, root.getChildAt(it)) }
        else -> null
    }

    /** The PIN is new on a fresh install: entered twice, confirmed, and the page that asked comes back. */
    private fun newPin(pin: String) {
        // The same PIN is entered on two pages, then the confirmation page's button hands control
        // back.
        enterPin(pin)
        follow()
        press(top, pin)
        val confirmation = follow()
        follow(confirmation.find(R.id.pinConfirmationConfirmationButton))
    }

    private fun confirmDialog(button: Int = DialogInterface.BUTTON_POSITIVE) {
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog may be an AppCompat or a platform AlertDialog. Any other kind fails the cast.
        val button = (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(button)
            ?: (dialog as AlertDialog).getButton(button)
        click(button)
    }

    private fun selectFundraiserTab(main: Activity, name: String) {
        // The wait asks for more than one tab, because the fundraiser tabs appear only once the
        // data has loaded.
        until { main.find<TabLayout>(R.id.tab_layout).tabCount > 1 }
        val tabs = main.find<TabLayout>(R.id.tab_layout)
        // The tab is picked by its exact title; `first` throws if no tab has it.
        click((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == name }.view)
        // A position above 0 means a tab other than the first is now selected.
        until { tabs.selectedTabPosition > 0 }
    }

    @Test
    fun aCharityIsCreatedBehindThePin() {
        val main = givingTab(admin = true)
        until { main.findViewById<View>(R.id.createCharityTextView)?.isShown == true }
        // The label's parent takes the click that opens the form.
        val form = follow(main.find<View>(R.id.createCharityTextView).parent as View)
        follow()
        newPin("1234")
        until { top === form }
        typeInto(form.find(R.id.createOrEditCharityNameTextField), "Food bank")
        typeInto(form.find(R.id.createOrEditCharityDescriptionTextField), "Meals for the city")
        menu(form, R.id.givingFinishMenuItem)
        // The list only counts once Main is back on top and shows the new charity.
        until { top === main && showsText("Food bank", main) }
        assertTrue(server.causes().containsValue("Food bank|Meals for the city|true"))
    }

    @Test
    fun aCharityIsEditedAndStoppedFromItsDetailPage() {
        val charityId = server.createCharity("Food bank", "Meals")
        val main = givingTab(admin = true)
        until { titleView(main, "Food bank") != null }
        val detail = follow(titleView(main, "Food bank")!!.parent as View)
        menu(detail, R.id.editCharityMenuItem)
        val form = follow()
        follow()
        newPin("1234")
        until { top === form }
        typeInto(form.find(R.id.createOrEditCharityDescriptionTextField), "Meals for the whole city")
        menu(form, R.id.givingFinishMenuItem)
        until { top === detail && showsText("Meals for the whole city", detail) }
        assertEquals("Food bank|Meals for the whole city|true", server.causes()[charityId])
        menu(detail, R.id.stopCharityMenuItem)
        // Stopping a charity is confirmed with the dialog's negative button.
        confirmDialog(DialogInterface.BUTTON_NEGATIVE)
        // Stopping flips the third field from true to false and then removes the charity from
        // Main's list.
        until { server.causes()[charityId] == "Food bank|Meals for the whole city|false" }
        until { top === main && !showsText("Food bank", main) }
    }

    @Test
    fun aFundraiserIsCreatedWithANameAndADescription() {
        val main = givingTab(admin = true)
        val name = follow(main.find(R.id.create_fundraiser_button))
        follow()
        newPin("1234")
        until { top === name }
        typeInto(name.find(R.id.fundraiserNameTextField), "Harvest")
        menu(name, R.id.givingNextMenuItem)
        val form = follow()
        typeInto(form.find(R.id.createOrEditFundraiserDescriptionTextField), "Bring in the harvest")
        menu(form, R.id.givingFinishMenuItem)
        until { top === main && showsText("Harvest", main) }
        // A new fundraiser is stored with the third field false.
        assertTrue(server.causes().containsValue("Harvest|Bring in the harvest|false"))
    }

    @Test
    fun anAuthorizedPageAsksNoPinAgainWhenThePhoneIsTurnedTwice() {
        val main = givingTab(admin = true)
        val name = follow(main.find(R.id.create_fundraiser_button))
        follow()
        newPin("1234")
        until { top === name }
        // Two turns bring the page back to its first orientation, rebuilding it each time.
        repeat(2) { turn() }
        until { true }
        // No page may be started after the turns, so the PIN page is not asked for again.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertTrue(top.javaClass == name.javaClass && top.find<View>(R.id.fundraiserNameTextField).isShown)
    }

    @Test
    fun aFundraiserIsEdited() {
        val fundraiserId = server.createFundraiser("New roof", "Help us")
        val main = givingTab(admin = true)
        selectFundraiserTab(main, "New roof")
        val form = follow(main.find(R.id.edit_fundraiser_button))
        typeInto(form.find(R.id.createOrEditFundraiserDescriptionTextField), "Help us fix the roof")
        menu(form, R.id.givingFinishMenuItem)
        until { server.causes()[fundraiserId] == "New roof|Help us fix the roof|false" }
        until { top === main && showsText("Help us fix the roof", main) }
    }

    @Test
    fun aFundraiserIsStopped() {
        val fundraiserId = server.createFundraiser("New roof", "Help us")
        val main = givingTab(admin = true)
        selectFundraiserTab(main, "New roof")
        click(inner(main.find(R.id.stop_fundraiser_button)))
        confirmDialog()
        // Stopping flips the fundraiser's third field from false to true.
        until { server.causes()[fundraiserId] == "New roof|Help us|true" }
        // A position of 0 or below (none) means the stopped fundraiser's tab is no longer
        // selected.
        until { main.find<TabLayout>(R.id.tab_layout).selectedTabPosition <= 0 }
        assertFalse(showsText("New roof", main))
    }
}
