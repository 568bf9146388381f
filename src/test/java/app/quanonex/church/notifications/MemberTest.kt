package app.quanonex.church.notifications

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import app.quanonex.church.AppTest
import app.quanonex.church.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** A signed-in church member's start: sign in, allow push notifications on the prompt, land on Main. */
abstract class MemberTest : AppTest() {

    /**
     * Set by signInToMain; reading it before that throws.
     */
    protected lateinit var me: String

    /** Signs in as a new member ([me]), after [seed] has set up the backend, and returns Main. */
    protected fun signInToMain(seed: () -> Unit = {}): Activity {
        // The user is made before seed runs, so seed can use me.
        me = server.createUser("member@example.org", "secret1", "Anna", "Bakker")
        seed()
        val ask = signIn("member@example.org", "secret1")
        click(ask.findViewById(R.id.askOrEnablePushPermissionContinueButton)!!)
        var request: ShadowActivity.PermissionsRequest? = null
        // The request is kept from inside the condition so its code and permissions can be handed
        // back below.
        waitUntil { shadowOf(ask).lastRequestedPermission?.also { request = it } != null }
        // The grant is recorded before the result is delivered, so the app's own permission check
        // agrees with it.
        shadowOf(ask.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ask.onRequestPermissionsResult(request!!.requestCode, request!!.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val main = next(ask)
        while (shadowOf(main).nextStartedActivity != null) Unit // the permission prompt the system showed
        return main
    }

    /** Waits, as the app's clock moves on (debounced input, delayed updates), until [condition] holds. */
    protected fun waitAsTimePasses(condition: () -> Boolean) = waitUntil {
        // Each poll moves the main looper's clock on by 50 ms and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /** Waits until some shown view of [root] has [text] (part of its text) and returns that view. */
    protected fun waitForText(root: View, text: String): View {
        var found: View? = null
        waitAsTimePasses { findText(root, text)?.also { found = it } != null }
        return found!!
    }

    protected fun findText(view: View, text: String): View? = when {
        // Hidden views and everything under them are skipped; a TextView matches on part of its
        // text.
        !view.isShown -> null
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        view is android.widget.TextView && view.text.contains(text) -> view
        else -> null
    }

    /** The row of a list ([RecyclerView] child) that holds [view]. */
    protected fun rowOf(view: View): View {
        var v = view
        // Climbs to the direct child of a RecyclerView; a view outside any list ends at a parent
        // that is not a View, and the cast throws.
        while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
        return v
    }

    /** Taps a toolbar menu item once it is shown and enabled. */
    protected fun clickMenu(activity: Activity, itemId: Int) {
        val toolbar = activity.find<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The menu may not hold the item yet, or may hold it disabled, when the page opens.
        waitUntil { toolbar.menu.findItem(itemId)?.let { it.isVisible && it.isEnabled } == true }
        toolbar.menu.performIdentifierAction(itemId, 0)
        // A condition that holds at once: only the waiting pass itself is wanted here.
        waitUntil { true }
    }

    protected fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!
    protected fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
}
