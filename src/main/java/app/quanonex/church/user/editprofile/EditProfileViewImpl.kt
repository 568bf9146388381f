/*
 * Activity that lets the user edit their profile, holding no profile state of its own: every value
 * it shows comes from dataSource, and every edit is passed straight to delegate. onCreate inflates
 * the binding, connects each field's listener to a delegate method and draws once.
 * onCreateOptionsMenu draws again, because the finish item exists only after the menu is inflated.
 * updateUI rewrites all fields from dataSource.user(), reconciles the dynamic function fields and
 * sets end-icon visibility. navigateBack stores the results as JSON strings and a Uri in the
 * result Intent and closes the screen.
 */
package app.quanonex.church.user.editprofile

import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.children
import app.quanonex.church.common.extension.android.clearFocusAndHideKeyboard
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.setMargin
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.toLongStyleString
import app.quanonex.church.common.extension.datetimepicker.DISTANT_PAST
import app.quanonex.church.common.extension.datetimepicker.onDateSet
import app.quanonex.church.common.extension.datetimepicker.range
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.toCropImageItem
import app.quanonex.church.databinding.ViewEditProfileBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.url
import org.joda.time.LocalDate

class EditProfileViewImpl : DonkeyBaseActivity(), EditProfileView {

    /**
     * Extra keys under which navigateBack stores its results; whoever receives RESULT_OK must read
     * them with the same keys and decode the JSON with matching Moshi adapters.
     */
    companion object {
        const val UPDATED_USER_PROPERTIES = "updatedUserProperties"
        const val UPDATED_IMAGE_ITEM = "updatedImageItem"
        const val UPDATED_CROPPED_IMAGE = "updatedCroppedImage"
    }

    override lateinit var delegate: EditProfileView.Delegate
    override lateinit var dataSource: EditProfileView.DataSource

    /**
     * These getters ask dataSource on every access, so nothing is cached and each read reflects
     * its current state.
     */
    private val canFinish get() = dataSource.canFinish()
    private val functions get() = dataSource.functions()
    private val hasValidFirstName get() = dataSource.hasValidFirstName()
    private val hasValidLastName get() = dataSource.hasValidLastName()
    private val hasValidAddress get() = dataSource.hasValidAddress()
    private val maxLengthAboutText get() = dataSource.maxLengthAboutText()

    /**
     * Null until onCreateOptionsMenu runs; updateUI uses a safe call, so it can run before the
     * menu exists.
     */
    private var finishMenuItem: MenuItem? = null

    /**
     * Assigned in onCreate before anything reads it; updateUI and the field list below would throw
     * if called earlier.
     */
    private lateinit var binding: ViewEditProfileBinding

    /**
     * May be null, in which case updateUI returns early and the fields keep whatever they last
     * showed.
     */
    private val user get() = dataSource.user()
    private val address get() = user?.address

    /**
     * A new list is built on each call; these fields show their end icon only while focused,
     * whereas birthday is handled separately in toggleEndIconVisibility.
     */
    private val textFieldsToToggleEndIconDrawable get() = listOf(
        binding.editProfileFirstNameTextField,
        binding.editProfileLastNameTextField,
        binding.editProfileAboutTextField,
        binding.editProfilePhoneNumberTextField,
        binding.editProfileMobilePhoneNumberTextField,
        binding.editProfileStreetTextField,
        binding.editProfileZipCodeTextField,
        binding.editProfileCityTextField,
    )

    /**
     * Parses the "parameters" extra as JSON; a parse error is printed and yields null. The extra
     * is removed whether or not parsing succeeded, so a second call returns null.
     */
    override fun getParameters(): EditProfileParameters? {
        var parameters: EditProfileParameters? = null
        intent?.let { intent ->
            intent.extras?.getString("parameters")?.let {
                try {
                    val adapter = moshi.adapter(EditProfileParameters::class.java)
                    parameters = adapter.fromJson(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            intent.removeExtra("parameters")
        }
        return parameters
    }

    /**
     * The keyboard is hidden before finishing; properties and image are serialised with Moshi, the
     * image first converted to a CropImageItem, while the cropped Uri goes in as a parcelable
     * extra.
     */
    override fun navigateBack(properties: UpdateUserProperties?, image: LocalImage?, croppedImage: Uri?) {
        hideKeyboard()
        Intent().run {
            putExtra(UPDATED_USER_PROPERTIES, moshi.adapter(UpdateUserProperties::class.java).toJson(properties))
            putExtra(UPDATED_IMAGE_ITEM, moshi.adapter(CropImageItem::class.java).toJson(image?.toCropImageItem()))
            putExtra(UPDATED_CROPPED_IMAGE, croppedImage)
            setResult(RESULT_OK, this)
        }
        finish(ModalPopActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    /**
     * The binding is assigned and set as content before any listener is attached or updateUI runs,
     * since both read binding.
     */
    override fun onCreate() {
        super.onCreate()
        ViewEditProfileBinding.inflate(layoutInflater).also { it ->
            binding = it
            setContentView(it.root)
            initialiseToolbar(R.drawable.ic_close, getString(R.string.update_profile_title))

            it.changeGroupPictureButton.setOnClickListener {
                delegate.onChangeProfilePictureButtonClicked()
            }
            // Error messages go through a debounced listener while text changes reach delegate
            // directly, so delegate state changes on each edit and the error shows only after the
            // debounce.
            it.editProfileFirstNameTextField.setOnErrorMessageDebouncedListener(this, ::updateFirstNameErrorMessageIfNeeded)
            it.editProfileFirstNameTextField.onTextChangedListener = delegate::onFirstNameChanged
            it.editProfileLastNameTextField.setOnErrorMessageDebouncedListener(this, ::updateLastNameErrorMessageIfNeeded)
            it.editProfileLastNameTextField.onTextChangedListener = delegate::onLastNameChanged
            it.editProfileAboutTextField.counterMaxLength = maxLengthAboutText
            it.editProfileAboutTextField.onTextChangedListener = delegate::onAboutChanged
            it.editProfilePhoneNumberTextField.onTextChangedListener = delegate::onPhoneNumberChanged
            it.editProfileMobilePhoneNumberTextField.onTextChangedListener = delegate::onMobilePhoneNumberChanged
            it.editProfileHideEmailSettingView.onCheckedChangeListener = delegate::onIsEmailAddressHiddenSettingChanged
            // Street, zip code and city share one error updater because address validity is judged
            // for all three together.
            it.editProfileStreetTextField.setOnErrorMessageDebouncedListener(this, ::updateAddressErrorMessageIfNeeded)
            it.editProfileStreetTextField.onTextChangedListener = delegate::onStreetNameChanged
            it.editProfileZipCodeTextField.setOnErrorMessageDebouncedListener(this, ::updateAddressErrorMessageIfNeeded)
            it.editProfileZipCodeTextField.onTextChangedListener = delegate::onZipCodeChanged
            it.editProfileCityTextField.setOnErrorMessageDebouncedListener(this, ::updateAddressErrorMessageIfNeeded)
            it.editProfileCityTextField.onTextChangedListener = delegate::onCityChanged
            it.editProfileBirthdayTextField.setOnClickListener { showBirthdayPicker() }
            // The birthday field's end icon clears the birthday by reporting null to delegate.
            it.editProfileBirthdayTextField.onEndIconClickListener = { delegate.onBirthdayPicked(null) }
            it.editProfileBirthdayTextField.contentDescription = getString(R.string.birthday)

            // finishMenuItem may still be null here; onCreateOptionsMenu calls updateUI again once
            // it exists.
            updateUI(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_profile, menu)
        finishMenuItem = menu.findItem(R.id.finishMenuItem)
        finishMenuItem?.icon?.setTintList(colorStateList(R.color.selector_church_specific))
        // Redraws so the new finish item's enabled state matches canFinish.
        updateUI(false)
        return true
    }

    /**
     * After dispatching, the result still comes from super, and the home button is routed to the
     * same delegate call as onBackButtonClicked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.finishMenuItem -> delegate.onFinishButtonClicked()
            android.R.id.home -> delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        delegate.onPictureChosenAndCropped(localImage, croppedImage)
    }

    /**
     * With animated true, a transition starts before the fields change, with the about field
     * excluded from it.
     */
    override fun updateUI(animated: Boolean) {
        val user = this.user ?: return

        if (animated) {
            beginDelayedTransition(ParallelAutoTransition().excludeTarget(binding.editProfileAboutTextField, true))
        }

        finishMenuItem?.isEnabled = canFinish

        updateProfilePicture()
        binding.editProfileFirstNameTextField.text = user.firstName
        binding.editProfileLastNameTextField.text = user.lastName
        binding.editProfileAboutTextField.text = user.about
        binding.editProfileBirthdayTextField.text = user.birthday?.toLongStyleString(this)
        binding.editProfilePhoneNumberTextField.text = user.phoneNumber
        binding.editProfileMobilePhoneNumberTextField.text = user.mobilePhoneNumber
        // When the address is hidden, the field shows a placeholder string instead of the address.
        binding.editProfileEmailAddressTextField.text = if (user.isEmailAddressHidden) {
            getString(R.string.hidden)
        } else {
            user.emailAddress
        }
        binding.editProfileHideEmailSettingView.isChecked = user.isEmailAddressHidden
        binding.editProfileStreetTextField.text = address?.street
        binding.editProfileZipCodeTextField.text = address?.zipCode
        binding.editProfileCityTextField.text = address?.city
        updateFunctionsIfNeeded()
        toggleEndIconVisibility()
    }

    internal fun updateFirstNameErrorMessageIfNeeded() {
        // The error is set while the name is invalid and cleared with null otherwise.
        binding.editProfileFirstNameTextField.error = if (!hasValidFirstName) getString(R.string.empty_first_name) else null
    }

    internal fun updateLastNameErrorMessageIfNeeded() {
        binding.editProfileLastNameTextField.error = if (!hasValidLastName) getString(R.string.empty_last_name) else null
    }

    /**
     * A field gets its error only if the address is invalid and that field itself is blank.
     * Example: address invalid, street "Main St", zip and city blank, so street has no error and
     * zip and city do. A valid address clears all three, even blank ones.
     */
    internal fun updateAddressErrorMessageIfNeeded() {
        binding.editProfileStreetTextField.error = if (!hasValidAddress && !binding.editProfileStreetTextField.text.isNotNullOrBlank()) {
            getString(R.string.empty_address)
        } else {
            null
        }
        binding.editProfileZipCodeTextField.error = if (!hasValidAddress && !binding.editProfileZipCodeTextField.text.isNotNullOrBlank()) {
            getString(R.string.empty_zip_code)
        } else {
            null
        }
        binding.editProfileCityTextField.error = if (!hasValidAddress && !binding.editProfileCityTextField.text.isNotNullOrBlank()) {
            getString(R.string.empty_city)
        } else {
            null
        }
    }

    /**
     * A picture chosen in this session (dataSource.profilePicture) wins over the user's stored
     * image URL; if both are null, the image view is left unchanged.
     */
    private fun updateProfilePicture() {
        val profilePicture = dataSource.profilePicture()
        val image = user?.image
        if (profilePicture != null) {
            binding.profilePictureImageView.loadImage(profilePicture)
        } else if (image != null) {
            binding.profilePictureImageView.loadImage(image.url)
        }
    }

    /**
     * Reconciles the container with the functions list, keyed by function.id stored as each view's
     * tag: a view found by tag has its text updated, otherwise a new field is created and
     * appended. A second pass removes views whose tag is no longer among the ids.
     */
    private fun updateFunctionsIfNeeded() {
        functions.forEach { function ->
            val functionView = binding.editProfileFunctionsContainer.findViewWithTag<TextField>(function.id)?.also {
                it.text = function.value
            } ?: createFunctionTextField(function).also {
                binding.editProfileFunctionsContainer.addView(it)
            }
            // Example: value "Choir" gives a clear icon and a first margin of 0dp; value "  " is
            // blank, so no icon and a first margin of 56dp.
            val hasFunctionValue = function.value.isNotBlank()
            val functionIcon = if (hasFunctionValue) drawable(R.drawable.ic_clear) else null
            functionView.setMargin(if (hasFunctionValue) dp(0) else dp(56), dp(24), dp(16), 0)
            functionView.setImageDrawable(functionIcon)
            functionView.imageContentDescription = getString(R.string.clear_function)
            // Each function is limited to 50 characters.
            functionView.setMaxLength(50)
        }

        // Remove the text fields of functions that no longer exist
        binding.editProfileFunctionsContainer.children.forEach { view ->
            if (!functions.map { it.id }.contains(view.tag)) {
                binding.editProfileFunctionsContainer.removeView(view)
            }

        }
    }

    /**
     * The birthday clear icon is visible only when a birthday is set; the other fields show their
     * icon only if focused when updateUI last ran.
     */
    private fun toggleEndIconVisibility() {
        binding.editProfileBirthdayTextField.isEndIconVisible = user?.birthday != null
        textFieldsToToggleEndIconDrawable.forEach { textField ->
            textField.isEndIconVisible = textField.hasFocus()
        }
    }

    /**
     * Opens at the current birthday or today if none; the range runs from DISTANT_PAST to today,
     * so no future date can be picked. The chosen date is only reported to delegate, not stored
     * here.
     */
    private fun showBirthdayPicker() {
        Dialogs.datePicker(
            date = user?.birthday ?: LocalDate.now()
        ).onDateSet { birthday ->
            delegate.onBirthdayPicked(birthday)
        }.range(
            min = DISTANT_PAST.toLocalDate(),
            max = LocalDate.now(),
        ).show(supportFragmentManager, "DatePickerDialog")
    }

    /**
     * The tag set here is what updateFunctionsIfNeeded uses to find or remove this field. Both
     * listeners capture function.id at creation, so a reused view always reports the id it was
     * created for.
     */
    private fun createFunctionTextField(function: EditProfileView.Function) = TextField(this).apply {
        tag = function.id
        text = function.value
        inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
        imeOptions = EditorInfo.IME_ACTION_NEXT
        imageTintList = colorStateList(R.color.churchSpecificColor)
        textInputLayoutHint = getString(R.string.function)
        // Focus is cleared and the keyboard hidden before the deletion is reported.
        onImageClickListener = {
            clearFocusAndHideKeyboard()
            delegate.onFunctionDeleted(function.id)
        }
        onTextChangedListener = { text ->
            delegate.onFunctionTextChanged(function.id, text)
        }
    }
}
