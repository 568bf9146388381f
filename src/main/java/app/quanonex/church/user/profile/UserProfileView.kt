/*
 * Defines the contract for the profile screen: the view reads the user, groups and group
 * visibility from its DataSource and reports taps, picture picks and profile edits to its
 * Delegate, while its owner drives it through the navigate and notify calls.
 */
package app.quanonex.church.user.profile

import android.net.Uri
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.user.editprofile.EditProfileParameters

interface UserProfileView : DonkeyView {

    interface Delegate {
        fun onBackButtonClicked()
        fun onChangeProfilePictureButtonClicked()
        fun onEditProfileButtonClicked()
        fun onGroupSelected(group: Group)
        fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri)
        fun onProfileEdited(updateUserProperties: UpdateUserProperties)
        fun onSettingsButtonClicked()
    }

    interface DataSource {
        fun canSeeGroups(): Boolean
        fun groups(): List<Group>
        fun user(): User?
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    fun navigateToEditProfilePage(parameters: EditProfileParameters)
    fun navigateToGroupDetailsPage(clickHandler: (Any) -> Unit)
    fun navigateToSettingsPage()
    /**
     * The controller passes a stored Image to show the saved picture, or a Uri to preview a local
     * crop.
     */
    fun notifyImageChanged(oldImage: Image? = null, newImage: Uri? = null)

}
