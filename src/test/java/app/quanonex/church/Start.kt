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
        // The base URL tells which backend address this run's app was started against.
        println("Started ${activity.javaClass.name} against ${server.baseUrl()}")
        // Without a signed-in user the main page sends the start on to the welcome page.
        val page = next(activity)
        println("It opened ${page.javaClass.name}")
        // One indented line for each visible text of the first page.
        visibleTexts(page.window.decorView).forEach { println("  $it") }
    }
}
