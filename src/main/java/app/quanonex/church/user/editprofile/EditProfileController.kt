/*
 * Keeps an editable copy of a user's profile for the edit-profile screen. It acts both as the
 * view's data source and as the delegate for its events. Each edit builds a new
 * UpdateUserProperties or Address with copy and then calls notifyDataChanged so the view reads the
 * getters again. The function rows are a mutable list that gets an extra blank row while below
 * three rows. State is written to and read from a BetterBundle under matching keys, and finishing
 * hands the view only what actually changed.
 */
package app.quanonex.church.user.editprofile

import android.net.Uri
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Address
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.model.emptyUpdateUserProperties
import app.quanonex.church.model.isComplete
import app.quanonex.church.model.isNullOrBlank
import app.quanonex.church.model.toUpdateUserProperties
import app.quanonex.church.repository.SessionRepository
import com.squareup.moshi.Types
import kotlin.random.Random
import org.joda.time.LocalDate

class EditProfileController(
    private val view: EditProfileView,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    EditProfileView.DataSource,
    EditProfileView.Delegate {

    /**
     * When no parameters or user arrive, user stays null and onViewCreate returns before building
     * any rows.
     */
    private val parameters: EditProfileParameters? = view.getParameters()

    /**
     * Assigning a non-null user replaces any pending edits. For this reason onViewRestore sets
     * user first and then restores the saved edits over it.
     */
    private var user: User? = null
        set(value) {
            field = value
            if (value == null) return
            editedUserProperties = value.toUpdateUserProperties()
            // A user without an address gets an empty Address, so the street, city and zip
            // callbacks always have something to copy.
            editedAddress = editedUserProperties.address ?: Address()
        }
    private var editedUserProperties = emptyUpdateUserProperties()
    private var editedAddress = Address()
    private var edittedImage: LocalImage? = null
    private var edittedCroppedImage: Uri? = null

    private val maxFunctions = 3
    private var functions = emptyList<EditProfileView.Function>()
    /**
     * This is an equality check, so it is only true at exactly three rows.
     */
    private val hasReachedMaxFunctions get() = functions.size == maxFunctions

    private val maxLengthAboutText = 320

    private val hasValidFirstName get() = editedUserProperties.firstName.isNotNullOrBlank()
    private val hasValidLastName get() = editedUserProperties.lastName.isNotNullOrBlank()
    /**
     * An address with every field blank counts as valid, while a partly filled one must be
     * complete.
     */
    private val hasValidAddress get() = editedAddress.isNullOrBlank() || editedAddress.isComplete()
    /**
     * A null about text is valid. With the limit of 320, a 321-character text fails and canFinish
     * becomes false.
     */
    private val hasValidAboutText get() = editedUserProperties.about?.let { it.length <= maxLengthAboutText } ?: true
    private val canFinish get() = hasValidFirstName && hasValidLastName && hasValidAddress && hasValidAboutText

    init {
        this.view.dataSource = this
        this.view.delegate = this
        user = parameters?.user
    }

    /**
     * The typed address is kept in editedAddress even when blank, so the fields keep their text.
     * The properties store null instead of a blank address.
     */
    private fun changeAddress(editedAddress: Address) {
        this.editedAddress = editedAddress
        editedUserProperties = editedUserProperties.copy(
            address = if (editedAddress.isNullOrBlank()) null else editedAddress
        )
        view.notifyDataChanged()
    }

    /**
     * Keeps one spare blank row while below the maximum. For example, with [A "x", B ""], typing
     * "y" into B leaves no other blank row, so a new blank C is added. Clearing A back to "" while
     * only two rows exist finds B as the other blank and removes it.
     */
    private fun changeFunctionText(id: Int, text: String) {
        // The row's value is changed in place, so the list reference stays the same.
        functions.firstOrNull { it.id == id }?.value = text
        if (!hasReachedMaxFunctions) {
            val findEmptyFunction = findEmptyFunction(id)
            if (findEmptyFunction == null)
                functions = functions + createEmptyFunction()
            else if (text.isBlank())
                functions = functions - findEmptyFunction
        }
        view.notifyDataChanged()
    }

    private fun changeUser(user: UpdateUserProperties) {
        this.editedUserProperties = user
        view.notifyDataChanged()
    }

    private fun createEmptyFunction(): EditProfileView.Function {
        return EditProfileView.Function(
            generateRandomId(),
            ""
        )
    }

    /**
     * findEmptyFunction still reads the old list here. Because it skips the deleted id, the result
     * is the same as checking the filtered list, and a blank row is appended only when none is
     * left.
     */
    private fun deleteFunction(id: Int) {
        functions = functions.filterNot { it.id == id }.let { updated ->
            if (findEmptyFunction(id) == null) updated + createEmptyFunction() else updated
        }
        view.notifyDataChanged()
    }

    private fun findEmptyFunction(id: Int): EditProfileView.Function? {
        // The row being edited is skipped, so its own blank text never counts as the spare row.
        return functions.firstOrNull { it.value.isBlank() && it.id != id }
    }

    /**
     * Passes null properties when nothing differs from the original user. A changed picture is
     * still sent separately through the two image arguments.
     */
    private fun finish() {
        val nonEmptyFunctions = functions.filter { it.isNotEmpty() }
        editedUserProperties = editedUserProperties.copy(
            functions = nonEmptyFunctions.map { it.value }
        )
        val updatedUser = editedUserProperties.takeIf {
            editedUserProperties != user?.toUpdateUserProperties()
        }
        view.navigateBack(updatedUser, edittedImage, edittedCroppedImage)
    }

    /**
     * Row ids are used only to match rows in firstOrNull and filterNot.
     */
    private fun generateRandomId() = Random.nextInt()

    private fun navigateToChoosePage() {
        ChooseMediaParameters(false, true, true).run { view.navigateToChooseMediaPage(this) }
    }

    override fun canFinish(): Boolean {
        return canFinish
    }

    override fun functions(): List<EditProfileView.Function> {
        return functions
    }

    override fun hasValidAddress(): Boolean {
        return hasValidAddress
    }

    override fun hasValidFirstName(): Boolean {
        return hasValidFirstName
    }

    override fun hasValidLastName(): Boolean {
        return hasValidLastName
    }

    override fun maxLengthAboutText(): Int {
        return maxLengthAboutText
    }

    override fun onAboutChanged(about: String) {
        changeUser(editedUserProperties.copy(about = about))
    }

    /**
     * This overload receives none of the edits.
     */
    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onBirthdayPicked(date: LocalDate?) {
        changeUser(editedUserProperties.copy(birthday = date))
    }

    override fun onChangeProfilePictureButtonClicked() {
        navigateToChoosePage()
    }

    override fun onCityChanged(city: String) {
        changeAddress(editedAddress.copy(city = city))
    }

    override fun onFinishButtonClicked() {
        finish()
    }

    override fun onFirstNameChanged(firstName: String) {
        changeUser(editedUserProperties.copy(firstName = firstName))
    }

    override fun onFunctionDeleted(id: Int) {
        deleteFunction(id)
    }

    override fun onFunctionTextChanged(id: Int, value: String) {
        changeFunctionText(id, value)
    }

    override fun onIsEmailAddressHiddenSettingChanged(isEmailAddressHidden: Boolean) {
        changeUser(editedUserProperties.copy(isEmailAddressHidden = isEmailAddressHidden))
    }

    override fun onLastNameChanged(lastName: String) {
        changeUser(editedUserProperties.copy(lastName = lastName))
    }

    override fun onMobilePhoneNumberChanged(mobilePhoneNumber: String) {
        changeUser(editedUserProperties.copy(mobilePhoneNumber = mobilePhoneNumber))
    }

    override fun onPhoneNumberChanged(phoneNumber: String) {
        changeUser(editedUserProperties.copy(phoneNumber = phoneNumber))
    }

    override fun onPictureChosenAndCropped(localImage: LocalImage, croppedImage: Uri) {
        edittedImage = localImage
        edittedCroppedImage = croppedImage
        view.notifyDataChanged()
    }

    override fun onStreetNameChanged(streetName: String) {
        changeAddress(editedAddress.copy(street = streetName))
    }

    /**
     * Rows are built only when the list is empty, so a list restored from saved state is kept. For
     * example, a user with ["a","b"] gets three rows ending in a blank one, while a user with
     * three functions gets no blank row.
     */
    override fun onViewCreate() {
        super.onViewCreate()
        val user = user ?: return
        if (functions.isEmpty()) {
            functions = user.functions.map { function ->
                EditProfileView.Function(generateRandomId(), function)
            }
            if (!hasReachedMaxFunctions)
                functions = functions + createEmptyFunction()
        }
        view.notifyDataChanged()
    }

    /**
     * Setting user resets the edits through its setter, and the following lines then overwrite
     * them with the saved values.
     */
    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        user = savedState.getObject<User>("user")
        // The functions are stored as JSON; a list that can't be parsed is treated as absent
        val functionsJson = savedState.getObject<String>("functions")
        val restoredFunctions = functionsJson?.let {
            try {
                val functionsType = Types.newParameterizedType(List::class.java, EditProfileView.Function::class.java)
                moshi.adapter<List<EditProfileView.Function>>(functionsType).fromJson(it)
            } catch (e: Exception) {
                null
            }
        }
        // An empty list lets onViewCreate rebuild the rows from the user if it runs after this.
        functions = restoredFunctions ?: emptyList()
        editedUserProperties = savedState.getObject("editedUserProperties") ?: emptyUpdateUserProperties()
        editedAddress = savedState.getObject("editedAddress") ?: Address()
        edittedImage = savedState.getObject("edittedImage")
        edittedCroppedImage = savedState.getObject("edittedCroppedImage")
    }

    /**
     * These keys must match the ones read in onViewRestore, or the values come back as null and
     * fall back to their defaults.
     */
    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.putObject("user", user)
        state.putObject("functions", functions)
        state.putObject("editedUserProperties", editedUserProperties)
        state.putObject("editedAddress", editedAddress)
        state.putObject("edittedImage", edittedImage)
        state.putObject("edittedCroppedImage", edittedCroppedImage)
    }

    override fun onZipCodeChanged(zipCode: String) {
        changeAddress(editedAddress.copy(zipCode = zipCode))
    }

    /**
     * Only a newly cropped picture is returned here; the value stays null until one is chosen.
     */
    override fun profilePicture(): Uri? {
        return edittedCroppedImage
    }

    /**
     * The view sees the original user with the current edits merged in by copyProperties, or null
     * when there is no user.
     */
    override fun user(): User? {
        return user?.copyProperties(editedUserProperties)
    }
}
