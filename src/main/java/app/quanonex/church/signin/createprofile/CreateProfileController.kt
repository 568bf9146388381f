/*
 * Drives the create-profile screen as both data source and delegate of its view, holding the typed
 * first and last names and the chosen, cropped picture along with two busy flags. When the view is
 * created it either prefills the names from the signed-in user, completes a sign-in after email
 * confirmation, or sends the user to the password or welcome page. Finishing turns the picture
 * into full-size and thumbnail files, then sends the name update and the image upload at the same
 * time and moves on only after both succeed. Every state change calls notifyDataChanged so the
 * view re-reads its data source, and onViewSave and onViewRestore carry the four inputs across
 * recreation under matching bundle keys.
 */
package app.quanonex.church.signin.createprofile

import android.net.Uri
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.Page
import app.quanonex.church.model.User
import app.quanonex.church.model.toUpdateUserProperties
import app.quanonex.church.model.toUser
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.enterpassword.EnterPasswordController
import app.quanonex.church.welcome.WelcomeController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class CreateProfileController(
    private val view: CreateProfileView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    CreateProfileView.DataSource,
    CreateProfileView.Delegate {

    /**
     * Gates the finish action: it is false while a sign-in or update is running, and stays false
     * until both names pass isNotNullOrBlank, a cropped picture is held and the session has a
     * signed-in user. For example, names and a picture set before signIn finishes still give
     * false, because user is null.
     */
    private val canFinish: Boolean
        get() = (!isSigningIn && !isUpdatingUser) &&
            firstName.isNotNullOrBlank() &&
            lastName.isNotNullOrBlank() &&
            croppedImage != null &&
            user != null

    /**
     * Recomputed from the session on every read, so it becomes non-null as soon as signIn
     * completes without the controller storing a copy.
     */
    private val user: User?
        get() = sessionRepository.signedInUser?.toUser()

    /**
     * Set together with localImage in onPictureChosenAndCropped; canFinish checks only this field,
     * while updateUser reads both.
     */
    private var croppedImage: Uri? = null

    private var firstName: String? = null

    private var isSigningIn: Boolean = false

    private var isUpdatingUser: Boolean = false

    private var lastName: String? = null

    private var localImage: LocalImage? = null

    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Skips the push-permission prompt when notifications are already allowed, opening the main
     * page with a cleared task so back navigation cannot return to this flow. Otherwise the prompt
     * is shown modally and told to return to the main page.
     */
    private fun navigateToNextPage() {
        if (view.hasPermission(permission = AndroidPermission.POST_NOTIFICATIONS)) {
            view.navigateToMainPage(
                transitionType = TransitionType.NONE,
                intentFlagType = IntentFlagType.CLEAR_TASK_AND_NEW_TASK,
            )
        } else {
            view.navigateToAskOrEnablePushPermissionPage(
                parameters = AskOrEnablePushPermissionParameters(
                    pageToReturnTo = Page.MAIN,
                ),
                transitionType = TransitionType.MODAL_PUSH,
            )
        }
    }

    private fun navigateToChooseMediaPage() {
        view.navigateToChooseMediaPage(
            // One still picture, to be cropped: no multiple selection, GIFs or videos.
            parameters = ChooseMediaParameters(
                canSelectMultiple = false,
                excludeGIFs = true,
                excludeVideos = true,
            ),
        )
    }

    /**
     * The callback receives the new page's controller, which is how the session's email address is
     * handed to it.
     */
    private fun navigateToEnterPasswordPage() {
        view.navigateToEnterPasswordPage { controller ->
            (controller as EnterPasswordController).emailAddress = sessionRepository.emailAddress
        }
    }

    private fun navigateToWelcomePage() {
        view.navigateToWelcomePage { controller ->
            (controller as WelcomeController).setHasConfirmedAccount(hasConfirmedAccount = true)
        }
    }

    /**
     * Prefers the signed-in user's names and keeps the held value only when the user, or that
     * name, is null, so names typed earlier are replaced once a user with names is available.
     */
    private fun setFirstNameAndLastName() {
        firstName = user?.firstName ?: firstName
        lastName = user?.lastName ?: lastName
        view.notifyDataChanged()
    }

    private fun setSigningIn(value: Boolean) {
        isSigningIn = value
        view.notifyDataChanged()
    }

    private fun setUpdatingUser(value: Boolean) {
        isUpdatingUser = value
        view.notifyDataChanged()
    }

    /**
     * Runs on the IO dispatcher; the busy flag is cleared after both success and a caught failure,
     * and on success the names are prefilled from the newly signed-in user.
     */
    private fun signIn() {
        setSigningIn(value = true)
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                sessionRepository.signInAfterEmailAddressConfirmation()
                setFirstNameAndLastName()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(throwable = exception))
            }
            setSigningIn(value = false)
        }
    }

    /**
     * Returns without doing anything when canFinish is false, which also ignores further taps
     * while an update is running. The finally block clears the busy flag even when the update
     * throws.
     */
    private fun updateUser() {
        if (!canFinish) return
        setUpdatingUser(value = true)
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                val localImage = localImage!!
                val croppedImage = croppedImage!!
                updateUser(localImage = localImage, croppedImage = croppedImage)
            } finally {
                setUpdatingUser(value = false)
            }
        }
    }

    /**
     * Both requests are started with async inside the lambda, so they run concurrently. Awaiting
     * the properties and then the image means navigation happens only after both complete, and the
     * first failure is reported as a DonkeyError. If the user or a name is null at this point, the
     * block returns and nothing is sent.
     */
    private suspend fun updateUser(localImage: LocalImage, croppedImage: Uri) {
        photoToFullSizeAndThumbnailFile(
            localImage = localImage,
            croppedImage = croppedImage,
        ) { files ->
            val user = user ?: return@photoToFullSizeAndThumbnailFile
            val firstName = firstName ?: return@photoToFullSizeAndThumbnailFile
            val lastName = lastName ?: return@photoToFullSizeAndThumbnailFile
            // The user's other properties are kept; only the two names are replaced before
            // conversion.
            val properties = user
                .copy(firstName = firstName, lastName = lastName)
                .toUpdateUserProperties()
            val updateUserPropertiesDeferred = async {
                sessionRepository.updateUser(updateUserProperties = properties)
            }
            val updateUserImageDeferred = async {
                sessionRepository.updateUserImage(
                    localImage = localImage,
                    fullSizeImage = files.fullSize,
                    thumbnailImage = files.thumbnail,
                )
            }
            try {
                updateUserPropertiesDeferred.await()
                updateUserImageDeferred.await()
                navigateToNextPage()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(throwable = exception))
            }
        }
    }

    override fun canFinish(): Boolean = canFinish

    override fun firstName(): String? = firstName

    override fun isSigningIn(): Boolean = isSigningIn

    override fun isUpdatingUser(): Boolean = isUpdatingUser

    override fun lastName(): String? = lastName

    override fun onBackButtonClicked() { }

    override fun onChooseProfilePictureButtonClicked() {
        navigateToChooseMediaPage()
    }

    override fun onFinishButtonClicked() {
        updateUser()
    }

    override fun onFirstNameChanged(firstName: String) {
        this.firstName = firstName
        view.notifyDataChanged()
    }

    override fun onLastNameChanged(lastName: String) {
        this.lastName = lastName
        view.notifyDataChanged()
    }

    override fun onPictureChosenAndCropped(localImage: LocalImage, croppedImage: Uri) {
        this.localImage = localImage
        this.croppedImage = croppedImage
        view.notifyDataChanged()
    }

    /**
     * Chooses one path in priority order: an existing session only prefills the names; otherwise a
     * pending sign-in is completed; otherwise a known email address leads to password entry;
     * otherwise the welcome page opens, told that the account is confirmed.
     */
    override fun onViewCreate() {
        super.onViewCreate()
        if (sessionRepository.isSignedIn) {
            setFirstNameAndLastName()
        } else if (sessionRepository.getCanSignIn()) {
            signIn()
        } else if (sessionRepository.getHasEmailAddress()) {
            navigateToEnterPasswordPage()
        } else {
            navigateToWelcomePage()
        }
    }

    /**
     * Each field becomes null when its key is absent, mirroring onViewSave, which removes the key
     * for null values. The casts rely on the types onViewSave wrote under each key.
     */
    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        firstName = if (bundle.containsKey("firstName")) {
            bundle.get("firstName") as String
        } else {
            null
        }
        lastName = if (bundle.containsKey("lastName")) {
            bundle.get("lastName") as String
        } else {
            null
        }
        // onViewSave writes the LocalImage as Moshi JSON.
        localImage = if (bundle.containsKey("localImage")) {
            // A JSON parse failure is printed and then rethrown, so the restore stops instead of
            // continuing without the picture.
            bundle.getString("localImage", null)?.let { json ->
                try {
                    getMoshi().adapter(LocalImage::class.java).fromJson(json)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
        } else {
            null
        }
        croppedImage = if (bundle.containsKey("croppedImage")) {
            bundle.get("croppedImage") as Uri
        } else {
            null
        }
    }

    /**
     * Null fields remove their key instead of storing null, so the containsKey checks in
     * onViewRestore map them straight back to null.
     */
    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val firstName = firstName
        val bundle = state.bundle
        if (firstName == null) {
            bundle.remove("firstName")
        } else {
            bundle.putCharSequence("firstName", firstName)
        }
        val lastName = lastName
        if (lastName == null) {
            bundle.remove("lastName")
        } else {
            bundle.putCharSequence("lastName", lastName)
        }
        val localImage = localImage
        if (localImage == null) {
            bundle.remove("localImage")
        } else {
            // The LocalImage is stored as Moshi JSON, which onViewRestore reads back.
            bundle.putString("localImage", getMoshi().adapter(LocalImage::class.java).toJson(localImage))
        }
        val croppedImage = croppedImage
        if (croppedImage == null) {
            bundle.remove("croppedImage")
        } else {
            bundle.putParcelable("croppedImage", croppedImage)
        }
    }

    /**
     * The view shows the cropped Uri, not the LocalImage that was chosen.
     */
    override fun profilePicture(): Uri? = croppedImage
}
