/*
 * Defines the contract for the profile-creation screen. The screen reads what it shows from a
 * DataSource, reports user actions to a Delegate, and exposes two navigation calls that pass a
 * preparation handler on with the target screen.
 */
package app.quanonex.church.signin.createprofile

import android.net.Uri
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.LocalImage

interface CreateProfileView : DonkeyView {

    // Data Types

    interface DataSource {

        /**
         * In the implementation, this decides whether the finish button is enabled.
         */
        fun canFinish(): Boolean

        fun firstName(): String?

        fun isSigningIn(): Boolean

        /**
         * While this is true, the implementation disables the name fields and picture card and
         * hides the finish button.
         */
        fun isUpdatingUser(): Boolean

        fun lastName(): String?

        fun profilePicture(): Uri?

    }

    interface Delegate {

        fun onBackButtonClicked()

        fun onChooseProfilePictureButtonClicked()

        fun onFinishButtonClicked()

        fun onFirstNameChanged(firstName: String)

        fun onLastNameChanged(lastName: String)

        fun onPictureChosenAndCropped(localImage: LocalImage, croppedImage: Uri)

    }

    // Properties

    var dataSource: DataSource

    var delegate: Delegate

    // Navigation specific

    fun navigateToEnterPasswordPage(controllerPreparationHandler: (Any) -> Unit)

    /**
     * Both navigation calls in the implementation also close the current screen.
     */
    fun navigateToWelcomePage(controllerPreparationHandler: (Any) -> Unit)
}
