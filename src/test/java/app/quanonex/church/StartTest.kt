package app.quanonex.church

import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionActivity
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl
import app.quanonex.church.welcome.WelcomeViewImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun aSignedOutLaunchShowsWelcomeAndContinueOpensTheEmailPage() {
        val welcome = launch()
        assertTrue(welcome is WelcomeViewImpl)
        click(welcome.findViewById(R.id.welcomeContinueButton)!!)
        assertTrue(next(welcome) is EnterEmailViewImpl)
    }

    @Test
    fun aLaunchWithAStoredSessionGoesToMain() {
        server.createUser("member@example.org", "secret1", "Anna", "Bakker")
        assertEquals(AskOrEnablePushPermissionActivity::class.java, signIn("member@example.org", "secret1").javaClass)
        val welcome = launch()
        assertEquals(MainViewImpl::class.java, next(welcome).javaClass)
    }
}
