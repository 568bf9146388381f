/*
 * Declares what a screen must offer its controller, on top of MvcView and ObservableLifecycleView.
 * It shows error and information messages, navigates to other pages, turns chosen images, PDFs and
 * videos into files, checks and requests Android permissions, clears caches and cancels push
 * notifications. Every media-to-file conversion is a suspend function, as are saveFile and
 * askPermission, so callers must invoke them from a coroutine. Most navigation methods that accept
 * a transition type default it to null, so callers pass only what they need.
 */
package app.quanonex.church.donkey

import android.graphics.Bitmap
import android.net.Uri
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.mvc.MvcView
import app.quanonex.church.common.ui.ObservableLifecycleView
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Comment
import app.quanonex.church.model.LocalImage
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

interface DonkeyView :
    MvcView,
    ObservableLifecycleView {

    /**
     * The type is nullable, and the exception, button and callback default to null.
     * MessageButtonType.action turns a button type into its label and gives no label for a null
     * button.
     */
    fun notifyErrorOccurred(
        type: ErrorMessageType?,
        exception: Exception? = null,
        buttonType: MessageButtonType? = null,
        callback: (() -> Unit)? = null,
    ): Unit

    /**
     * Unlike notifyErrorOccurred, the message type is required here. The parameters default to an
     * empty array, so messages without arguments need not pass one.
     */
    fun notifyInformationMessage(
        informationMessageType: InformationMessageType,
        parameters: Array<String> = emptyArray(),
        messageButtonType: MessageButtonType? = null,
        callback: (() -> Unit)? = null,
    )

    fun notifySessionInvalidated(): Unit

    fun navigateToWelcomePage(): Unit

    fun navigateToMainPage(
        parameters: MainParameters? = null,
        transitionType: TransitionType? = null,
        intentFlagType: IntentFlagType? = null,
    ): Unit

    fun navigateToCreateGroupPage(): Unit

    fun navigateToGivingHistoryPage(
        parameters: GivingHistoryParameters? = null,
        transitionType: TransitionType? = null,
    ): Unit

    fun navigateToCreateOrEditPostPage(parameters: CreateOrEditPostParameters): Unit

    fun navigateToSearchPage(transitionType: TransitionType? = null): Unit

    fun navigateToUserProfilePage(transitionType: TransitionType? = null): Unit

    fun navigateToWebPage(
        parameters: WebViewParameters,
        transitionType: TransitionType? = null,
    ): Unit

    fun navigateToGroupDetailPage(
        parameters: GroupDetailParameters? = null,
        transitionType: TransitionType? = null,
        intentFlagType: IntentFlagType? = null,
    ): Unit

    fun navigateToPostDetailPage(
        parameters: PostDetailParameters,
        transitionType: TransitionType? = null,
    ): Unit

    /**
     * This is the only navigation method here whose transition type is required rather than
     * defaulted to null.
     */
    fun navigateToUserDetailPage(
        parameters: UserDetailParameters,
        transitionType: TransitionType,
    ): Unit

    fun navigateToAskOrEnablePushPermissionPage(
        parameters: AskOrEnablePushPermissionParameters? = null,
        transitionType: TransitionType? = null,
    ): Unit

    fun navigateToAppSettingsPage(): Unit

    fun navigateToChooseMediaPage(parameters: ChooseMediaParameters? = null): Unit

    fun navigateToFullscreenMediaGalleryPage(parameters: FullScreenMediaGalleryParameters): Unit

    /**
     * The callback receives an untyped Any value, so callers must cast it themselves.
     */
    fun navigateToUpdateAppPage(callback: (Any) -> Unit): Unit

    /**
     * The image, PDF and video list conversions each take a cache type and a progress callback.
     * The callback is given the media item and an Int, and each conversion returns a list of
     * results.
     */
    suspend fun localImagesToFiles(
        cacheType: CacheType,
        localImages: List<LocalImage>,
        onCompressProgressUpdated: (Media, Int) -> Unit,
    ): List<File>

    /**
     * The result is nullable, so callers must handle a missing bitmap.
     */
    suspend fun loadThumbnail(pdf: LocalPdf): Bitmap?

    suspend fun photoToFile(localImage: LocalImage, imageUri: Uri): File

    suspend fun photoToThumbnailFile(localImage: LocalImage, imageUri: Uri): File

    @Throws(IOException::class)
    suspend fun localPdfsToFiles(
        cacheType: CacheType,
        localPdfs: List<LocalPdf>,
        onCompressProgressUpdated: (Media, Int) -> Unit,
    ): List<LocalPdfFile>

    suspend fun localVideosToFiles(
        cacheType: CacheType,
        localVideos: List<LocalVideo>,
        onCompressProgressUpdated: (Media, Int) -> Unit,
    ): List<LocalVideoFile>

    fun navigateToSelectPdfPage(): Unit

    fun navigateToShowPdfPage(pdf: LocalPdf): Unit

    /**
     * The result is a nullable Uri, so callers must check for null before passing it to openPdf,
     * which takes a non-null Uri.
     */
    fun pdfUri(remotePdf: RemotePdf): Uri?

    suspend fun saveFile(inputStream: InputStream, key: String): Uri

    /**
     * This takes the same CacheType the conversion methods use. User and group pictures are
     * cleared separately, through cleanUserOrGroupPictureCache.
     */
    fun cleanMediaCache(cacheType: CacheType): Unit

    fun cleanUserOrGroupPictureCache(): Unit

    fun openPdf(uri: Uri): Unit

    fun openUrl(url: String): Unit

    /**
     * This answers synchronously, whereas askPermission suspends until it has a Boolean result.
     */
    fun hasPermission(permission: AndroidPermission): Boolean

    suspend fun askPermission(permission: AndroidPermission): Boolean

    suspend fun askPermissionDownloadAndShowToast(title: String, url: String)

    fun isMainPageActive(): Boolean

    fun isMainPageCreated(): Boolean

    fun notifyInternetConnectionStateChanged(connected: Boolean): Unit

    fun cancelAllPushNotifications(): Unit

    fun cancelPushNotification(id: Int?): Unit

    fun cancelCommentPushNotification(post: Post, comment: Comment): Unit
}
