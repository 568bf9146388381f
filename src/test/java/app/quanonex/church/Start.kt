package app.quanonex.church

import org.junit.Test

/**
 * The start command (README): the backend's replacement on loopback, the Application from the
 * manifest, the launcher Activity as Android starts it, and the first screen's visible texts.
 */
class Start : AppTest() {

    @Test
    fun start() {
        val activity = launch()
        println("Started ${activity.javaClass.name} against ${server.baseUrl()}")
        visibleTexts(activity.window.decorView).forEach { println("  $it") }
    }
}
