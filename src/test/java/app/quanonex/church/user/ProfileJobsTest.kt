/*
 * Robolectric tests of the signed-in member's own profile page: showing the name and groups,
 * editing the profile and changing the picture. openProfile must run first: it creates a member
 * with one group, signs in past the push prompt, opens the profile page and keeps the member's id
 * in anna for later server lookups. Local helpers search the view tree for a shown text or the
 * toolbar, tap a toolbar item once it can be used, and hand an edit page's result back to the
 * profile by hand, since Robolectric does not deliver Activity results between pages on its own.
 */
package app.quanonex.church.user

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import app.quanonex.church.AppTest
import app.quanonex.church.R
import app.quanonex.church.chooseAndCropTheDevicePhoto
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.user.editprofile.EditProfileViewImpl
import app.quanonex.church.user.profile.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Jobs F54-F57: the signed-in member's own profile, reached from Main's profile button. */
class ProfileJobsTest : AppTest() {

    /**
     * anna is set by openProfile; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var anna: String

    private fun openProfile(): Activity {
        anna = server.createUser("anna@example.org", "secret1", "Anna", "Bakker")
        server.createGroup("Choir", anna, true)
        val main = signInPastThePushPrompt("anna@example.org", "secret1")
        return clickThrough(main, main.findViewById(R.id.profileButton)!!)
    }

    /**
     * The search is depth-first and returns the first TextView that is shown and whose text
     * matches exactly; hidden copies of the text are skipped.
     */
    private fun findText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * The first Toolbar found depth-first is returned, or null if the tree has none.
     */
    private fun toolbar(v: View): Toolbar? = v as? Toolbar ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { toolbar(g.getChildAt(it)) } }

    private fun tapMenu(activity: Activity, id: Int) {
        // The menu item may not exist, or may still be hidden or disabled, right after the page
        // starts, so the tap waits until it can be used.
        waitUntil { toolbar(activity.window.decorView)!!.menu.findItem(id)?.let { it.isVisible && it.isEnabled } == true }
        // performIdentifierAction runs the item's action as a tap on it would.
        toolbar(activity.window.decorView)!!.menu.performIdentifierAction(id, 0)
        waitUntil { true }
    }

    /** Hands the result of [from], once it has finished, back to [to] as Android does. */
    private fun returnResult(from: Activity, to: Activity) {
        waitUntil { from.isFinishing }
        // The profile receives the finished page's own Intent together with the result code and
        // data that page set.
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        waitUntil { true }
    }

    @Test
    fun ownProfileShowsNameAndGroupsAndAGroupOpensItsPage() {
        val profile = openProfile()
        assertEquals(UserProfileActivity::class.java, profile.javaClass)
        waitUntil { visibleTexts(profile.window.decorView).containsAll(listOf("Anna Bakker", "Choir")) }
        for (id in listOf(R.id.editProfileButton, R.id.changeProfilePictureButton, R.id.settingsButton)) {
            // Each of these buttons has an inner image view, which must have a drawable; the
            // message names the failure.
            assertNotNull("a button without its image", profile.findViewById<View>(id)!!.findViewById<ImageView>(R.id.imageButton)!!.drawable)
        }
        var row = findText(profile.window.decorView, "Choir")!!
        // The group's text itself has no click listener, so the loop climbs to the clickable row
        // that holds it.
        while (!row.hasOnClickListeners()) row = row.parent as View
        assertEquals(GroupDetailViewImpl::class.java, clickThrough(profile, row).javaClass)
    }

    @Test
    fun editingTheProfileSavesItAndShowsIt() {
        val profile = openProfile()
        val edit = clickThrough(profile, profile.findViewById(R.id.editProfileButton)!!)
        assertEquals(EditProfileViewImpl::class.java, edit.javaClass)
        typeInto(edit.findViewById(R.id.editProfileFirstNameTextField)!!, "Annie")
        typeInto(edit.findViewById(R.id.editProfileAboutTextField)!!, "Sings alto")
        tapMenu(edit, R.id.finishMenuItem)
        returnResult(edit, profile)
        // Both changed fields must be saved on the server, not just shown.
        waitUntil { server.userOf(anna)!!["firstName"] == "Annie" && server.userOf(anna)!!["about"] == "Sings alto" }
        // After the result arrives, the profile must show the new first name together with the
        // unchanged last name, as well as the about text.
        waitUntil { visibleTexts(profile.window.decorView).containsAll(listOf("Annie Bakker", "Sings alto")) }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aPictureChosenFromTheDeviceAndCroppedBecomesTheProfilePicture() {
        val profile = openProfile()
        // The earlier image is kept so the wait below ends only when a different image is stored.
        val before = server.userOf(anna)!!["image"]
        chooseAndCropTheDevicePhoto(profile, profile.findViewById(R.id.changeProfilePictureButton)!!)
        waitUntil { server.userOf(anna)!!["image"].let { it != null && it != before } }
        // The stored picture is the square crop of the 160 x 100 photo.
        val image = server.userOf(anna)!!["image"] as Map<*, *>
        // The shorter side of 160 by 100 is 100, so the square crop is 100 by 100.
        assertEquals(listOf(100, 100), listOf(image["width"], image["height"]))
        // Close shows its word cut out of its shape, so the shape must stand out from the church-colour bar.
        val bar = toolbar(profile.window.decorView)!!
        val close = (bar.navigationIcon as BitmapDrawable).bitmap
        // The pixel 4 in from the left edge, halfway down, falls in the icon's shape;
        // calculateContrast gives a ratio from 1 for the same colour to 21 for black on white, and
        // at least 3.0 is required here.
        assertTrue("Close can't be read on the bar", ColorUtils.calculateContrast(close.getPixel(4, close.height / 2), (bar.background as ColorDrawable).color) >= 3.0)
    }
}
