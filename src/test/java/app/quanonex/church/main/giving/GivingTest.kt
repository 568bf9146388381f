package app.quanonex.church.main.giving

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.quanonex.church.AppTest
import app.quanonex.church.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The giving tests' part of the host: a member signed in from the launcher, past the push prompt,
 * on the Giving tab; and the Activity stack as Android keeps it (the page under a new one pauses,
 * the one under a finished page resumes, CLEAR_TOP brings an open page back).
 */
abstract class GivingTest : AppTest() {

    protected lateinit var userId: String
    private val stack = mutableListOf<ActivityController<out Activity>>()
    /**
     * The last controller is the top page, and reading it with an empty stack throws.
     */
    protected val top: Activity get() = stack.last().get()

    protected fun givingTab(admin: Boolean = false, seed: (userId: String) -> Unit = {}): Activity {
        userId = server.createUser("giver@example.org", "secret1", "Gina", "Giver")
        if (admin) server.makeChurchAdmin(userId)
        seed(userId)
        val prompt = signIn("giver@example.org", "secret1")
        // Back dismisses the push prompt; the next page is taken from what the prompt started.
        prompt.onBackPressed()
        var intent: Intent? = null
        waitUntil { shadowOf(prompt).nextStartedActivity?.also { intent = it } != null }
        val main = open(intent!!)
        click(main.findViewById<View>(R.id.navigationItemGiving)!!)
        until { main.findViewById<View>(R.id.charityRowTitleTextView)?.isShown == true }
        return main
    }

    protected fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!
    protected fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /** Waits, letting finished pages go, until [condition] holds. */
    protected fun until(condition: () -> Boolean) = try { waitUntil(15_000) {
        // Time passes while the user waits (the app's short delays, e.g. after the 4th PIN digit).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        settle(); condition()
    } } catch (e: IllegalStateException) {
        // On timeout the top page's name and visible texts go into the message.
        throw IllegalStateException("timed out on ${top.javaClass.simpleName}: ${texts()}", e)
    }

    /** Where a user taps a list item or a button with an image: its inner container holds the click. */
    protected fun inner(view: View): View = view.findViewById(R.id.singleLineItemContainer) ?: view.findViewById(R.id.buttonWithImageContainer) ?: view

    /** The page the top page opens next (after a click on [view], if given). */
    protected fun follow(view: View? = null): Activity {
        var intent: Intent? = null
        var last = 0L
        // A page the top one starts comes before the top one's own finish (it opens over it).
        waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The tap is repeated every 300 ms of wall time while nothing has started.
            if (view != null && System.currentTimeMillis() - last > 300) { last = System.currentTimeMillis(); inner(view).performClick() }
            (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null).also { if (!it) settle() }
        }
        // An intent with no component is for another app, and nextOutsideIntent takes those.
        return if (intent!!.component == null) error("not a page: $intent") else open(intent!!).also { settle() }
    }

    /** The next intent for another app (browser, share), leaving the stack as it is. */
    protected fun nextOutsideIntent(view: View? = null): Intent {
        var intent: Intent? = null
        view?.let { inner(it).performClick() }
        until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    protected fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className)
        // CLEAR_TASK empties the stack first, each page paused, stopped and destroyed.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (stack.isNotEmpty()) stack.removeLast().pause().stop().destroy()
        val at = if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) stack.indexOfLast { it.get().javaClass == cls } else -1
        // CLEAR_TOP on the top page's own class only delivers the intent. With A, B, C, D and A
        // asked for, B and C are destroyed, D pauses, A restarts and resumes, then D stops and is
        // destroyed.
        if (at >= 0 && at == stack.lastIndex) {
            stack.last().newIntent(intent)
        } else if (at >= 0) {
            // The stopped pages above go at once, then the top one pauses, the page asked for resumes.
            while (stack.size > at + 2) stack.removeAt(at + 1).destroy()
            val gone = stack.removeLast().pause()
            stack.last().newIntent(intent).restart().resume()
            gone.stop().destroy()
        } else {
            // Without CLEAR_TOP a new instance goes on top, even if one of its class is already
            // open.
            stack.lastOrNull()?.pause()?.stop()
            stack += build(intent).setup()
        }
        return top
    }

    /** Turns the phone: Android saves the top page, destroys it and makes it anew from what it saved. */
    protected fun turn() {
        // The controller stays in the stack, so top afterwards is the new instance.
        stack.last().recreate()
        settle()
    }

    private fun settle() {
        // A finished page under the top one is destroyed; a finished top one hands its result down.
        stack.dropLast(1).filter { it.get().isFinishing }.forEach { stack.remove(it); it.destroy() }
        // This loops so a chain of finished pages unwinds in one call.
        while (stack.size > 1 && top.isFinishing) {
            val gone = stack.removeLast().pause()
            val result = shadowOf(gone.get())
            // A failure to hand the result down is dropped, so a page not started for a result
            // still unwinds.
            runCatching { shadowOf(top).receiveResult(gone.get().intent, result.resultCode, result.resultIntent) }
            stack.last().restart().resume()
            gone.stop().destroy()
        }
    }

    /** A link from outside (bank return, giving link): Android picks the page from the manifest's
     * filter for the production host; the app gets the link as the server gave it. */
    protected fun openLink(link: String): Activity {
        val app = RuntimeEnvironment.getApplication()
        val production = Uri.parse(link.replace(server.baseUrl(), "https://api.app-vendor.example"))
        // This fails when no manifest filter takes the link.
        val target = app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, production).addCategory(Intent.CATEGORY_BROWSABLE), 0)!!
        return open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app, target.activityInfo.name))
    }

    private val keyIds = listOf(R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9)

    /** Types on the app's numeric keyboard of [page], as a user taps: only keys that are laid out
     * with a size of their own, clear of the other keys, each shown key with its word or image. */
    protected fun press(page: Activity, keys: String) = keys.forEach { c ->
        val id = when (c) {
            '.', ',' -> R.id.keySeparator
            'x' -> R.id.keyRemove
            else -> keyIds[c - '0']
        }
        // Characters other than digits, '.', ',' and 'x' fail the keyIds lookup above.
        val key = page.findViewById<View>(id)!!
        assertTrue("key '$c' is not shown with a size (${key.width}x${key.height})", key.isShown && key.width > 0 && key.height > 0)
        val others = (keyIds + R.id.keySeparator + R.id.keyRemove - id).map { page.findViewById<View>(it)!! }.filter { it.isShown }
        // Rect.intersects is strict, so keys that only share an edge pass.
        others.forEach { assertFalse("key '$c' lies over another key", Rect.intersects(rectOnScreen(key), rectOnScreen(it))) }
        (others + key).forEach { assertTrue("a key is shown without its word or image", (it as? TextView)?.text?.isNotEmpty() ?: ((it as ImageView).drawable != null)) }
        click(key)
        // Settling after each key keeps top current when a key finishes the page.
        settle()
    }

    private fun rectOnScreen(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }
        .let { (x, y) -> Rect(x, y, x + view.width, y + view.height) }

    protected fun menu(page: Activity, id: Int) {
        shadowOf(page).clickMenuItem(id)
        // One poll lets the menu action run and finished pages settle.
        until { true }
    }

    protected fun texts(page: Activity = top) = visibleTexts(page.window.decorView)

    /**
     * This is a substring match: any visible text containing [text] counts.
     */
    protected fun showsText(text: String, page: Activity = top) = texts(page).any { it.contains(text) }

    /** Enters a PIN on the PIN page the top page opens. */
    protected fun enterPin(pin: String) {
        // The PIN page is opened only when it isn't already on top.
        if (top.javaClass.simpleName != "PinViewImpl") follow()
        press(top, pin)
    }
}
