/*
 * No-argument callback that opens the held activity's app settings page.
 */
package app.quanonex.church.donkey

internal class NavigateToAppSettingsCallback(
    private val activity: DonkeyBaseActivity
) : () -> Unit {
    override fun invoke() {
        activity.navigateToAppSettingsPage()
    }
}
