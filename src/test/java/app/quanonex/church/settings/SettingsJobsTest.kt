/*
 * Robolectric tests that drive a signed-in member's settings and account pages through real taps
 * and check the outcome on the test server. They also check background behaviour: device
 * statistics at sign-in, token refresh, session loss, an update offer on return to the foreground,
 * and the offline snackbar. Each test seeds Anna and her Choir group, signs in from the launcher
 * and moves from Main through profile to settings and deeper pages with clickThrough. Helpers walk
 * view trees to find clickable items, toolbar menu items and dialogs, and canSignIn checks
 * credentials over plain HTTP, apart from the app.
 */
package app.quanonex.church.settings

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.quanonex.church.AppTest
import app.quanonex.church.R
import app.quanonex.church.appupdate.AppUpdateViewImpl
import app.quanonex.church.common.ui.SettingView
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.myaccount.MyAccountViewImpl
import app.quanonex.church.myaccount.changepassword.ChangePasswordViewImpl
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountViewImpl
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.settings.information.InformationViewImpl
import app.quanonex.church.settings.payment.GivingSettingsViewImpl
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl
import app.quanonex.church.twostepsverification.enable.EnableTwoStepsVerificationViewImpl
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledViewImpl
import app.quanonex.church.welcome.WelcomeViewImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Jobs F58-F65 (settings and account) and the background jobs N3, N5, N7, N8 of a signed-in member. */
class SettingsJobsTest : AppTest() {

    /**
     * Used both for signing in through the UI and in the raw request of canSignIn.
     */
    private val email = "anna@example.org"
    /**
     * Server id of the seeded user; set only by seed.
     */
    private lateinit var anna: String
    private lateinit var choir: String

    /**
     * Called directly by tests that need Anna's id before signing in, and again through main().
     */
    private fun seed() {
        // The isInitialized check makes a second call a no-op, so seed() followed by main() does
        // not create Anna twice.
        if (::anna.isInitialized) return
        anna = server.createUser(email, "secret1", "Anna", "Bakker")
        choir = server.createGroup("Choir", anna, true)
    }

    /** Signs in from the launcher, past the push prompt; returns Main. */
    private fun main(): Activity {
        seed()
        return signInPastThePushPrompt(email, "secret1")
    }

    /** The view a user taps on an item (list items forward their click listener to an inner container). */
    private fun tappable(v: View): View? = if (v.hasOnClickListeners()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tappable(g.getChildAt(it)) } }

    /**
     * Returns the view itself if it has a click listener, else the first such descendant, depth
     * first; the !! fails the test if the id is absent or nothing inside is clickable.
     */
    private fun item(activity: Activity, id: Int): View = tappable(activity.findViewById(id)!!)!!

    /**
     * The default argument signs in anew; a caller that already holds Main passes it in instead.
     */
    private fun settings(main: Activity = main()): Activity {
        val profile = clickThrough(main, main.findViewById(R.id.profileButton)!!)
        return clickThrough(profile, profile.findViewById(R.id.settingsButton)!!)
    }

    /**
     * Goes through item so the clickable container inside the row is tapped rather than the row
     * itself.
     */
    private fun myAccount(main: Activity = main()): Activity = settings(main).let { clickThrough(it, item(it, R.id.myAccountItem)) }

    /**
     * Depth-first search that checks the root before its children and returns the first view of
     * the class that passes test, or null.
     */
    private fun <T : View> find(root: View, type: Class<T>, test: (T) -> Boolean = { true }): T? = when {
        type.isInstance(root) && test(type.cast(root)!!) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type, test) }
        else -> null
    }

    /**
     * Reads only the activity's own window; dialogs have windows of their own and are read through
     * their decor view.
     */
    private fun texts(activity: Activity) = visibleTexts(activity.window.decorView)

    private fun tapMenu(activity: Activity, id: Int) {
        // The menu is looked up on every call, so a menu rebuilt while waiting is still found.
        val menu = { find(activity.window.decorView, Toolbar::class.java)!!.menu }
        waitUntil { menu().findItem(id)?.isVisible == true }
        menu().performIdentifierAction(id, 0)
        // Idling the main looper runs the work that the menu action posted before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps [button] of the dialog that asks [message]. */
    private fun answerDialog(message: String, button: Int = AlertDialog.BUTTON_POSITIVE) {
        var dialog: AlertDialog? = null
        // Keeps the latest dialog only if it is a showing AlertDialog that contains message; also
        // stores it for the click below.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && message in visibleTexts(it.window!!.decorView) }?.also { dialog = it } != null }
        click(dialog!!.getButton(button))
    }

    /** Whether the backend accepts these credentials (POST session/signin, as the app sends it). */
    private fun canSignIn(password: String): Boolean {
        // Bypasses the app entirely, so the result reflects the password the server has stored and
        // not the app's session.
        val c = URL(server.baseUrl() + "/api/v1/session/signin").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // The email and password are inserted without escaping, so callers pass values with no
        // quotes or backslashes.
        c.outputStream.use { it.write("""{"emailAddress":"$email","password":"$password","applicationId":"app.quanonex.hgmonster"}""".toByteArray()) }
        // Any status other than 200 gives false; reading responseCode of an error status returns
        // the code without throwing.
        return c.responseCode == 200
    }

    // --- F58, F59, F60 -------------------------------------------------------------------------

    @Test
    fun theSettingsMenuOpensItsPages() {
        // One settings activity is reused for all four taps; each item must open its own page
        // class.
        val settings = settings()
        listOf(
            R.id.myAccountItem to MyAccountViewImpl::class.java,
            R.id.notificationSettingsItem to NotificationSettingsViewImpl::class.java,
            R.id.settingsGivingSettingsItem to GivingSettingsViewImpl::class.java,
            R.id.informationItem to InformationViewImpl::class.java,
        ).forEach { (item, page) -> assertEquals(page, clickThrough(settings, item(settings, item)).javaClass) }
    }

    @Test
    fun appInformationShowsTheVersionAndBuild() {
        val settings = settings()
        val information = clickThrough(settings, item(settings, R.id.informationItem))
        // Must match exactly: version name, then the build number in parentheses.
        assertTrue(texts(information).contains("Version 2.14.0 (80)"))
    }

    @Test
    fun aGroupsNotificationSwitchIsSaved() {
        val settings = settings()
        // Records Choir's current state so one tap must flip it, whichever state the server starts
        // in.
        val before = choir in server.notificationSettingsOf(anna)["enabledGroupIds"] as List<*>
        val page = clickThrough(settings, item(settings, R.id.notificationSettingsItem))
        var row: SettingView? = null
        // Found by its shown title, waiting because the rows appear only after the settings load.
        waitUntil { find(page.window.decorView, SettingView::class.java) { it.isShown && it.title.toString() == "Choir" }?.also { row = it } != null }
        click(row!!.button)
        // Waits for the server's list to change, which shows the tap was saved remotely and not
        // only in the view.
        waitUntil { (choir in server.notificationSettingsOf(anna)["enabledGroupIds"] as List<*>) != before }
    }

    // --- F61, F62, F63 -------------------------------------------------------------------------

    @Test
    fun signingOutLeadsToWelcomeAndEndsTheSession() {
        val account = myAccount()
        click(item(account, R.id.signOutItem))
        answerDialog("Do you want to sign out?")
        // Both the page after My account and a fresh launch must land on Welcome, so the
        // signed-out state has been stored as well.
        assertEquals(WelcomeViewImpl::class.java, next(account).javaClass)
        assertEquals(WelcomeViewImpl::class.java, next(launch()).javaClass)
    }

    /** Types into the change-password page and taps its finish item when it is enabled. */
    private fun changePassword(current: String, new: String): Pair<Activity, Activity> {
        // Fills the current, new and repeat fields without submitting; My account is returned too,
        // because the success message appears there.
        val account = myAccount()
        val page = clickThrough(account, item(account, R.id.changePasswordItem))
        assertEquals(ChangePasswordViewImpl::class.java, page.javaClass)
        typeInto(page.findViewById(R.id.currentPasswordTextField)!!, current)
        typeInto(page.findViewById(R.id.newPasswordTextField)!!, new)
        typeInto(page.findViewById(R.id.repeatNewPasswordTextField)!!, new)
        return account to page
    }

    @Test
    fun changingThePasswordTakesTheNewOne() {
        val (account, page) = changePassword("secret1", "better2")
        // Finish closes the page; the confirmation is then read from My account.
        tapMenu(page, R.id.finishMenuItem)
        waitUntil { page.isFinishing }
        waitUntil { texts(account).contains("Password successfully changed") }
        assertTrue(canSignIn("better2"))
        // The old password must stop working, not only the new one start working.
        assertFalse(canSignIn("secret1"))
    }

    @Test
    fun aNewPasswordThatBreaksTheRulesCannotBeSent() {
        val (_, page) = changePassword("secret1", "letters")
        // Advancing the main looper 1.6 seconds lets the delayed check of the new password run and
        // show its error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600)) // the user pauses typing
        // "letters" contains no digit, so the digits rule is the error expected.
        assertEquals(page.getString(R.string.message_password_must_contain_digits), page.findViewById<TextField>(R.id.newPasswordTextField)!!.error)
        val menu = find(page.window.decorView, Toolbar::class.java)!!.menu
        // performIdentifierAction returns false because the finish item is disabled while the
        // field shows an error.
        assertFalse(menu.performIdentifierAction(R.id.finishMenuItem, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        // The old password still works, so nothing was sent.
        assertTrue(canSignIn("secret1"))
    }

    @Test
    fun aWrongCurrentPasswordIsReported() {
        // wrong99 is not Anna's password, so the server refuses, the page stays open with the
        // message and the password is unchanged.
        val (_, page) = changePassword("wrong99", "better2")
        tapMenu(page, R.id.finishMenuItem)
        waitUntil { texts(page).contains("Invalid current password") }
        assertFalse(page.isFinishing)
        assertTrue(canSignIn("secret1"))
    }

    /**
     * Opens the delete page and taps its row; the confirmation sheet is a dialog, returned as the
     * latest one once it shows.
     */
    private fun deleteAccountSheet(): Pair<Activity, android.app.Dialog> {
        val account = myAccount()
        val page = clickThrough(account, item(account, R.id.deleteAccountItem))
        assertEquals(DeleteAccountViewImpl::class.java, page.javaClass)
        click(item(page, R.id.deleteAccountItem))
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return page to ShadowDialog.getLatestDialog()
    }

    @Test
    fun deletingTheAccountLeadsToWelcomeAndRemovesIt() {
        val (page, sheet) = deleteAccountSheet()
        // Waits for the sheet's content before tapping delete.
        waitUntil { visibleTexts(sheet.window!!.decorView).contains("Delete account") }
        click(sheet.findViewById(R.id.deleteUserSheetDeleteButton)!!)
        assertEquals(WelcomeViewImpl::class.java, next(page).javaClass)
        // userOf gives null once the server has removed the user.
        assertNull(server.userOf(anna))
        assertFalse(canSignIn("secret1"))
    }

    @Test
    fun anOpenBalanceIsShownBeforeDeletingAndCancelKeepsTheAccount() {
        seed()
        // seed() runs first because setBalance needs Anna's id; with 25.00 left, the sheet must
        // show its balance line.
        server.setBalance(anna, 25.0)
        val (_, sheet) = deleteAccountSheet()
        waitUntil { visibleTexts(sheet.window!!.decorView).any { it.startsWith("Balance left in your account") } }
        // Cancel must leave the account in place, which the working sign-in confirms.
        click(sheet.findViewById(R.id.deleteUserSheetCancelButton)!!)
        assertTrue(canSignIn("secret1"))
    }

    // --- F64, F65 ------------------------------------------------------------------------------

    private fun twoStepSettings(main: Activity = main()): Activity = myAccount(main).let { clickThrough(it, item(it, R.id.twoStepsVerificationSettingsItem)) }

    /** Enters the number on the enable page and the code that the backend "texted" on the confirm page. */
    private fun enterNumberAndCode(enable: Activity, countryCode: String, number: String) {
        // Walks the enable, confirm and enabled pages in order; the confirm code is the last one
        // the server issued for this email.
        assertEquals(EnableTwoStepsVerificationViewImpl::class.java, enable.javaClass)
        typeInto(enable.findViewById(R.id.enableTwoStepsVerificationCountryCodeTextField)!!, countryCode)
        typeInto(enable.findViewById(R.id.enableTwoStepsVerificationPhoneNumberTextField)!!, number)
        tapMenu(enable, R.id.finishMenuItem)
        val confirm = next(enable)
        assertEquals(ConfirmTwoStepsVerificationViewImpl::class.java, confirm.javaClass)
        typeInto(confirm.findViewById(R.id.confirmTwoStepsVerificationCodeTextField)!!, server.lastCodeFor(email)!!)
        tapMenu(confirm, R.id.finishMenuItem)
        val enabled = next(confirm)
        assertEquals(TwoStepsVerificationEnabledViewImpl::class.java, enabled.javaClass)
    }

    @Test
    fun twoStepVerificationIsEnabledWithTheTextedCode() {
        val settings = twoStepSettings()
        enterNumberAndCode(clickThrough(settings, item(settings, R.id.twoStepsVerificationSettingsEnableItem)), "31", "06 12345678")
        // The number is stored with a plus, without spaces and without the leading zero: 31 and
        // "06 12345678" give +31612345678.
        assertEquals(true, server.userOf(anna)!!["isMFAEnabled"])
        assertEquals("+31612345678", server.userOf(anna)!!["mfaPhoneNumber"])
    }

    @Test
    fun theTwoStepNumberIsChanged() {
        val main = main()
        // Enabled on the server after sign-in, so the page must read the state when it opens; the
        // change item shows only once it has loaded.
        server.enableTwoStepVerification(anna, "+31611111111")
        val settings = twoStepSettings(main)
        val change = item(settings, R.id.twoStepsVerificationSettingsChangeNumberItem)
        waitUntil { change.isShown }
        enterNumberAndCode(clickThrough(settings, change), "32", "470123456")
        // Here no zero needs dropping: 32 and 470123456 give +32470123456.
        assertEquals("+32470123456", server.userOf(anna)!!["mfaPhoneNumber"])
    }

    @Test
    fun twoStepVerificationIsDisabledAfterConfirming() {
        val main = main()
        server.enableTwoStepVerification(anna, "+31611111111")
        val settings = twoStepSettings(main)
        val disable = item(settings, R.id.twoStepsVerificationSettingsDisableItem)
        waitUntil { disable.isShown }
        click(disable)
        answerDialog("Do you want to turn off two-step verification? You will then sign in with only your password.")
        // Waits for the server first, then for the page to offer enabling again.
        waitUntil { server.userOf(anna)!!["isMFAEnabled"] == false }
        waitUntil { item(settings, R.id.twoStepsVerificationSettingsEnableItem).isShown }
    }

    // --- N3, N5, N7, N8 ------------------------------------------------------------------------

    @Test
    fun signingInSendsTheDeviceStatistics() {
        main()
        // The statistics arrive in the background after sign-in, so the test waits for them.
        waitUntil { server.deviceStatisticsOf(anna) != null }
        val stats = server.deviceStatisticsOf(anna)!!
        assertEquals("ANDROID", stats["platform"])
        assertEquals("2.14.0", stats["appVersion"])
        // A decoded JSON number may have any Number type, so the build is compared as an Int.
        assertEquals(80, (stats["appBuild"] as Number).toInt())
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnTheNextRequest() {
        val settings = settings()
        // Only the server's tokens expire; the next page's request must refresh the token and
        // still show Choir.
        server.expireAccessTokens()
        val page = clickThrough(settings, item(settings, R.id.notificationSettingsItem))
        waitUntil { texts(page).contains("Choir") }
    }

    @Test
    fun anInvalidatedSessionLeadsBackToWelcome() {
        val settings = settings()
        // With all of Anna's sessions revoked, the next request must end the session, show the
        // dialog and lead to Welcome.
        server.revokeSessionsOf(anna)
        val page = clickThrough(settings, item(settings, R.id.notificationSettingsItem))
        answerDialog("Your session has ended. Sign in again.")
        assertEquals(WelcomeViewImpl::class.java, next(page).javaClass)
    }

    @Test
    fun backInTheForegroundTheAppVersionIsPolledAndAnUpdateOffered() {
        // Tracks started activities so that each one can be stopped below.
        val started = mutableListOf<Activity>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(a: Activity) { started += a }
            override fun onActivityStopped(a: Activity) { started -= a }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        val main = main()
        // The user leaves the app (every started page pauses and stops, as Android does on Home), a newer
        // version is published, and the user comes back to Main.
        started.toList().forEach {
            // Only resumed pages are paused first; performStop is then called with false and the
            // reason "home" by reflection.
            if (it.isResumed) ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, it, "performPause")
            ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, it, "performStop",
                ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "home"))
        }
        // One second passes while the app is in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.setLatestAppVersion("2.15.0")
        // Only Main is restarted and resumed, so the update check must run from that return alone.
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performRestart", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        // The update page must be the next activity started from Main.
        assertEquals(AppUpdateViewImpl::class.java, next(main).javaClass)
    }

    @Test
    fun goingOfflineShowsTheSnackbarAndComingBackHidesIt() {
        val settings = settings()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        val online = manager.activeNetworkInfo
        // The current network info and network are saved so they can be restored later.
        val network = manager.activeNetwork
        connectivity.setActiveNetworkInfo(null)
        // Every registered callback is told that the network was lost.
        connectivity.networkCallbacks.forEach { it.onLost(network!!) }
        waitUntil { texts(settings).contains("No internet connection") }
        connectivity.setActiveNetworkInfo(online)
        // The restored capabilities carry Wi-Fi transport, so a check of the network's
        // capabilities finds a transport.
        connectivity.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        connectivity.networkCallbacks.forEach { it.onAvailable(network!!) }
        // The snackbar text must disappear once the callbacks report the network available again.
        waitUntil { !texts(settings).contains("No internet connection") }
    }
}
