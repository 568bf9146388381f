/*
 * Checks the app's start path from the launcher. A signed-out launch goes from Main to the welcome
 * page and then to the e-mail page. A signed-in cold start, against a backend that publishes a
 * newer version, opens the update page from Main.
 */
package app.quanonex.church

import app.quanonex.church.appupdate.AppUpdateViewImpl
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl
import app.quanonex.church.welcome.WelcomeViewImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun aSignedOutStartReachesWelcomeThroughMainAndContinueOpensTheEmailPage() {
        val main = launch()
        assertTrue(main is MainViewImpl)
        val welcome = next(main)
        assertTrue(welcome is WelcomeViewImpl)
        click(welcome.findViewById(R.id.welcomeContinueButton)!!)
        assertTrue(next(welcome) is EnterEmailViewImpl)
    }

    @Test
    fun aSignedInColdStartWithANewerVersionPublishedOpensTheUpdatePage() {
        server.createUser("member@example.org", "secret1", "Anna", "Bakker")
        signIn("member@example.org", "secret1")
        // Closes every page and lets the background delay pass, so the launch below starts the app
        // again.
        toBackground()
        server.setLatestAppVersion("2.15.0")
        val main = launch()
        assertEquals(MainViewImpl::class.java, main.javaClass)
        waitForPage(main, AppUpdateViewImpl::class.java)
    }
}
