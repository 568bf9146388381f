package app.quanonex.church

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import org.greenrobot.eventbus.EventBus
import app.quanonex.church.main.MainViewImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stubs.backend.BackendServer
import stubs.keystore.AndroidKeyStoreStandIn

/**
 * The host's part, as Android and a user would do it: the backend's replacement on loopback, the
 * app pointed at it, the launcher Activity started from the manifest, and the real views typed into
 * and clicked.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
abstract class AppTest {

    companion object {
        lateinit var server: BackendServer
        /**
         * The registry the callback was added to, so each registry gets the callback only once.
         */
        private var providersStartedBy: Any? = null

        /** Runs before Robolectric creates the Application, which reads the server's address. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Installed before the server and the app start, since both may need keys.
            AndroidKeyStoreStandIn.install()
            // One server per test process, shared by all test classes. Each test resets it
            // instead.
            if (!::server.isInitialized) server = BackendServer.start()
            // Set before Robolectric creates the Application, which reads it.
            System.setProperty("app.server", server.baseUrl())
        }
    }

    /** Each test is a fresh install in a fresh process: an empty backend, no default EventBus left
     * over from the last test's app (its coordinator and controllers would answer too), and the
     * process lifecycle new (its static instance counts the last test's activities as started and
     * keeps the last test's app as its observer). */
    @Before
    fun freshInstall() {
        // Empties the backend, so no data from an earlier test is left.
        server.reset()
        // Android's own last handler of an uncaught exception, under the crash reporter's: it logs
        // the crash (without one the reporter calls System.exit, which would end every test). Work
        // an earlier test's app left running can fail here too, so it is not held against this test.
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("FATAL EXCEPTION: ${thread.name}\n${error.stackTraceToString()}") }
        // Clearing the static field makes the next EventBus.getDefault() build a new instance for
        // this test's app.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        val process = ProcessLifecycleOwner.get()
        // No activity counts as started or resumed, and both pause and stop count as sent, as in a
        // process with no pages yet.
        listOf("mStartedCounter", "mResumedCounter").forEach { ReflectionHelpers.setField(process, it, 0) }
        listOf("mPauseSent", "mStopSent").forEach { ReflectionHelpers.setField(process, it, true) }
        // A new registry drops the last test's app as an observer.
        ReflectionHelpers.setField(process, "mRegistry", LifecycleRegistry(process))
    }

    /** What Android does before Application.onCreate and Robolectric leaves out: it starts the
     * manifest's content providers (Firebase's init provider among them). */
    @Before
    fun startProvidersWithTheApplication() {
        val registry = ApplicationLifecycleMonitorRegistry.getInstance()
        // Compared by identity, since a new registry means the callback must be added again.
        if (providersStartedBy === registry) return
        providersStartedBy = registry
        registry.addLifecycleCallback { app, stage ->
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                // Providers with a higher initOrder start first, as on Android.
                app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
                    .sortedByDescending { it.initOrder }
                    .forEach { (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, it) }
            }
        }
    }

    fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        // The manifest must declare a launcher Activity, or this fails.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return start(intent)
    }

    /** A signed-out start: the launcher, Main, sends it on to the welcome page. */
    fun launchToWelcome(): Activity = next(launch())

    fun start(intent: Intent): Activity {
        // A page opened in a new task that clears the old one ends the pages before it, as on Android.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) endActivities()
        return build(intent).setup().get()
    }

    /**
     * Every Activity built in this test, oldest first.
     */
    private val built = mutableListOf<ActivityController<Activity>>()

    /** The Activity [intent] names, created as Android would; it ends with the test's process. */
    @Suppress("UNCHECKED_CAST")
    fun build(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).also { built += it }

    /** The process ends with the test: its Activities go, and their controllers' work with them,
     * so none of it posts to the main thread while Robolectric sets up the next test. */
    @After
    fun endProcess() = endActivities()

    fun endActivities() {
        // Newest first. A failing close doesn't stop the others from closing.
        built.asReversed().filter { !it.get().isDestroyed }.forEach { runCatching { it.close() } }
        // Runs the work the closes posted, so none of it is left for the next test.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Every page closed: Android tells the app it went to the background 700 ms after the last stops. */
    fun toBackground() {
        endActivities()
        // One second is past the 700 ms delay, so the background event is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /** Waits until [from] has opened a page of [page]'s class, among the pages it opens. */
    fun waitForPage(from: Activity, page: Class<out Activity>) =
        waitUntil { generateSequence { shadowOf(from).nextStartedActivity }.any { it.component?.className == page.name } }

    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // The main thread's queue runs before each check, so the condition sees the posted
            // work done.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Throws an IllegalStateException with "timed out" once the time is used up.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Waits for the Activity that [from] starts next and starts it. */
    fun next(from: Activity): Activity {
        var intent: Intent? = null
        // Takes the first Activity started from [from] and removes it from the started list.
        waitUntil { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return start(intent!!)
    }

    /**
     * Clicks [view] on [from] as a user does until the page moves on (a button does nothing while
     * its page is still loading), and starts the Activity it opens.
     */
    fun clickThrough(from: Activity, view: View): Activity {
        var intent: Intent? = null
        var lastClick = 0L
        waitUntil {
            // One click per 300 ms: a page that is still loading is clicked again, but not on
            // every round.
            if (System.currentTimeMillis() - lastClick > 300) {
                lastClick = System.currentTimeMillis()
                view.performClick()
            }
            shadowOf(from).nextStartedActivity?.also { intent = it } != null
        }
        return start(intent!!)
    }

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(field: TextView, text: String) {
        // Setting the text fires the field's text-changed listeners. Idling runs the work they
        // posted.
        field.text = text
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types into a field as a user does: into the first edit text inside it. */
    fun typeInto(field: View, text: String) = type(editTextIn(field)!!, text)

    /**
     * Searched depth-first, in child order; the first EditText found wins.
     */
    private fun editTextIn(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editTextIn(group.getChildAt(it)) } }

    /** Signs in from the launcher through the welcome, e-mail and password pages; returns the page after. */
    fun signIn(email: String, password: String): Activity {
        val welcome = launchToWelcome()
        click(welcome.findViewById(R.id.welcomeContinueButton)!!)
        val enterEmail = next(welcome)
        typeInto(enterEmail.findViewById(R.id.emailTextField)!!, email)
        val enterPassword = clickThrough(enterEmail, enterEmail.findViewById(R.id.enterEmailContinueButton)!!)
        typeInto(enterPassword.findViewById(R.id.passwordTextField)!!, password)
        return clickThrough(enterPassword, enterPassword.findViewById(R.id.continueButton)!!)
    }

    /** Signs in and leaves the push-permission prompt with back, as a user may; returns Main. */
    fun signInPastThePushPrompt(email: String, password: String): Activity {
        var page = signIn(email, password)
        // Up to three pages are left with back, and each must open the next page, or next times
        // out.
        repeat(3) { if (page !is MainViewImpl) page = page.also { it.onBackPressed() }.let { next(it) } }
        return page.also { assertEquals(MainViewImpl::class.java, it.javaClass) }
    }

    fun visibleTexts(view: View): List<String> = when {
        // isShown is false when the view or any ancestor is hidden, so a hidden group's texts are
        // skipped.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        // Blank texts are left out.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }
}
