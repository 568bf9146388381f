/*
 * Shows the update prompt as a dialog-style activity whose content is set once in onCreate from
 * the data source. Cancelability decides whether the close button shows and whether an outside
 * touch dismisses the screen, and the status picks the title, message and button text. Taps go to
 * the delegate, which calls back into the navigation methods. dataSource and delegate are
 * lateinit, so they must be assigned before onCreate runs or reading them throws.
 */
package app.quanonex.church.appupdate

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.OpenBrowserIntent
import app.quanonex.church.common.ui.transition.FadeActivityTransition
import app.quanonex.church.databinding.ViewUpdateAppBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.repository.AppInfoRepository

/*
*  - Determine if the dialog needs to be cancelable.
*  - Determine the message type (app update or OS update).
*  - Determine the next step of the update (PlayStore or information page).
* */
class AppUpdateViewImpl : DonkeyBaseActivity(), AppUpdateView {
    private lateinit var binding: ViewUpdateAppBinding
    override lateinit var dataSource: AppUpdateView.DataSource
    override lateinit var delegate: AppUpdateView.Delegate

    private val appVersionStatus: AppInfoRepository.AppStatus
        get() = dataSource.appVersionStatus()

    private fun isCancelable() = dataSource.isCancelable()

    /**
     * Back presses are handed to the delegate, which ignores them while closing is blocked.
     */
    override fun onBackButtonClicked() { delegate.onBackButtonClicked() }
    override fun navigateBack() { finish(FadeActivityTransition) }
    /**
     * Routes every plain finish() call through the fade transition used by navigateBack.
     */
    override fun finish() { navigateBack() }

    override fun navigateToPlayStore(playStoreUrl: String, ) { startActivity(OpenBrowserIntent(playStoreUrl)) }
    override fun navigateToInformationPage() { startActivity(OpenBrowserIntent(
        getString(R.string.app_update_hard_legacy_os_more_info_url))
    ) }

    // region Layout Lifecycle

    override fun onCreate() {
        super.onCreate()

        binding = ViewUpdateAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With OS_UPDATE_REQUIRED or APP_UPDATE_REQUIRED, isCancelable is false, so touching
        // outside does not close the screen and the close button below is hidden.
        setFinishOnTouchOutside(isCancelable())
        // A transparent window background means only the inflated layout is drawn, without an
        // opaque window behind it.
        window.decorView.setBackgroundResource(android.R.color.transparent)


        // Setup close button
        binding.appUpdateCloseButton.visibility = if (isCancelable()) View.VISIBLE else View.GONE
        binding.appUpdateCloseButton.setOnClickListener { delegate.onBackButtonClicked() }

        // Setup title
        binding.appUpdateTitleTextView.text = getString(when (appVersionStatus) {
            AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED -> R.string.app_update_hard_legacy_os_title
            AppInfoRepository.AppStatus.APP_UPDATE_REQUIRED -> R.string.app_update_hard_title
            else -> R.string.app_update_soft_title
        })

        // Setup message
        binding.appUpdateMessageTextView.text = getString(when (appVersionStatus) {
            AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED -> R.string.app_update_hard_legacy_os_message
            AppInfoRepository.AppStatus.APP_UPDATE_REQUIRED -> R.string.app_update_hard_message
            else -> R.string.app_update_soft_message
        })

        // Setup cta
        binding.appUpdateContinueButton.setOnClickListener { delegate.onContinueButtonClicked() }
        // Only OS_UPDATE_REQUIRED shows the more-information label. This matches the controller,
        // which sends that status to the information page and every other status to the Play
        // Store.
        binding.appUpdateContinueButton.text = getString(when (appVersionStatus) {
            AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED -> R.string.more_information
            else -> R.string.update_now
        })
    }

    override fun updateUI(isUpdating: Boolean) {}

    // endregion
}
