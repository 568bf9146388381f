package app.quanonex.church.donkey

import android.net.Uri
import androidx.lifecycle.Lifecycle
import app.quanonex.church.api.BadRequestException
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.isUnsupportedAppVersion
import app.quanonex.church.api.isUnsupportedOSVersion
import app.quanonex.church.appupdate.AppUpdateController
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.InternetConnectionMonitor
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.eventbus.registerSubscriberIfPossible
import app.quanonex.church.common.extension.eventbus.unRegisterSubscriberIfPossible
import app.quanonex.church.common.ui.ViewLifecycleObserver
import app.quanonex.church.common.ui.observe
import app.quanonex.church.common.ui.stopObserving
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.AppInfoRepository
import app.quanonex.church.repository.SessionRepository
import coroutines.createScope
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The base class for all the business logic controllers.
 * It needs to:
 *  - subscribe to global events
 *  - react to application life cycle events
 *  - observe the session repository
 */
open class DonkeyController(
    private val view: DonkeyView,
    val sessionRepository: SessionRepository,
    private val internetConnectionMonitor: InternetConnectionMonitor = InternetConnectionMonitor()
) : CoroutineScope by createScope(),
    SessionRepository.Observer,
    InternetConnectionMonitor.Delegate,
    ViewLifecycleObserver {

    data class Files(val fullSize: File, val thumbnail: File)

    init {
        this.observe(view)
    }

    private fun refreshSignedInUser() {
        // Make sure we always have an up-to-date signed-in-user instance
        launchWithSupervisorScope(Dispatchers.IO) {
            sessionRepository.refreshSignedInUser()
        }
    }

    @Subscribe(sticky = true)
    fun onApplicationLifecycleEvent(event: Lifecycle.Event) {
        // The lifecycle event is posted as sticky so a controller registering late still sees it;
        // removing it at once means the event is handled a single time, not again on every later
        // registration.
        EventBus.getDefault().removeStickyEvent(Lifecycle.Event::class.java)

        when (event) {
            Lifecycle.Event.ON_START ->
                onApplicationEnteredForeground()
            else -> Unit
        }
    }

    override fun onViewDestroy() {
        super<ViewLifecycleObserver>.onViewDestroy()

        // onViewDisappear is called here for DonkeyBaseView views (the only DonkeyViews that are
        // Android Views) so the connection monitor is stopped even when destruction skips the
        // disappear callback.
        if (view is android.view.View) {
            onViewDisappear()
        }

        unRegisterSubscriberIfPossible(this)

        // Cancelling the scope's Job stops every coroutine started through this controller,
        // including the refresh and photo jobs, so none of them outlive the view or call back into
        // it after destruction.
        coroutineContext[Job]?.cancel()

        this.stopObserving(view)
    }

    /**
     * Creates a [File] containing the (optionally cropped) photo and a [File] containing its thumbnail,
     * and passes both to [block]. The user or group picture cache is cleaned afterwards.
     * If anything fails, the cache is cleaned, [onFailed] is called and the error is reported.
     *
     * @param localImage the (cropped) local image
     * @param croppedImage the cropped portion of the image to be used
     * @param onFailed a callback function that will be called if the operation fails
     * @param block the block to execute if the operation is successful
     */
    suspend fun photoToFullSizeAndThumbnailFile(
        localImage: LocalImage,
        croppedImage: Uri,
        onFailed: ((Exception) -> Unit)? = null,
        block: suspend (Files) -> Unit
    ) {
        try {
            val fullSizeFile = view.photoToFile(localImage, croppedImage)
            val smallFile = view.photoToThumbnailFile(localImage, croppedImage)
            // If block throws, the cache cleanup after it is skipped here and done in the catch
            // instead, so the cache is cleaned on both paths.
            block(Files(fullSizeFile, smallFile))
            view.cleanUserOrGroupPictureCache()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            view.cleanUserOrGroupPictureCache()
            // onFailed runs before the error is reported, giving the caller a chance to react
            // before the view shows the error.
            onFailed?.let { it(error) }
            onErrorOccurred(DonkeyError(error))
        }
    }

    /** @see [photoToFullSizeAndThumbnailFile] */
    fun photoToFullSizeAndThumbnailFileAsync(
        localImage: LocalImage,
        croppedImage: Uri,
        onFailed: ((Exception) -> Unit)? = null,
        block: suspend (Files) -> Unit
    ) {
        // Running on Dispatchers.IO keeps the photo file writing off the main thread; the
        // supervisor scope keeps a failure here from cancelling sibling jobs.
        launchWithSupervisorScope(Dispatchers.IO) {
            photoToFullSizeAndThumbnailFile(localImage, croppedImage, onFailed, block)
        }
    }

    private fun navigateToAppUpdatePage(error: DonkeyApiException) {
        view.navigateToUpdateAppPage { appUpdateController ->
            (appUpdateController as AppUpdateController).appStatus = when {
                // The OS check runs first, so an error flagged as both unsupported OS and
                // unsupported app version leads to the OS update status.
                error.isUnsupportedOSVersion -> AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED
                else -> AppInfoRepository.AppStatus.APP_UPDATE_REQUIRED
            }
        }
    }

    /**
     * Overrides [SessionRepository.Observer] interface callback, using its default implementation.
     */
    override fun onAccessTokenUpdated(accessToken: String?) {
        super.onAccessTokenUpdated(accessToken)
    }

    /**
     * Overrides [SessionRepository.Observer] interface callback, using its default implementation.
     */
    override fun onAccountDeleted() {
        super.onAccountDeleted()
    }

    /**
     * Called whenever the application enters the foreground.
     */
    open fun onApplicationEnteredForeground() {
        refreshSignedInUser()
    }

    @Subscribe
    fun onErrorOccurred(donkeyError: DonkeyError) {
        val exception = donkeyError.exception

        when {
            // Only a BadRequestException flagged as an unsupported app or OS version leads to the
            // update page; every other error is shown to the user instead.
            exception is BadRequestException
                && (exception.isUnsupportedAppVersion || exception.isUnsupportedOSVersion) ->
                navigateToAppUpdatePage(exception)
            else -> {
                view.notifyErrorOccurred(donkeyError.errorMessageType, exception)
                // notifyDataChanged follows the error notice so the view redraws from its current
                // data after the failure.
                view.notifyDataChanged()
            }
        }
    }

    /**
     * Overrides [InternetConnectionMonitor.Delegate] interface callback.
     *
     * Called when the internet connection state changed, e.g. going from `offline` to `online` and vice versa.
     */
    override fun onInternetConnectionChanged(isConnected: Boolean) {
        view.notifyInternetConnectionStateChanged(isConnected)
    }

    /**
     * Overrides [SessionRepository.Observer] interface callback.
     *
     * Cancels all push notifications and notifies the [DonkeyView].
     */
    override fun onSessionInvalidated() {
        view.cancelAllPushNotifications()
        view.notifySessionInvalidated()
    }

    /**
     * Overrides [SessionRepository.Observer] interface callback.
     *
     * Notifies the [DonkeyView] that its data changed.
     */
    override fun onSignedInUserUpdated(user: SignedInUser) {
        view.notifyDataChanged()
    }

    /**
     * Overrides [SessionRepository.Observer] interface callback, using its default implementation.
     */
    override fun onSignedOut() {
        super.onSignedOut()
    }

    override fun onViewAppear() {
        super<ViewLifecycleObserver>.onViewAppear()
        internetConnectionMonitor.startMonitoring()
    }

    override fun onViewCreate() {
        super<ViewLifecycleObserver>.onViewCreate()
        // Registering here as well as in onViewResume relies on registerSubscriberIfPossible
        // tolerating an already registered subscriber.
        registerSubscriberIfPossible(this)
        // The delegate is set before onViewAppear starts monitoring, so the first connection
        // change already reaches this controller.
        internetConnectionMonitor.delegate = this
    }

    override fun onViewDisappear() {
        super<ViewLifecycleObserver>.onViewDisappear()
        internetConnectionMonitor.stopMonitoring()
    }

    /**
     * Event bus and session observation are dropped while paused and restored in onViewResume, so
     * a paused view gets no error events or session callbacks.
     */
    override fun onViewPause() {
        super<ViewLifecycleObserver>.onViewPause()
        unRegisterSubscriberIfPossible(this)
        sessionRepository.removeObserver(this)
    }

    override fun onViewRestore(bundle: BetterBundle) {
        super<ViewLifecycleObserver>.onViewRestore(bundle)
    }

    override fun onViewResume() {
        super<ViewLifecycleObserver>.onViewResume()
        registerSubscriberIfPossible(this)
        sessionRepository.addObserver(this)
    }

    override fun onViewSave(bundle: BetterBundle) {
        super<ViewLifecycleObserver>.onViewSave(bundle)
    }
}
