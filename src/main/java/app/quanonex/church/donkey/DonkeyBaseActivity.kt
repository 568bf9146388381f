/*
 * Base activity that turns view-layer requests into Android actions. It opens other screens by
 * serializing each parameter object to JSON with moshi, shows messages in reusable snackbars and a
 * single session dialog, runs PDF and media pickers through activity-result launchers, and writes
 * files into cache subdirectories or the Downloads area. Picker results flow from the launchers
 * into open hooks that do nothing by default, so subclasses override only the ones they use. The
 * snackbars and cache directories are created lazily on first use and then shared by every caller.
 * Messaging always switches to the UI thread, and file work switches to Dispatchers.IO.
 */
package app.quanonex.church.donkey

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import app.quanonex.church.Application
import app.quanonex.church.R
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.appupdate.AppUpdateViewImpl
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.choosemedia.ChooseMediaViewImpl
import app.quanonex.church.choosemedia.getChooseMediaLauncher
import app.quanonex.church.common.extension.android.ChoosePdfIntent
import app.quanonex.church.common.extension.android.OpenAppSettingsIntent
import app.quanonex.church.common.extension.android.OpenBrowserIntent
import app.quanonex.church.common.extension.android.ShowPdfIntent
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.descendants
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.findFile
import app.quanonex.church.common.extension.android.getContentView
import app.quanonex.church.common.extension.android.getDownloadManager
import app.quanonex.church.common.extension.android.getNotificationManager
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.android.graphics.thumbnailForPdf
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.graphics.getBitmap
import app.quanonex.church.common.extension.graphics.toFile
import app.quanonex.church.common.extension.java.io.copyToDirectory
import app.quanonex.church.common.extension.java.io.createFileIfNotExists
import app.quanonex.church.common.extension.java.io.getMimeType
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.extension.material.setFont
import app.quanonex.church.common.extension.material.setIsAllCaps
import app.quanonex.church.common.extension.material.setMaxlines
import app.quanonex.church.common.extension.material.setTintColor
import app.quanonex.church.common.extension.os.isAndroidNougatOrLater
import app.quanonex.church.common.mvc.BaseActivity
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.NoActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryViewImpl
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.group.edit.CreateOrEditGroupViewImpl
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.giving.history.GivingHistoryActivity
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Comment
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.MimeType
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.compressFormat
import app.quanonex.church.model.notificationId
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionActivity
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.creatoredit.CreateOrEditPostViewImpl
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.post.notificationId
import app.quanonex.church.search.SearchActivity
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.user.detail.UserDetailViewImpl
import app.quanonex.church.user.profile.UserProfileActivity
import app.quanonex.church.webview.WebViewImpl
import app.quanonex.church.webview.WebViewParameters
import app.quanonex.church.welcome.WelcomeViewImpl
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * Subclasses that override snackBarAnchor or snackBarContainer must have those views ready before
 * the first message is shown, because each snackbar reads them once, when it is lazily created.
 */
@SuppressLint("Registered")
abstract class DonkeyBaseActivity : BaseActivity(), DonkeyView {

    /**
     * Shown with indefinite duration, so it stays until notifyInternetConnectionStateChanged(true)
     * dismisses it. While it is visible, showErrorMessageIfPossible and
     * showInformativeMessageIfPossible drop their messages entirely.
     */
    internal val internetConnectionSnackbar by lazy {
        createSnackbar(
            message = getString(R.string.message_no_internet_connection),
            backgroundTintColor = R.color.grey_3,
            tintColor = R.color.colorPrimary,
            duration = Snackbar.LENGTH_INDEFINITE,
        )
    }

    /**
     * Created with empty text because the text and action are set on every show. A single instance
     * is reused, so a new error replaces the text of one already on screen.
     */
    private val errorSnackbar by lazy {
        createSnackbar(
            message = "",
            backgroundTintColor = R.color.error,
            tintColor = R.color.white,
            duration = Snackbar.LENGTH_LONG,
        )
    }

    /**
     * The 4000 is a custom duration in milliseconds, which Snackbar accepts in place of its LENGTH
     * constants.
     */
    private val informativeSnackbar by lazy {
        createSnackbar(
            message = "",
            backgroundTintColor = R.color.churchSpecificColor,
            tintColor = R.color.white,
            duration = 4000,
        )
    }

    /**
     * Holds the full-size photos and thumbnails written by photoToFile and photoToThumbnailFile,
     * and is emptied by cleanUserOrGroupPictureCache. mkdir creates only the last path level,
     * which is enough because cacheDir already exists.
     */
    val userOrGroupPictureCacheDir by lazy {
        File(cacheDir, "user_or_group_pictures").apply { if (!exists()) mkdir() }
    }

    /**
     * This directory and the two below are the values that cacheDir(CacheType) returns for
     * POST_MEDIA, FUNDRAISER_MEDIA and EVENT_MEDIA.
     */
    private val postMediaCacheDir by lazy {
        cacheDir.createFileIfNotExists("post_media")
    }

    private val fundraiserMediaCacheDir by lazy {
        cacheDir.createFileIfNotExists("fundraiser_media")
    }

    private val eventMediaCacheDir by lazy {
        cacheDir.createFileIfNotExists("event_media")
    }

    /**
     * Non-null only while the session dialog is on screen. notifySessionInvalidated uses it to
     * avoid stacking a second dialog, and the dialog's dismiss listener clears it.
     */
    private var sessionInvalidatedDialog: Dialog? = null

    /**
     * When null, the snackbars use their default position. When set, they are anchored above this
     * view.
     */
    open val snackBarAnchor: View? = null

    open val snackBarContainer: View
        get() = getContentView()

    /**
     * Registered as a property initializer so that registration happens while the activity is
     * being constructed, as the Activity Result API requires. A cancelled pick or a result without
     * data is ignored silently.
     */
    private val selectPdfLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) {
            return@registerForActivityResult
        }
        val pdfUri = result.data?.data ?: return@registerForActivityResult
        launchWithSupervisorScope {
            // getLocalPdf has already reported the error when it returns null, so the only thing
            // left to do here is stop.
            val pdf = getLocalPdf(pdfUri) ?: return@launchWithSupervisorScope
            onPdfSelected(pdf)
        }
    }

    /**
     * The first callback receives a multi-item pick and the second receives one image together
     * with the Uri of its cropped copy. Both are forwarded unchanged to the open hooks.
     */
    private val chooseMediaLauncher = getChooseMediaLauncher(
        { imagesOrVideos -> onPicturesOrVideosSelected(imagesOrVideos) },
        { localImage, croppedImage -> onPictureSelectedAndCropped(localImage, croppedImage) }
    )

    /**
     * Recomputed on every read by walking the current view tree, so it reflects views added or
     * removed since the last access.
     */
    private val donkeyBaseViews: List<DonkeyBaseView>
        get() = getContentView().descendants.filterIsInstance<DonkeyBaseView>()

    /**
     * On Android 10 and later, creates a MediaStore Downloads row named fileName and returns its
     * content Uri, or null if the insert fails. On older versions, falls back to an app-specific
     * file that is exposed through FileProvider. saveFile calls this before any bytes are written.
     */
    internal fun insertFile(fileName: String): Uri? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            }
            return contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        }
        return fileUriLegacyAndNotifyDownloadManager(fileName)
    }

    @Suppress("DEPRECATION")
    private fun fileUriLegacyAndNotifyDownloadManager(filename: String): Uri {
        // Takes the first of the external files directories for downloads, which is primary
        // storage, and falls back to getExternalFilesDir if the array is empty.
        val downloadDir = ContextCompat.getExternalFilesDirs(this, Environment.DIRECTORY_DOWNLOADS)
            .firstOrNull() ?: getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val downloadFile = File(downloadDir, filename)
        // The arguments are title, description, media-scannable, MIME type, path, length and
        // show-notification, so the file name serves as both title and description, and the system
        // shows a notification for it.
        getDownloadManager().addCompletedDownload(
            downloadFile.name,
            downloadFile.name,
            true,
            downloadFile.getMimeType(),
            downloadFile.absolutePath,
            downloadFile.length(),
            true,
        )
        // FileProvider only builds the Uri if this authority matches a provider declared in the
        // manifest whose paths cover the downloads directory.
        val authority = getString(R.string.file_provider_authority)
        return FileProvider.getUriForFile(this, authority, downloadFile)
    }

    @Suppress("DEPRECATION")
    private fun fileUriLegacyIfFound(filename: String): Uri? {
        val downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val downloadFile = File(downloadDir, filename)
        return if (downloadFile.exists()) {
            val authority = getString(R.string.file_provider_authority)
            FileProvider.getUriForFile(this, authority, downloadFile)
        } else null
    }

    /**
     * Wrapped in onUiThread because connectivity callbacks may arrive on a background thread,
     * while Snackbar calls belong on the UI thread.
     */
    override fun notifyInternetConnectionStateChanged(newConnectionState: Boolean) {
        onUiThread {
            if (newConnectionState) {
                internetConnectionSnackbar.dismiss()
            } else {
                internetConnectionSnackbar.show()
            }
        }
    }

    /**
     * Repeated invalidations are ignored while the dialog is showing. Because the dialog is not
     * cancelable, pressing OK is the only way out, and it leads to navigateToWelcomePage.
     */
    override fun notifySessionInvalidated() {
        onUiThread {
            if (sessionInvalidatedDialog != null) {
                return@onUiThread
            }
            sessionInvalidatedDialog = Dialogs.alert(
                this,
                message = getString(R.string.message_invalid_session)
            ).setPositiveButton(R.string.ok) { _, _ ->
                navigateToWelcomePage()
            }.setOnDismissListener {
                // Clearing the field here lets a later invalidation show the dialog again.
                sessionInvalidatedDialog = null
            }.setCancelable(false)
                .show()
        }
    }

    /**
     * Snackbar.make uses snackBarContainer to find a parent to attach to. The background tint is
     * applied directly to the snackbar view, while text tint, font, all-caps and a maximum of four
     * lines go through the material extension functions.
     */
    @Suppress("SameParameterValue")
    @SuppressLint("ShowToast")
    private fun createSnackbar(
        message: String,
        @ColorRes backgroundTintColor: Int,
        @ColorRes tintColor: Int,
        duration: Int,
    ): Snackbar {
        val snackbar = Snackbar.make(snackBarContainer, message, duration)
        snackbar.setAnchorView(snackBarAnchor)
        snackbar.view.backgroundTintList = ColorStateList.valueOf(color(backgroundTintColor))
        return snackbar
            .setTintColor(tintColor)
            .setIsAllCaps(false)
            .setFont(R.font.lato_semibold)
            .setMaxlines(4)
    }

    // ================
    // Open
    // ================

    open fun onPdfSelected(localPdf: LocalPdf) = Unit

    open fun onPhotoTaken(localImage: LocalImage) = Unit

    /**
     * Reached through chooseMediaLauncher's second callback, with the chosen image and the Uri of
     * its cropped version.
     */
    open fun onPictureSelectedAndCropped(
        localImage: LocalImage,
        croppedImage: Uri,
    ) = Unit

    open fun onPicturesSelected(localImages: List<LocalImage>) = Unit

    open fun onVideosSelected(localVideos: List<LocalVideo>) = Unit

    /**
     * Reached through chooseMediaLauncher's first callback, for a pick that may mix images and
     * videos.
     */
    open fun onPicturesOrVideosSelected(localImagesOrVideos: List<LocalImageOrVideo>) = Unit

    /**
     * Dismissing here takes the dialog's window down together with the activity. The dismiss
     * listener then sets sessionInvalidatedDialog back to null.
     */
    override fun onDestroy() {
        super.onDestroy()
        sessionInvalidatedDialog?.dismiss()
    }

    // ================
    // Private
    // ================

    private fun cacheDir(cacheType: CacheType): File {
        // The when is used as an expression, so it must list every CacheType value. Each branch
        // triggers the lazy creation of its directory on first use.
        return when (cacheType) {
            CacheType.POST_MEDIA -> postMediaCacheDir
            CacheType.FUNDRAISER_MEDIA -> fundraiserMediaCacheDir
            CacheType.EVENT_MEDIA -> eventMediaCacheDir
        }
    }

    /**
     * Keeps only the last path segment and then checks that it resolves directly inside directory;
     * otherwise it throws. For example, "a/b.pdf" becomes "b.pdf" and passes. The name ".." stays
     * "..", resolves to the parent of directory, fails the parent check, and throws IOException.
     */
    @Throws(IOException::class)
    private fun fileNameInDirectory(directory: File, name: String): String {
        val fileName = File(name).name
        val file = File(directory, fileName).canonicalFile
        if (file.parentFile != directory.canonicalFile) {
            throw IOException("Invalid file name")
        }
        return fileName
    }

    /**
     * The two prefixes keep both versions of an image apart in the shared picture directory. For
     * example, "me.jpg" becomes "thumbnail_me.jpg" here and "fullSize_me.jpg" for the full-size
     * copy.
     */
    private fun fileNameForThumbnailPhoto(localImage: LocalImage): String {
        return "thumbnail_${localImage.name}"
    }

    private fun fileNameForFullSizePhoto(localImage: LocalImage): String {
        return "fullSize_${localImage.name}"
    }

    /**
     * Uri.toFile accepts only file: URIs and throws IllegalArgumentException for any other scheme.
     * It runs on the caller's dispatcher, before the switch to IO.
     */
    private suspend fun compressImage(
        cacheDir: File,
        imageUri: Uri,
        fileName: String,
        compressFormat: Bitmap.CompressFormat,
    ): File {
        val file = imageUri.toFile()
        return withContext(Dispatchers.IO) {
            compressImageFile(
                context = this@DonkeyBaseActivity,
                imageFile = file,
                cacheDir = cacheDir,
                fileName = fileName,
                compressFormat = compressFormat,
            )
        }
    }

    /**
     * The bitmap is first written into cacheDir under fileName on the caller's dispatcher.
     * compressImageFile then processes that file on IO, using the same name and format.
     */
    private suspend fun compressImage(
        cacheDir: File,
        bitmap: Bitmap,
        fileName: String,
        compressFormat: Bitmap.CompressFormat,
    ): File {
        val file = bitmap.toFile(cacheDir, fileName, compressFormat)
        return withContext(Dispatchers.IO) {
            compressImageFile(
                context = this@DonkeyBaseActivity,
                imageFile = file,
                cacheDir = cacheDir,
                fileName = fileName,
                compressFormat = compressFormat,
            )
        }
    }

    /**
     * The inner call also passes activity, so it resolves to a different compressVideo overload
     * instead of calling this function again.
     */
    private suspend fun compressVideo(
        cacheDir: File,
        localVideo: LocalVideo,
        onProgressUpdated: (Int) -> Unit,
    ): File = withContext(Dispatchers.IO) {
        compressVideo(
            cacheDir = cacheDir,
            localVideo = localVideo,
            activity = this@DonkeyBaseActivity,
            onProgressUpdated = onProgressUpdated,
        )
    }

    // ================
    // Public
    // ================

    override fun cancelAllPushNotifications() {
        // NotificationManager.cancelAll removes every notification this app has posted.
        getNotificationManager().cancelAll()
    }

    override fun cancelPushNotification(id: Int?) {
        // A null id means there is nothing to cancel, so the call does nothing.
        id ?: return
        getNotificationManager().cancel(id)
    }

    /**
     * Always removes the comment's notification. On Nougat and later, it also removes the
     * notification keyed by the post.
     */
    override fun cancelCommentPushNotification(post: Post, comment: Comment) {
        getNotificationManager().cancel(comment.notificationId)
        if (isAndroidNougatOrLater()) {
            getNotificationManager().cancel(post.notificationId)
        }
    }

    /**
     * Deletes only the entries listed directly in the directory. File.delete returns false without
     * throwing for a non-empty subdirectory. list() returns null if the directory is missing or
     * cannot be read, and then nothing happens.
     */
    override fun cleanMediaCache(cacheType: CacheType) {
        val cacheDir = cacheDir(cacheType)
        cacheDir.list()?.forEach { path ->
            File(cacheDir, path).delete()
        }
    }

    override fun cleanUserOrGroupPictureCache() {
        userOrGroupPictureCacheDir.list()?.forEach { path ->
            File(userOrGroupPictureCacheDir, path).delete()
        }
    }

    override fun hasPermission(permission: AndroidPermission): Boolean {
        return hasAndroidPermission(permission)
    }

    /**
     * The cast throws ClassCastException if the process's application object is not
     * app.quanonex.church.Application. The same applies below.
     */
    override fun isMainPageActive(): Boolean {
        return (application as Application).isMainActivityActive
    }

    override fun isMainPageCreated(): Boolean {
        return (application as Application).isMainActivityCreated
    }

    override fun navigateToAppSettingsPage() {
        startActivity(OpenAppSettingsIntent(this))
    }

    override fun navigateToCreateGroupPage() {
        startActivity(
            activityClass = CreateOrEditGroupViewImpl::class,
            transition = TransitionType.MODAL_PUSH
        )
    }

    /**
     * Like the other navigation methods, this passes the parameters to the target activity as a
     * JSON string produced by the moshi adapter for their class.
     */
    override fun navigateToCreateOrEditPostPage(parameters: CreateOrEditPostParameters) {
        startActivity(
            activityClass = CreateOrEditPostViewImpl::class,
            parameters = moshi.adapter(CreateOrEditPostParameters::class.java).toJson(parameters),
            transition = TransitionType.MODAL_PUSH
        )
    }

    /**
     * The launcher's result comes back through chooseMediaLauncher. The launcher cannot take a
     * transition, so the modal animation is applied right after launching. A null parameters value
     * is passed on to putParameters as null.
     */
    override fun navigateToChooseMediaPage(parameters: ChooseMediaParameters?) {
        chooseMediaLauncher.launch(
            Intent(
                this,
                ChooseMediaViewImpl::class.java
            ).putParameters(parameters?.let { moshi.adapter(ChooseMediaParameters::class.java).toJson(it) }),
        )
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun navigateToFullscreenMediaGalleryPage(parameters: FullScreenMediaGalleryParameters) {
        startActivity(
            activityClass = FullscreenMediaGalleryViewImpl::class,
            parameters = moshi.adapter(FullScreenMediaGalleryParameters::class.java).toJson(parameters),
            transition = TransitionType.FADE,
        )
    }

    override fun navigateToGivingHistoryPage(
        parameters: GivingHistoryParameters?,
        type: TransitionType?
    ) {
        startActivity(
            activityClass = GivingHistoryActivity::class,
            parameters = moshi.adapter(GivingHistoryParameters::class.java).toJson(parameters),
            transition = type
        )
    }

    override fun navigateToGroupDetailPage(
        parameters: GroupDetailParameters?,
        type: TransitionType?,
        intentFlagType: IntentFlagType?,
    ) {
        // Hides the soft keyboard before leaving so it is not left open over the next screen. The
        // other navigation methods that call hideKeyboard do so for the same reason.
        hideKeyboard()
        startActivity(
            GroupDetailViewImpl::class,
            moshi.adapter(GroupDetailParameters::class.java).toJson(parameters),
            type,
            intentFlagType,
        )
    }

    override fun navigateToMainPage(
        parameters: MainParameters?,
        type: TransitionType?,
        intentFlagType: IntentFlagType?,
    ) {
        hideKeyboard()
        startActivity(
            MainViewImpl::class,
            moshi.adapter(MainParameters::class.java).toJson(parameters),
            type,
            intentFlagType,
        )
    }

    override fun navigateToAskOrEnablePushPermissionPage(
        parameters: AskOrEnablePushPermissionParameters?,
        type: TransitionType?
    ) {
        startActivity(
            activityClass = AskOrEnablePushPermissionActivity::class,
            parameters = moshi.adapter(AskOrEnablePushPermissionParameters::class.java).toJson(parameters),
            transition = type
        )
    }

    override fun navigateToPostDetailPage(
        parameters: PostDetailParameters,
        type: TransitionType?
    ) {
        hideKeyboard()
        startActivity(
            activityClass = PostDetailViewImpl::class,
            parameters = moshi.adapter(PostDetailParameters::class.java).toJson(parameters),
            transition = type
        )
    }

    /**
     * When the caller gives no transition, this falls back to MODAL_PUSH.
     * navigateToUserProfilePage does the same.
     */
    override fun navigateToSearchPage(type: TransitionType?) {
        startActivity(
            activityClass = SearchActivity::class,
            transition = type ?: TransitionType.MODAL_PUSH
        )
    }

    override fun navigateToSelectPdfPage() {
        // createChooser makes the system show a chooser titled "PDF". The picked document comes
        // back through selectPdfLauncher.
        selectPdfLauncher.launch(
            Intent.createChooser(ChoosePdfIntent(), "PDF")
        )
    }

    override fun navigateToShowPdfPage(localPdf: LocalPdf) {
        // If no app can display PDFs, the user sees the cannot_open_pdf message instead of the
        // call failing.
        startActivityIfPossible(
            intent = ShowPdfIntent(localPdf.uri),
            messageIfFailedToOpenIntent = getString(R.string.cannot_open_pdf)
        )
    }

    /**
     * This screen receives a preparation handler instead of serialized parameters, and opens
     * without any transition.
     */
    override fun navigateToUpdateAppPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(
            AppUpdateViewImpl::class,
            controllerPreparationHandler,
            NoActivityTransition,
        )
    }

    override fun navigateToUserDetailPage(
        parameters: UserDetailParameters,
        transitionType: TransitionType
    ) {
        hideKeyboard()
        startActivity(
            activityClass = UserDetailViewImpl::class,
            parameters = moshi.adapter(UserDetailParameters::class.java).toJson(parameters),
            transition = transitionType
        )
    }

    override fun navigateToUserProfilePage(type: TransitionType?) {
        hideKeyboard()
        startActivity(
            activityClass = UserProfileActivity::class,
            transition = type ?: TransitionType.MODAL_PUSH
        )
    }

    override fun navigateToWebPage(parameters: WebViewParameters, type: TransitionType?) {
        startActivity(
            activityClass = WebViewImpl::class,
            parameters = moshi.adapter(WebViewParameters::class.java).toJson(parameters),
            transition = type
        )
    }

    override fun navigateToWelcomePage() {
        // Starts the welcome page in a new task and clears the back stack
        startActivity(
            WelcomeViewImpl::class,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            NoActivityTransition,
        )
    }

    override fun notifyErrorOccurred(
        type: ErrorMessageType?,
        exception: Exception?,
        buttonType: MessageButtonType?,
        callback: (() -> Unit)?,
    ) {
        // The snackbar work runs inside NotifyErrorOccurredAction on the UI thread. The
        // two-argument call in openPdf shows that the other parameters have defaults declared in
        // the interface.
        onUiThread(NotifyErrorOccurredAction(exception, this, type, buttonType, callback))
    }

    override fun notifyInformationMessage(
        informationMessageType: InformationMessageType,
        parameters: Array<String>,
        messageButtonType: MessageButtonType?,
        callback: (() -> Unit)?,
    ) {
        onUiThread(NotifyInformationMessageAction(informationMessageType, this, parameters, messageButtonType, callback))
    }

    /**
     * Hides the keyboard so it cannot cover the snackbar. The message is dropped, not queued,
     * while the no-connection snackbar is visible. The action label comes from messageButtonType,
     * and tapping it runs callback when one is given.
     */
    fun showErrorMessageIfPossible(
        message: String,
        messageButtonType: MessageButtonType?,
        callback: (() -> Unit)?,
    ) {
        onUiThread {
            hideKeyboard()

            if (internetConnectionSnackbar.isShown) {
                return@onUiThread
            }

            errorSnackbar
                .setAction(messageButtonType.action(this@DonkeyBaseActivity)) { callback?.invoke() }
                .setText(message)
                .show()
        }
    }

    /**
     * Works like showErrorMessageIfPossible, but uses the informative snackbar and leaves the
     * keyboard alone. Both optional arguments default to null.
     */
    fun showInformativeMessageIfPossible(
        message: String,
        messageButtonType: MessageButtonType? = null,
        callback: (() -> Unit)? = null,
    ) {
        onUiThread {
            if (internetConnectionSnackbar.isShown) {
                return@onUiThread
            }

            informativeSnackbar
                .setAction(messageButtonType.action(this@DonkeyBaseActivity)) { callback?.invoke() }
                .setText(message)
                .show()
        }
    }

    override fun openUrl(url: String) {
        val intent = OpenBrowserIntent(url)
        val message = getString(R.string.cannot_open_link)
        startActivityIfPossible(intent, message)
    }

    /**
     * Unlike navigateToShowPdfPage, this catches every exception and reports it through the error
     * snackbar instead of an informative message.
     */
    override fun openPdf(uri: Uri) {
        try {
            startActivity(ShowPdfIntent(uri))
        } catch (e: Exception) {
            notifyErrorOccurred(null, e)
        }
    }

    /**
     * Only ActivityNotFoundException is turned into a message. Any other exception from
     * startActivity propagates to the caller.
     */
    fun startActivityIfPossible(intent: Intent, messageIfFailedToOpenIntent: String) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showInformativeMessageIfPossible(messageIfFailedToOpenIntent)
        }
    }

    /**
     * Looks the file up by remotePdf.key, which is the same name that saveFile gives a download,
     * so a PDF saved earlier under that key can be found again. Returns null when no entry exists.
     */
    override fun pdfUri(remotePdf: RemotePdf): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver.findFile(MediaStore.Downloads.EXTERNAL_CONTENT_URI, remotePdf.key)
        } else fileUriLegacyIfFound(remotePdf.key)
    }

    /**
     * Copies the provided [inputStream] to a new download file named [key] and returns its [Uri]
     */
    override suspend fun saveFile(
        inputStream: InputStream,
        key: String
    ): Uri = withContext(Dispatchers.IO) {
        // When no output stream opens the Uri is still returned, pointing at an empty entry.
        val uri = insertFile(key) ?: throw IOException("Cannot create the download $key")
        // use closes the output stream, but inputStream is left open because the caller owns it.
        contentResolver.openOutputStream(uri)?.use { outputStream ->
            inputStream.copyTo(outputStream)
        }
        uri
    }

    /**
     * Copies each of [localPdfs] to the cache directory of [cacheType] and compresses its bitmap to a PNG image
     */
    @Throws(IOException::class)
    override suspend fun localPdfsToFiles(
        cacheType: CacheType,
        localPdfs: List<LocalPdf>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<LocalPdfFile> = localPdfs.map { localPdf ->
        onCompressProgressUpdated(localPdf, 1)
        // The directory is looked up for every PDF, but it is the same for a given cacheType. PDFs
        // are handled one after another because each step suspends inside map.
        val cacheDir = cacheDir(cacheType)
        // Throws IOException for a name that would resolve outside cacheDir. That exception stops
        // the whole mapping, and no list is returned.
        val fileName = fileNameInDirectory(cacheDir, localPdf.name)
        val stream = contentResolver.openInputStream(localPdf.uri) ?: throw FileNotFoundException()
        // The copy keeps the sanitized name, and the preview takes the same base name. For
        // example, "report.pdf" is copied as report.pdf, and its preview is saved as report.png.
        val file = stream.copyToDirectory(cacheDir, fileName)
        val image = compressImage(
            cacheDir,
            localPdf.bitmap!!,
            "${file.nameWithoutExtension}.png",
            Bitmap.CompressFormat.PNG
        )
        stream.close()
        // Progress is reported only as 1 at the start and 100 at the end, with no steps in
        // between. localImagesToFiles does the same.
        onCompressProgressUpdated(localPdf, 100)
        LocalPdfFile(file, image)
    }

    /**
     * Compresses the provided [localImages] into the cache directory of [cacheType]
     */
    override suspend fun localImagesToFiles(
        cacheType: CacheType,
        localImages: List<LocalImage>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<File> = localImages.map { localImage ->
        onCompressProgressUpdated(localImage, 1)
        // Each image is decoded from its content Uri, keeps its own name, and is compressed in the
        // format that localImage.compressFormat gives.
        val cacheDir = cacheDir(cacheType)
        compressImage(
            cacheDir = cacheDir,
            bitmap = getBitmap(contentResolver, localImage.uri),
            fileName = localImage.name,
            compressFormat = localImage.compressFormat,
        ).also {
            onCompressProgressUpdated(localImage, 100)
        }
    }

    /**
     * Compresses the provided [localVideos] and a JPEG thumbnail of each into the cache directory of [cacheType]
     */
    override suspend fun localVideosToFiles(
        cacheType: CacheType,
        localVideos: List<LocalVideo>,
        onCompressProgressUpdated: (Media, Int) -> Unit
    ): List<LocalVideoFile> = localVideos
        // Preparing both the video and thumbnail
        .map { video ->
            val cacheDir = cacheDir(cacheType)
            // Progress values come from the compressor and are forwarded per video, so callers
            // receive updates between 1 and 100 only for videos.
            val file = compressVideo(
                cacheDir = cacheDir,
                localVideo = video,
                onProgressUpdated = { progress ->
                    onCompressProgressUpdated(video, progress)
                }
            )
            // The thumbnail is taken from the original video Uri, not the compressed file. It is
            // saved as JPEG under the compressed file's base name, for example clip.mp4 gives
            // clip.jpeg.
            val bitmap = Glide.with(applicationContext).loadImage(video.uri)
            val thumbnail = compressImage(
                cacheDir,
                bitmap,
                "${file.nameWithoutExtension}.jpeg",
                Bitmap.CompressFormat.JPEG
            )
            LocalVideoFile(file, thumbnail)
        }

    override suspend fun loadThumbnail(localPdf: LocalPdf): Bitmap? {
        return thumbnailForPdf(this, localPdf.uri)
    }

    /**
     * Unlike the overload below, the caller chooses the file name and no prefix is added.
     */
    suspend fun photoToFile(localImage: LocalImage, bitmap: Bitmap, fileName: String): File {
        return compressImage(userOrGroupPictureCacheDir, bitmap, fileName, localImage.compressFormat)
    }

    /**
     * imageUri must be a file: Uri, because compressImage converts it with toFile.
     */
    override suspend fun photoToFile(localImage: LocalImage, imageUri: Uri): File {
        return compressImage(
            userOrGroupPictureCacheDir,
            imageUri,
            fileNameForFullSizePhoto(localImage),
            localImage.compressFormat
        )
    }

    override suspend fun photoToThumbnailFile(localImage: LocalImage, imageUri: Uri): File {
        val thumbnailSize = dimen(R.dimen.thumbnail_size)
        // ThumbnailUtils.extractThumbnail scales and center-crops the decoded image to a square
        // whose side is the thumbnail_size dimension.
        val thumbnail = ThumbnailUtils.extractThumbnail(
            BitmapFactory.decodeFile(imageUri.toFile().path),
            thumbnailSize,
            thumbnailSize
        )
        return compressImage(
            userOrGroupPictureCacheDir,
            thumbnail,
            fileNameForThumbnailPhoto(localImage),
            localImage.compressFormat
        )
    }

    override suspend fun askPermissionDownloadAndShowToast(title: String, url: String) {
        // If requestPermission does not return true, the download does not start and the user is
        // told that storage permission was denied.
        if (requestPermission(AndroidPermission.WRITE_EXTERNAL_STORAGE)) {
            downloadAndShowToast(title, url)
        } else {
            notifyInformationMessage(InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED)
        }
    }

    override suspend fun askPermission(permission: AndroidPermission): Boolean = withContext(Dispatchers.Main) {
        // Comparing with == true treats a null result the same as a denial. The request runs on
        // the main dispatcher.
        requestPermission(permission) == true
    }

    /**
     * Reads the display name and size of the PDF at [uri] and returns it as a [LocalPdf]
     */
    internal suspend fun getLocalPdf(uri: Uri): LocalPdf? = withContext(Dispatchers.IO) {
        // The cursor is declared outside try so that finally can close it on every path, including
        // when an exception is thrown.
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                // getColumnIndex returns -1 for a missing column. Throwing here sends the case to
                // the catch block, which reports a generic error.
                if (nameIndex == -1 || sizeIndex == -1) {
                    throw Exception("Invalid indexes")
                }
                val fileName = cursor.getString(nameIndex)
                val fileSize = cursor.getLong(sizeIndex)
                LocalPdf(fileName, MimeType.PDF, uri, fileSize)
            } else {
                // A null or empty cursor means the provider returned nothing for this Uri.
                // notifyErrorOccurred switches to the UI thread itself, so calling it from IO is
                // fine.
                notifyErrorOccurred(ErrorMessageType.UNABLE_TO_OPEN_FILE)
                null
            }
        } catch (e: Exception) {
            // Every failure returns null after reporting an error, which is the case
            // selectPdfLauncher treats as stop.
            notifyErrorOccurred(null, e)
            null
        } finally {
            cursor?.close()
        }
    }
}
