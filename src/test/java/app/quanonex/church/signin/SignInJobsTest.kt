/*
 * Robolectric tests of the sign-in journeys: the welcome terms link, sign-up with mail
 * confirmation and a new profile, address and password checks, a wrong password, the two-step
 * code, password reset by mailed code or mailed link, and the push-permission prompt. Most tests
 * start at the welcome page, type an address and follow each Activity the app starts with next and
 * clickThrough; the reset link tests enter through openLink instead. Steps taken outside the app,
 * such as opening a confirmation link or checking that a new password works, go through http as
 * raw requests to server.baseUrl(). The fields check their input after a delay, so settle advances
 * the clock before error texts are read.
 */
package app.quanonex.church.signin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.quanonex.church.AppTest
import app.quanonex.church.R
import app.quanonex.church.chooseAndCropTheDevicePhoto
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionActivity
import app.quanonex.church.signin.choosepassword.ChoosePasswordViewImpl
import app.quanonex.church.signin.confirmaccount.ConfirmAccountViewImpl
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailViewImpl
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl
import app.quanonex.church.webview.WebViewImpl
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

class SignInJobsTest : AppTest() {

    @Test
    fun theTermsLinkOnWelcomeOpensTheTermsPage() {
        val welcome = launchToWelcome()
        // clickLink taps the span inside the text, because the terms link is part of a sentence
        // rather than its own button.
        clickLink(welcome.find(R.id.welcomeTermsAndConditionsTextView))
        val page = next(welcome)
        assertEquals(WebViewImpl::class.java, page.javaClass)
        // The WebView's shadow records the URL it was asked to load, so the test can check the
        // address without any network.
        assertEquals("https://example.org/terms", shadowOf(page.find<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }

    /**
     * Native graphics give decoded and cropped bitmaps real pixels and sizes, which the photo
     * checks below depend on.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aNewAddressSignsUpConfirmsByMailAndCreatesAProfile() {
        val choosePassword = continueWithEmail("new@example.org")
        assertEquals(ChoosePasswordViewImpl::class.java, choosePassword.javaClass)
        typeInto(choosePassword.find(R.id.passwordTextField), "secret12")
        typeInto(choosePassword.find(R.id.repeatPasswordTextField), "secret12")
        val confirm = clickThrough(choosePassword, choosePassword.find(R.id.continueButton))
        assertEquals(ConfirmAccountViewImpl::class.java, confirm.javaClass)

        // The user opens the link of the confirmation mail; the page notices and moves on.
        val code = server.lastCodeFor("new@example.org")
        // The confirmation arrives from outside the app, as a mail link would; next(confirm)
        // expects the confirm page to move on to the profile page without any tap.
        assertEquals(200, http("GET", "/confirm?emailAddress=new@example.org&code=$code").first)
        val profile = next(confirm)
        assertEquals(CreateProfileViewImpl::class.java, profile.javaClass)

        typeInto(profile.find(R.id.editProfileFirstNameTextField), "Nina")
        typeInto(profile.find(R.id.editProfileLastNameTextField), "de Vries")
        chooseAndCropTheDevicePhoto(profile, profile.find(R.id.chooseProfilePictureButton))
        // The chosen photo shows on the page.
        val photo = profile.find<ImageView>(R.id.profilePictureImageView)
        // The chosen photo is set on the view after cropping finishes, so the test waits for a
        // drawable.
        waitUntil { photo.drawable != null }
        // Width and height are only non-zero once the image has been laid out, so this also proves
        // the photo takes space on the page.
        assertTrue(photo.isShown && photo.width > 0 && photo.height > 0)
        val prompt = clickThrough(profile, profile.find(R.id.createProfileFinishButton))
        assertEquals(AskOrEnablePushPermissionActivity::class.java, prompt.javaClass)

        // Signing in again over http returns the stored user, which shows what the profile page
        // saved.
        val user = http("POST", "/api/v1/session/signin", """{"emailAddress":"new@example.org","password":"secret12","applicationId":"x"}""").second
        // The response body is the assertion message, so a failure prints what the server
        // returned.
        assertTrue(user, user.contains("\"firstName\":\"Nina\"") && user.contains("\"lastName\":\"de Vries\""))
        // The stored picture is the square crop of the device's 160 x 100 photo.
        val image = JSONObject(user).getJSONObject("user").getJSONObject("image")
        // The photo is 160 wide and 100 high, so the largest square fits the shorter side: 100 by
        // 100.
        assertEquals(listOf(100, 100), listOf(image.getInt("width"), image.getInt("height")))
    }

    @Test
    fun anUnconfirmedAddressGetsANewCodeAndTheConfirmPage() {
        // Signing up over http without confirming leaves the address unconfirmed with one mailed
        // code.
        http("POST", "/api/v1/session/signup", """{"emailAddress":"late@example.org","password":"secret12","applicationId":"x"}""")
        val firstCode = server.lastCodeFor("late@example.org")
        assertEquals(ConfirmAccountViewImpl::class.java, continueWithEmail("late@example.org").javaClass)
        // Continuing with that address must mail a new code, so the latest code differs from the
        // first one.
        assertNotEquals(firstCode, server.lastCodeFor("late@example.org"))
    }

    @Test
    fun anEmptyOrMalformedAddressCannotContinue() {
        val welcome = launchToWelcome()
        click(welcome.find(R.id.welcomeContinueButton))
        val page = next(welcome)
        val button = page.find<View>(R.id.enterEmailContinueButton)
        assertFalse(button.isEnabled)
        // This address has no part after the domain name, so it must still be refused.
        typeInto(page.find(R.id.emailTextField), "anna@example")
        settle()
        assertFalse(button.isEnabled)
        assertEquals("Invalid email address", errorOf(page.find(R.id.emailTextField)))
        typeInto(page.find(R.id.emailTextField), "anna@example.org")
        // Enabling the button follows the delayed check, so the test waits for it.
        waitUntil { button.isEnabled }
    }

    @Test
    fun thePasswordRulesGateTheSignUp() {
        val page = continueWithEmail("rules@example.org")
        val password = page.find<View>(R.id.passwordTextField)
        val repeat = page.find<View>(R.id.repeatPasswordTextField)
        val button = page.find<View>(R.id.continueButton)
        // Each input breaks one rule: "ab1" has only three characters, "abcdef" has no digit,
        // "123456" has no letter and "abc 123" has a space.
        for ((typed, message) in listOf(
            "ab1" to "Password must have at least six characters", "abcdef" to "Password must contain digits",
            "123456" to "Password must contain letters", "abc 123" to "Password may not contain spaces",
        )) {
            typeInto(password, typed)
            // The same text goes into both fields so that a mismatch cannot be the error shown.
            typeInto(repeat, typed)
            settle()
            // The typed text is the assertion message, so a failure names the input that got the
            // wrong error.
            assertEquals(typed, message, errorOf(password))
            assertFalse(button.isEnabled)
        }
        typeInto(password, "abc123")
        typeInto(repeat, "abc124")
        settle()
        // A mismatch is reported on the repeat field, not on the password field.
        assertEquals("Passwords do not match", errorOf(repeat))
        assertFalse(button.isEnabled)
        typeInto(repeat, "abc123")
        assertTrue(button.isEnabled)
    }

    @Test
    fun aWrongPasswordShowsAnErrorAndStays() {
        server.createUser("anna@example.org", "secret1", "Anna", "Bakker")
        val page = continueWithEmail("anna@example.org")
        typeInto(page.find(R.id.passwordTextField), "secret2")
        click(page.find(R.id.continueButton))
        waitUntil { "Invalid username or password" in allTexts(page.window.decorView) }
        // No next Activity means the page stayed after the failed sign-in.
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }

    @Test
    fun twoStepSignInNeedsTheTextedCode() {
        val id = server.createUser("anna@example.org", "secret1", "Anna", "Bakker")
        // With two-step verification on, the correct password leads to the code page instead of
        // Main.
        server.enableTwoStepVerification(id, "+31612345678")
        val page = signIn("anna@example.org", "secret1")
        assertEquals(ConfirmTwoStepsVerificationViewImpl::class.java, page.javaClass)
        val field = page.find<View>(R.id.confirmTwoStepsVerificationCodeTextField)
        // Of two fixed codes, the one that differs from the real code is taken, so the typed code
        // is surely wrong.
        val wrong = if (server.lastCodeFor("anna@example.org") == "000000") "111111" else "000000"
        typeInto(field, wrong)
        click(page.find(R.id.confirmTwoStepsVerificationFinishButton))
        waitUntil { "Invalid confirmation code" in allTexts(page.window.decorView) }
        // The real code is the latest one the server sent; !! fails the test if none was sent.
        typeInto(field, server.lastCodeFor("anna@example.org")!!)
        assertEquals(MainViewImpl::class.java, clickThrough(page, page.find(R.id.confirmTwoStepsVerificationFinishButton)).javaClass)
    }

    @Test
    fun aForgottenPasswordIsResetWithTheMailedCode() {
        server.createUser("anna@example.org", "secret1", "Anna", "Bakker")
        val enterPassword = continueWithEmail("anna@example.org")
        assertEquals(EnterPasswordViewImpl::class.java, enterPassword.javaClass)
        clickLink(enterPassword.find(R.id.forgotPasswordTextView))
        val mailSent = next(enterPassword)
        assertEquals(ForgotPasswordEmailViewImpl::class.java, mailSent.javaClass)
        // Opening the forgot-password page has already had a code sent, which is read here before
        // moving on.
        val code = server.lastCodeFor("anna@example.org")!!
        clickLink(mailSent.find(R.id.forgotPasswordEmailCodeReceivedTextView))
        val choose = next(mailSent)
        assertEquals(ChoosePasswordViewImpl::class.java, choose.javaClass)
        typeInto(choose.find(R.id.passwordTextField), "better12")
        typeInto(choose.find(R.id.repeatPasswordTextField), "better12")
        // As in the two-step test, the typed code is chosen to differ from the real one.
        typeInto(choose.find(R.id.confirmationCodeTextField), if (code == "000000") "111111" else "000000")
        click(choose.find(R.id.continueButton))
        // The code error is shown on the code field itself.
        waitUntil { errorOf(choose.find(R.id.confirmationCodeTextField)) == "Invalid confirmation code" }

        typeInto(choose.find(R.id.confirmationCodeTextField), code)
        assertEquals(AskOrEnablePushPermissionActivity::class.java, clickThrough(choose, choose.find(R.id.continueButton)).javaClass)
        // Signing in over http with the new password must succeed, proving the reset reached the
        // server.
        assertEquals(200, http("POST", "/api/v1/session/signin", """{"emailAddress":"anna@example.org","password":"better12","applicationId":"x"}""").first)
    }

    @Test
    fun sendAgainOnTheForgotPasswordPageMailsANewCode() {
        server.createUser("anna@example.org", "secret1", "Anna", "Bakker")
        val enterPassword = continueWithEmail("anna@example.org")
        clickLink(enterPassword.find(R.id.forgotPasswordTextView))
        val mailSent = next(enterPassword)
        assertEquals(ForgotPasswordEmailViewImpl::class.java, mailSent.javaClass)
        val first = server.lastCodeFor("anna@example.org")!!
        // After expireCodes, earlier codes no longer work, so only a code sent again can reset the
        // password.
        server.expireCodes()
        // The first code has run out: only the code of the mail sent again resets the password.
        clickLink(mailSent.find(R.id.forgotPasswordEmailNothingReceivedTextView))
        // The code is sent again in the background; the wait ends once the latest code changes.
        waitUntil { server.lastCodeFor("anna@example.org") != first }
        clickLink(mailSent.find(R.id.forgotPasswordEmailCodeReceivedTextView))
        val choose = next(mailSent)
        typeInto(choose.find(R.id.passwordTextField), "better12")
        typeInto(choose.find(R.id.repeatPasswordTextField), "better12")
        // The newest code is read after the resend, not the expired first one.
        typeInto(choose.find(R.id.confirmationCodeTextField), server.lastCodeFor("anna@example.org")!!)
        assertEquals(AskOrEnablePushPermissionActivity::class.java, clickThrough(choose, choose.find(R.id.continueButton)).javaClass)
    }

    @Test
    fun theResetLinkInTheMailOpensChoosePasswordAndAnExpiredOneIsRefused() {
        server.createUser("anna@example.org", "secret1", "Anna", "Bakker")
        // The reset is requested over http so that a code exists without going through the app's
        // pages.
        http("POST", "/api/v1/session/forgotpassword", """{"emailAddress":"anna@example.org","applicationId":"x"}""")
        val link = "https://api.app-vendor.example/resetpassword?emailAddress=anna@example.org&confirmationCode=" + server.lastCodeFor("anna@example.org")
        // The code is expired before the link is opened, so the page still opens but saving the
        // password must fail.
        server.expireCodes()
        val choose = openLink(link)
        // The code comes from the link itself, so the code field is left empty.
        assertEquals(ChoosePasswordViewImpl::class.java, choose.javaClass)
        typeInto(choose.find(R.id.passwordTextField), "better12")
        typeInto(choose.find(R.id.repeatPasswordTextField), "better12")
        click(choose.find(R.id.continueButton))
        waitUntil { "Your request for a new password has expired. Ask for a new one." in allTexts(choose.window.decorView) }

        http("POST", "/api/v1/session/forgotpassword", """{"emailAddress":"anna@example.org","applicationId":"x"}""")
        // substringBefore keeps everything up to the code parameter, so only the code is swapped
        // for the newly sent one.
        val fresh = openLink(link.substringBefore("confirmationCode=") + "confirmationCode=" + server.lastCodeFor("anna@example.org"))
        typeInto(fresh.find(R.id.passwordTextField), "better12")
        typeInto(fresh.find(R.id.repeatPasswordTextField), "better12")
        assertEquals(AskOrEnablePushPermissionActivity::class.java, clickThrough(fresh, fresh.find(R.id.continueButton)).javaClass)
        assertEquals(200, http("POST", "/api/v1/session/signin", """{"emailAddress":"anna@example.org","password":"better12","applicationId":"x"}""").first)
    }

    @Test
    fun thePushPromptAsksForThePermissionAndGoesOnToMain() {
        server.createUser("anna@example.org", "secret1", "Anna", "Bakker")
        val prompt = signIn("anna@example.org", "secret1")
        click(prompt.find(R.id.askOrEnablePushPermissionContinueButton))
        // Robolectric shows no system dialog; the shadow records the permission request instead.
        val request = shadowOf(prompt).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The grant and the result are delivered by hand with the recorded request code, as the
        // system would after the user agrees.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(MainViewImpl::class.java, next(prompt).javaClass)
    }

    // --- helpers ---

    private fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

    private fun continueWithEmail(email: String): Activity {
        // The page returned depends on the server's state for the address: choose password for a
        // new one, enter password for a known one and confirm account for an unconfirmed one.
        val welcome = launchToWelcome()
        click(welcome.find(R.id.welcomeContinueButton))
        val page = next(welcome)
        typeInto(page.find(R.id.emailTextField), email)
        return clickThrough(page, page.find(R.id.enterEmailContinueButton))
    }

    /** Opens a link as the browser or mail app does: the system picks the Activity from the manifest. */
    private fun openLink(url: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity picks the Activity whose BROWSABLE filter matches the link, and the !!
        // fails the test if none matches.
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        return start(intent.setClassName(info.packageName, info.name))
    }

    /** Taps the link inside a text, as a user does. */
    private fun clickLink(view: TextView) {
        (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java).first().onClick(view)
        // The first ClickableSpan's onClick is called directly; idling the main looper then runs
        // what the click posted, such as starting the next Activity.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the fields' delayed (debounced) checks run. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * The given field may be the TextInputLayout itself or contain it, so the search starts at the
     * field; first() throws if neither holds, and no error gives null.
     */
    private fun errorOf(field: View): String? = descendants(field).filterIsInstance<TextInputLayout>().first().error?.toString()

    /**
     * Hidden TextViews are included too, so a text counts even when its view is not shown.
     */
    private fun allTexts(view: View): List<String> = descendants(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    /** A request to the backend stand-in as another client (a mail link, another device) makes it. */
    private fun http(method: String, path: String, json: String? = null): Pair<Int, String> {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (json != null) {
            // A body is written only when json is given, so GET requests send none.
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // use closes the stream after writing, which completes the request body.
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        // Status codes below 400 are read from inputStream and the rest from errorStream; a 401
        // reads errorStream, and a null stream gives an empty body.
        val body = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().decodeToString() } ?: ""
        // The status code has already been read above, so asking again does not repeat the
        // request.
        return connection.responseCode to body
    }
}
