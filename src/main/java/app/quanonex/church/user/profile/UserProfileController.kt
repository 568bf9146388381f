/*
 * Backs the user profile screen: it serves the view its user, group list and group visibility, and
 * turns view events into navigation, profile updates and picture uploads. It observes the session
 * and group repositories between onViewCreate and onViewDestroy, and makes the view reload on
 * their changes. Edits show at once through editedUser, which user() prefers until the update
 * ends, and a new picture is previewed from its cropped Uri before upload.
 */
package app.quanonex.church.user.profile

import android.net.Uri
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.model.isHome
import app.quanonex.church.model.toUser
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.editprofile.EditProfileParameters
import kotlinx.coroutines.Dispatchers

class UserProfileController(
    private val view: UserProfileView,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository
) :
    DonkeyController(view, sessionRepository),
    UserProfileView.DataSource,
    UserProfileView.Delegate,
    UserRepository.Observer,
    GroupRepository.Observer {

    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Optimistic copy of the user while an update runs; every assignment, including clearing to
     * null, makes the view reload.
     */
    private var editedUser: User? = null
        set(value) {
            field = value
            view.notifyDataChanged()
        }

    /**
     * False when nobody is signed in, since a null flag does not equal true.
     */
    private val canSeeGroups get() = signedInUser?.canSeeGroups == true
    /**
     * Recomputed on each read; home groups are dropped on top of what the repository leaves out.
     */
    private val groups get() = groupRepository.getMyGroupsWithoutMyChurch().filter { !it.isHome() }
    private val signedInUser get() = sessionRepository.signedInUser
    /**
     * The stored image last passed to the view, used to tell whether an update changed it.
     */
    private var displayedImage = signedInUser?.image

    private fun updateUser(properties: UpdateUserProperties) {
        launchWithSupervisorScope(Dispatchers.Default) {
            // Shows the edit before the repository call; with no signed-in user this stays null.
            editedUser = signedInUser?.toUser()?.copyProperties(properties)
            try {
                sessionRepository.updateUser(properties)
            } catch (exception: Exception) {
                // Failures are reported, not rethrown, so the clearing below still runs.
                onErrorOccurred(DonkeyError(exception))
            }
            // Cleared after success or failure, so user() falls back to the session's user.
            editedUser = null
        }
    }

    private fun navigateToChangeProfilePicturePage() {
        val parameters = ChooseMediaParameters(
            canSelectMultiple = false,
            excludeGIFs = true,
            excludeVideos = true
        )
        view.navigateToChooseMediaPage(parameters)
    }

    private fun navigateToEditProfilePage() {
        signedInUser?.toUser()?.let { user ->
            view.navigateToEditProfilePage(EditProfileParameters(user))
        }
    }

    private fun navigateToGroupDetailsPage(group: Group) {
        val parameters = GroupDetailParameters(group, closePageTransitionType = TransitionType.MODAL_POP)
        view.navigateToGroupDetailPage(parameters, TransitionType.MODAL_PUSH)
    }

    private fun uploadProfilePicture(localImage: LocalImage, croppedImage: Uri) {
        // The first lambda shows the stored image again in place of the preview; the second
        // receives the full-size and thumbnail files.
        photoToFullSizeAndThumbnailFileAsync(localImage, croppedImage, {
            view.notifyImageChanged(signedInUser?.image, null)
        }) { files ->
            sessionRepository.removeObserver(this)
            sessionRepository.updateUserImage(localImage, files.fullSize, files.thumbnail)
            sessionRepository.addObserver(this)
        }
    }

    override fun canSeeGroups(): Boolean = canSeeGroups

    override fun groups(): List<Group> = groups

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onChangeProfilePictureButtonClicked() {
        navigateToChangeProfilePicturePage()
    }

    override fun onEditProfileButtonClicked() {
        navigateToEditProfilePage()
    }

    override fun onGroupSelected(group: Group) {
        navigateToGroupDetailsPage(group)
    }

    override fun onGroupsUpdated(
        oldGroups: List<Group>,
        newGroups: List<Group>,
        action: GroupRepository.GroupAction
    ) {
        // Any group change, whatever its action, makes the view reload.
        view.notifyDataChanged()
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        // Previews the cropped local file before any stored image exists.
        view.notifyImageChanged(null, croppedImage)
        uploadProfilePicture(localImage, croppedImage)
    }

    override fun onProfileEdited(updateUserProperties: UpdateUserProperties) {
        updateUser(updateUserProperties)
    }

    override fun onSettingsButtonClicked() {
        view.navigateToSettingsPage()
    }

    override fun onSignedInUserUpdated(user: SignedInUser) {
        // Compared against the image last shown after super has handled the update. The
        // image is only redrawn when it differs.
        super.onSignedInUserUpdated(user)
        // Trigger notifyImageChanged to show the latest profile image
        if (user.image != displayedImage) {
            displayedImage = user.image
            view.notifyImageChanged(user.image, null)
        }
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Registered before the first reload so later changes are not missed.
        sessionRepository.addObserver(this)
        groupRepository.addObserver(this)
        view.notifyDataChanged()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        sessionRepository.removeObserver(this)
        groupRepository.removeObserver(this)
    }

    /**
     * An edit still in flight takes priority over the stored user.
     */
    override fun user(): User? = editedUser ?: signedInUser?.toUser()

}
