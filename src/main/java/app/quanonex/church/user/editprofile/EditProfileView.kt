package app.quanonex.church.user.editprofile

import android.net.Uri
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import org.joda.time.LocalDate

/**
 * Form to edit the signed-in user's profile: names, picture, about text, phone numbers, address,
 * birthday, up to three functions and whether the e-mail address is hidden. The edits are handed
 * back to the opening page, which saves them.
 */
interface EditProfileView : DonkeyView {

    /**
     * One function (role) line of the profile; id tells the lines apart on this page only.
     */
    data class Function(val id: Int, var value: String) {
        /**
         * A value of only whitespace counts as empty.
         */
        fun isNotEmpty(): Boolean = value.isNotBlank()
    }

    interface DataSource {
        /**
         * Decides whether the edits may be finished and handed back.
         */
        fun canFinish(): Boolean
        fun functions(): List<Function>
        fun hasValidAddress(): Boolean
        fun hasValidFirstName(): Boolean
        fun hasValidLastName(): Boolean
        /**
         * The longest about text allowed, in characters.
         */
        fun maxLengthAboutText(): Int

        /**
         * The newly chosen and cropped picture; null while the current one is kept.
         */
        fun profilePicture(): Uri?

        /**
         * The user with the edits so far applied.
         */
        fun user(): User?
    }

    interface Delegate {
        fun onAboutChanged(about: String)
        fun onBackButtonClicked()
        fun onBirthdayPicked(date: LocalDate?)
        fun onChangeProfilePictureButtonClicked()
        fun onCityChanged(city: String)
        fun onFinishButtonClicked()
        fun onFirstNameChanged(firstName: String)
        /**
         * The id is a Function's id from functions(), which is only meaningful on this page.
         */
        fun onFunctionDeleted(id: Int)
        fun onFunctionTextChanged(id: Int, value: String)
        fun onIsEmailAddressHiddenSettingChanged(isEmailAddressHidden: Boolean)
        fun onLastNameChanged(lastName: String)
        fun onMobilePhoneNumberChanged(mobilePhoneNumber: String)
        fun onPhoneNumberChanged(phoneNumber: String)
        /**
         * The chosen image and its cropped copy are kept together. Both are handed back through
         * navigateBack.
         */
        fun onPictureChosenAndCropped(localImage: LocalImage, croppedImage: Uri)
        fun onStreetNameChanged(streetName: String)
        fun onZipCodeChanged(zipCode: String)
    }

    /**
     * Set on the view by its controller.
     */
    var delegate: Delegate
    var dataSource: DataSource

    /**
     * The parameters the page was opened with; null when none (or unreadable ones) were given.
     */
    fun getParameters(): EditProfileParameters?

    /**
     * Closes the page, handing back the changed properties (null when nothing changed) and the new
     * picture, if any. Without arguments the page closes with nothing to save.
     */
    fun navigateBack(
        properties: UpdateUserProperties? = null,
        image: LocalImage? = null,
        croppedImage: Uri? = null
    )
}
