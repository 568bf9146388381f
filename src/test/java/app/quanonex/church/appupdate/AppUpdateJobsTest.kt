/*
 * Checks how a raised minimum app version reaches the app. At sign-in it opens a required update
 * page that can't be closed. After a cold start while signed in it opens the update page without
 * crashing. In the repository's own decision it turns the status from up to date to update
 * required.
 */
package app.quanonex.church.appupdate

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import app.quanonex.church.AppTest
import app.quanonex.church.R
import app.quanonex.church.api.appinfo.AppInfoApiImpl
import app.quanonex.church.model.Church
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.model.SemanticVersion
import app.quanonex.church.model.getBaseUrl
import app.quanonex.church.repository.AppInfoRepository
import app.quanonex.church.repository.AppInfoRepository.AppStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class AppUpdateJobsTest : AppTest() {

    @Test
    fun aNewerMinimumVersionOpensTheRequiredUpdatePage() {
        server.createUser("anna@example.org", "secret1", "Anna", "Bakker")
        server.setMinimumAppVersion("3.0.0")
        // The backend now refuses this build (1027): its first answer opens the update page.
        val welcome = launchToWelcome()
        click(welcome.findViewById(R.id.welcomeContinueButton)!!)
        val enterEmail = next(welcome)
        typeInto(enterEmail.findViewById(R.id.emailTextField)!!, "anna@example.org")
        val page = next(enterEmail)
        assertEquals(AppUpdateViewImpl::class.java, page.javaClass)
        assertEquals("Update required", page.findViewById<TextView>(R.id.appUpdateTitleTextView)!!.text.toString())
        // A required update can't be closed; Continue goes to the store.
        assertEquals(View.GONE, page.findViewById<View>(R.id.appUpdateCloseButton)!!.visibility)
        click(page.findViewById(R.id.appUpdateContinueButton)!!)
        // Continue starts a view intent; the test checks only its action and that its address
        // begins with the store's app details page.
        val store = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details"))
    }

    @Test
    fun aMinimumVersionRaisedWhileSignedInOpensTheUpdatePageAndTheAppGoesOn() {
        val crashes = mutableListOf<Throwable>()
        // Replaces the printing handler that freshInstall sets with one that collects crashes, so
        // an uncaught failure in the app's work fails the assertion below.
        Thread.setDefaultUncaughtExceptionHandler { _, error -> crashes += error }
        server.createUser("anna@example.org", "secret1", "Anna", "Bakker")
        signInPastThePushPrompt("anna@example.org", "secret1")
        // All pages close and the background delay passes, so the launch below starts the app
        // again while still signed in.
        toBackground()
        server.setMinimumAppVersion("3.0.0")
        val main = launch()
        waitForPage(main, AppUpdateViewImpl::class.java)
        // The main page's group load fails too (400): it is logged, not thrown at the app.
        waitUntil { crashes.isNotEmpty() || ShadowLog.getLogsForTag("createScope").isNotEmpty() }
        // The wait ends on either a crash or a createScope log line; asserting no crashes then
        // means the failure went to createScope's handler.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun theUpdateDecisionComparesTheInstalledVersionWithTheMinimum() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The repository is built on the app info API with its own preferences file, so the
        // decision is tested without screens. The installed version is given as 2.14.0. Before the
        // minimum is raised the status is UP_TO_DATE, and with a minimum of 3.0.0 the same
        // repository reports APP_UPDATE_REQUIRED after fetching again.
        val repository = AppInfoRepository(
            InstalledAppInfo(SemanticVersion(Build.VERSION.RELEASE), SemanticVersion("2.14.0"), 80),
            AppInfoApiImpl(getBaseUrl(Church.HGMONSTER), app.resources),
            app.getSharedPreferences("app-update-test", Context.MODE_PRIVATE),
        )
        repository.getAppInfo()
        assertEquals(AppStatus.UP_TO_DATE, repository.appStatus)
        server.setMinimumAppVersion("3.0.0")
        repository.getAppInfo()
        assertEquals(AppStatus.APP_UPDATE_REQUIRED, repository.appStatus)
    }
}
