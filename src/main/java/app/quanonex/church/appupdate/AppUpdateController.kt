/*
 * Drives the app-update screen by registering itself on the view as lifecycle observer, data
 * source and delegate. It answers the view's questions from appStatus and turns button taps into
 * navigation. appStatus must be set before the view reads it, because the view builds its texts
 * once on creation. On view creation it marks the latest displayed version in the repository and
 * then fetches app info in the background.
 */
package app.quanonex.church.appupdate

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.ViewLifecycleObserver
import app.quanonex.church.common.ui.observe
import app.quanonex.church.model.AppInfo
import app.quanonex.church.repository.AppInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

class AppUpdateController(
    private val view: AppUpdateView,
    private val appInfoRepository: AppInfoRepository
) : ViewLifecycleObserver,
    AppUpdateView.DataSource,
    AppUpdateView.Delegate,
    CoroutineScope by MainScope() {
    private val appInfo: AppInfo?
        get() = appInfoRepository.appInfo

    /**
     * Both hard-update states block closing and every other status allows it, so
     * APP_UPDATE_REQUIRED gives false.
     */
    private val canClose: Boolean
        get() = !listOf(
            AppInfoRepository.AppStatus.APP_UPDATE_REQUIRED,
            AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED
        ).contains(appStatus)

    var appStatus: AppInfoRepository.AppStatus = AppInfoRepository.AppStatus.UP_TO_DATE

    init {
        observe(view)
        view.dataSource = this
        view.delegate = this
    }

    override fun onViewCreate() {
        super.onViewCreate()
        appInfoRepository.updateLatestDisplayedAppVersion()
        loadAppInfo()
    }

    private fun loadAppInfo() {
        // Fetch errors are swallowed so a failed request never reaches the screen. The returned
        // value is not kept here, and playStoreUrl is later read through the appInfo property.
        launchWithSupervisorScope(Dispatchers.Main) {
            try {
                appInfoRepository.getAppInfo()
            } catch (_: Exception) {
            }
        }
    }

    private fun navigateBackIfPossible() {
        if (!canClose) return
        view.navigateBack()
    }

    // region AppUpdateView.DataSource
    override fun isCancelable(): Boolean = canClose

    override fun appVersionStatus(): AppInfoRepository.AppStatus = appStatus
    // endregion

    // region AppUpdateView.Delegate
    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onContinueButtonClicked() {
        // Falls back to a fixed store URL when appInfo or its playStoreUrl is null.
        val url = appInfo?.playStoreUrl
            ?: "https://play.google.com/store/apps/details?id=com.example.churchapp"
        when (appStatus) {
            AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED -> view.navigateToInformationPage()
            else -> view.navigateToPlayStore(url)
        }
    }
    // endregion
}
