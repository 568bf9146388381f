/*
 * Implements the DonkeyView contract for any view hosted inside a DonkeyBaseActivity by handing
 * almost every call (navigation, messages, permissions, caches, notifications and media-to-file
 * conversion) straight to that activity. The one exception is media picking: the view keeps its
 * own launcher, so results from the choose-media screen come back to this view through two open
 * hooks that subclasses override. The host activity is looked up again on every call rather than
 * stored. Because the launcher is built while the view is being constructed, the view's context
 * must already resolve to a DonkeyBaseActivity at that point.
 */
package app.quanonex.church.donkey

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet

import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.choosemedia.ChooseMediaViewImpl
import app.quanonex.church.choosemedia.getChooseMediaLauncher
import app.quanonex.church.common.extension.android.getActivity
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.mvc.BaseView
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Comment
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.webview.WebViewParameters

import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Open base class for screens: subclasses get every DonkeyView operation for free and override
 * only the hooks and notifications they care about.
 */
open class DonkeyBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr), DonkeyView {

    /**
     * Initialized during construction, so donkeyActivity is resolved here, before any subclass
     * constructor body runs; the first lambda routes a multi-item pick to
     * onPicturesOrVideosSelected, the second routes a single cropped picture to
     * onPictureSelectedAndCropped.
     */
    private val chooseMediaLauncher = donkeyActivity.getChooseMediaLauncher(
        { imagesOrVideos -> onPicturesOrVideosSelected(imagesOrVideos) },
        { localImage, croppedImage -> onPictureSelectedAndCropped(localImage, croppedImage) }
    )

    /**
     * Has no backing field: each access calls getActivity() again and casts it, so a view attached
     * to any other activity type fails with a cast exception on first use, including in the
     * chooseMediaLauncher initializer.
     */
    val donkeyActivity: DonkeyBaseActivity
        get() = getActivity() as DonkeyBaseActivity

    /**
     * Left empty so that only views which must react to a lost session override it.
     */
    override fun notifySessionInvalidated() {
        // By default ignore
    }

    /**
     * Like most members below, a pure pass-through: the activity owns the actual navigation, so
     * behaviour changes belong there, not here.
     */
    override fun navigateToFullscreenMediaGalleryPage(parameters: FullScreenMediaGalleryParameters) {
        donkeyActivity.navigateToFullscreenMediaGalleryPage(parameters)
    }

    override fun navigateToWebPage(parameters: WebViewParameters, transitionType: TransitionType?) {
        donkeyActivity.navigateToWebPage(parameters, transitionType)
    }

    override fun navigateToWelcomePage() {
        donkeyActivity.navigateToWelcomePage()
    }

    override fun navigateToMainPage(
        parameters: MainParameters?,
        transitionType: TransitionType?,
        addFlagsToIntent: IntentFlagType?
    ) {
        // Nullable parameters, transition and intent flags are passed through unchanged; any
        // defaulting for null happens in the activity.
        donkeyActivity.navigateToMainPage(parameters, transitionType, addFlagsToIntent)
    }

    override fun navigateToSearchPage(transitionType: TransitionType?) {
        donkeyActivity.navigateToSearchPage(transitionType)
    }

    override fun navigateToUserDetailPage(
        parameters: UserDetailParameters,
        transitionType: TransitionType
    ) {
        donkeyActivity.navigateToUserDetailPage(parameters, transitionType)
    }

    override fun navigateToCreateGroupPage() {
        donkeyActivity.navigateToCreateGroupPage()
    }

    override fun navigateToGroupDetailPage(
        parameters: GroupDetailParameters?,
        transitionType: TransitionType?,
        addFlagsToIntent: IntentFlagType?
    ) {
        donkeyActivity.navigateToGroupDetailPage(parameters, transitionType, addFlagsToIntent)
    }

    /**
     * The handler is forwarded as is; this view never calls it itself.
     */
    override fun navigateToUpdateAppPage(controllerPreparationHandler: (Any) -> Unit) {
        donkeyActivity.navigateToUpdateAppPage(controllerPreparationHandler)
    }

    override fun navigateToAskOrEnablePushPermissionPage(
        parameters: AskOrEnablePushPermissionParameters?,
        transitionType: TransitionType?
    ) {
        donkeyActivity.navigateToAskOrEnablePushPermissionPage(parameters, transitionType)
    }

    override fun navigateToPostDetailPage(
        parameters: PostDetailParameters,
        transitionType: TransitionType?
    ) {
        donkeyActivity.navigateToPostDetailPage(parameters, transitionType)
    }

    override fun navigateToCreateOrEditPostPage(parameters: CreateOrEditPostParameters) {
        donkeyActivity.navigateToCreateOrEditPostPage(parameters)
    }

    /**
     * Unlike the other navigation methods, this starts the screen through this view's own
     * launcher, so the picked media comes back to this view's hooks instead of the activity.
     */
    override fun navigateToChooseMediaPage(parameters: ChooseMediaParameters?) {
        chooseMediaLauncher.launch(
            Intent(context, ChooseMediaViewImpl::class.java)
                .putParameters(parameters?.let { getMoshi().adapter(ChooseMediaParameters::class.java).toJson(it) })
        )
        // Called right after launch, since a pending-transition override applies to the activity
        // start that has just been requested.
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun navigateToAppSettingsPage() {
        donkeyActivity.navigateToAppSettingsPage()
    }

    override fun navigateToSelectPdfPage() {
        donkeyActivity.navigateToSelectPdfPage()
    }

    override fun navigateToUserProfilePage(transitionType: TransitionType?) {
        donkeyActivity.navigateToUserProfilePage(transitionType)
    }

    /**
     * All four arguments are optional and forwarded as is; the callback, if any, is invoked by the
     * activity, not here.
     */
    override fun notifyErrorOccurred(
        messageType: ErrorMessageType?,
        exception: Exception?,
        buttonType: MessageButtonType?,
        callback: (() -> Unit)?
    ) {
        donkeyActivity.notifyErrorOccurred(messageType, exception, buttonType, callback)
    }

    override fun navigateToShowPdfPage(localPdf: LocalPdf) {
        donkeyActivity.navigateToShowPdfPage(localPdf)
    }

    override fun openPdf(uri: Uri) {
        donkeyActivity.openPdf(uri)
    }

    override fun cleanUserOrGroupPictureCache() {
        donkeyActivity.cleanUserOrGroupPictureCache()
    }

    override fun cleanMediaCache(cacheType: CacheType) {
        donkeyActivity.cleanMediaCache(cacheType)
    }

    /**
     * A null id is passed through, so its meaning is decided by the activity's implementation.
     */
    override fun cancelPushNotification(id: Int?) {
        donkeyActivity.cancelPushNotification(id)
    }

    override fun cancelCommentPushNotification(post: Post, comment: Comment) {
        donkeyActivity.cancelCommentPushNotification(post, comment)
    }

    override fun cancelAllPushNotifications() {
        donkeyActivity.cancelAllPushNotifications()
    }

    override fun notifyInformationMessage(
        informationMessageType: InformationMessageType,
        parameters: Array<String>,
        messageButtonType: MessageButtonType?,
        callback: (() -> Unit)?
    ) {
        donkeyActivity.notifyInformationMessage(informationMessageType, parameters, messageButtonType, callback)
    }

    override fun notifyInternetConnectionStateChanged(connected: Boolean) {
        donkeyActivity.notifyInternetConnectionStateChanged(connected)
    }

    override fun navigateToGivingHistoryPage(parameters: GivingHistoryParameters?, type: TransitionType?) {
        donkeyActivity.navigateToGivingHistoryPage(parameters, type)
    }

    /**
     * Synchronous check only; use askPermission when the user may need to be prompted.
     */
    override fun hasPermission(permission: AndroidPermission): Boolean {
        return donkeyActivity.hasPermission(permission)
    }

    /**
     * Suspends the caller until the activity reports whether the permission was granted.
     */
    override suspend fun askPermission(permission: AndroidPermission): Boolean {
        return donkeyActivity.askPermission(permission)
    }

    override suspend fun askPermissionDownloadAndShowToast(title: String, url: String) {
        donkeyActivity.askPermissionDownloadAndShowToast(title, url)
    }

    /**
     * The callback receives the media item being processed and an Int progress value; the returned
     * list comes entirely from the activity's conversion.
     */
    override suspend fun localImagesToFiles(
        cacheType: CacheType,
        localImages: List<LocalImage>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<File> {
        return donkeyActivity.localImagesToFiles(cacheType, localImages, onCompressProgressUpdated)
    }

    override suspend fun localVideosToFiles(
        cacheType: CacheType,
        localVideos: List<LocalVideo>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<LocalVideoFile> {
        return donkeyActivity.localVideosToFiles(cacheType, localVideos, onCompressProgressUpdated)
    }

    /**
     * Declares IOException so Java callers see the checked exception the activity's PDF conversion
     * can raise.
     */
    @Throws(IOException::class)
    override suspend fun localPdfsToFiles(
        cacheType: CacheType,
        localPdfs: List<LocalPdf>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<LocalPdfFile> {
        return donkeyActivity.localPdfsToFiles(cacheType, localPdfs, onCompressProgressUpdated)
    }

    /**
     * Lets a view ask about the main page's state without holding a reference to it.
     */
    override fun isMainPageCreated(): Boolean {
        return donkeyActivity.isMainPageCreated()
    }

    override fun isMainPageActive(): Boolean {
        return donkeyActivity.isMainPageActive()
    }

    override suspend fun photoToFile(localImage: LocalImage, imageUri: Uri): File {
        return donkeyActivity.photoToFile(localImage, imageUri)
    }

    override suspend fun photoToThumbnailFile(localImage: LocalImage, imageUri: Uri): File {
        return donkeyActivity.photoToThumbnailFile(localImage, imageUri)
    }

    /**
     * Nullable result: callers must handle the case where the activity yields no Uri for the
     * remote PDF.
     */
    override fun pdfUri(remotePdf: RemotePdf): Uri? {
        return donkeyActivity.pdfUri(remotePdf)
    }

    override suspend fun loadThumbnail(localPdf: LocalPdf): Bitmap? {
        return donkeyActivity.loadThumbnail(localPdf)
    }

    /**
     * The key is passed through unchanged; how it maps to a stored file is decided by the
     * activity.
     */
    override suspend fun saveFile(inputStream: InputStream, key: String): Uri {
        return donkeyActivity.saveFile(inputStream, key)
    }

    /**
     * Called through chooseMediaLauncher's first callback; the default does nothing, so the
     * results of a pick are dropped unless a subclass overrides this.
     */
    open fun onPicturesOrVideosSelected(localImagesOrVideos: List<LocalImageOrVideo>) {
        // By default ignore
    }

    /**
     * Called through chooseMediaLauncher's second callback with the original image and the Uri of
     * its cropped version; the default ignores both.
     */
    open fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        // By default ignore
    }

    /**
     * The url string is forwarded without checks or parsing.
     */
    override fun openUrl(url: String) {
        donkeyActivity.openUrl(url)
    }
}
