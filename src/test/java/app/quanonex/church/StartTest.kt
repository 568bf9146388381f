package app.quanonex.church

import app.quanonex.church.signin.enteremail.EnterEmailViewImpl
import app.quanonex.church.welcome.WelcomeViewImpl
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
}
