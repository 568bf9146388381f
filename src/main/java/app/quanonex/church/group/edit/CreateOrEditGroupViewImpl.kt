/*
 * An Android screen for creating or editing a group that keeps no state of its own: every value it
 * shows is read from dataSource, and every user action is passed to delegate. After the delegate
 * changes state, it calls updateUI, which pulls everything again and refreshes the menu items, the
 * picture and the text fields. Admin settings make a round trip through an activity-result
 * launcher whose callback hands the parsed flags back to the delegate. navigateBack finishes the
 * screen with the updated group, image item and cropped image URI packed into result extras.
 */
package app.quanonex.church.group.edit

import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.R
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.addgroupmember.AddGroupMemberViewImpl
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.toCropImageItem
import app.quanonex.church.databinding.ViewCreateOrEditGroupBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.group.adminsettings.GroupAdminSettings
import app.quanonex.church.group.adminsettings.GroupAdminSettingsParameters
import app.quanonex.church.group.adminsettings.GroupAdminSettingsViewImpl
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.url

class CreateOrEditGroupViewImpl: DonkeyBaseActivity(), CreateOrEditGroupView {

    /**
     * Extra keys under which navigateBack stores its results; the calling screen must read them
     * with these same constants.
     */
    companion object {

        const val UPDATED_GROUP = "updatedUserProperties"
        const val UPDATED_IMAGE_ITEM = "updatedImageItem"
        const val UPDATED_CROPPED_IMAGE = "updatedCroppedImage"
    }

    /**
     * Both must be assigned before onCreate runs, because onCreate reads isInEditMode and
     * maxLengthDescription through dataSource; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var delegate: CreateOrEditGroupView.Delegate
    override lateinit var dataSource: CreateOrEditGroupView.DataSource

    private lateinit var binding: ViewCreateOrEditGroupBinding

    /**
     * These stay null until onCreateOptionsMenu runs, so the first updateUI call from onCreate
     * skips them through the safe calls.
     */
    private var activityIndicatorMenuItem: MenuItem? = null
    private var continueMenuItem: MenuItem? = null
    private var finishMenuItem: MenuItem? = null

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, which the AndroidX result API requires. A result with no data, a missing extra or
     * JSON that fails to parse is dropped silently, and only parsed settings reach the delegate.
     */
    private val groupAdminSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) { result ->

        val data = result.data ?: return@registerForActivityResult

        val json = data.getStringExtra("updatedGroupAdminSettings")
        val settings = try {
            json?.let { moshi.adapter(GroupAdminSettings::class.java).fromJson(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (settings == null) return@registerForActivityResult

        val isStart = settings.isStart
        val isRestricted = settings.isRestricted

        delegate.onGroupAdminSettingsChanged(isStart, isRestricted)
    }

    /**
     * Each getter queries dataSource on every read, so updateUI always shows current state with no
     * cached copy.
     */
    private val canContinue: Boolean
        get() = dataSource.canContinue()

    private val canEditAdminSettings: Boolean
        get() = dataSource.canEditAdminSettings()

    private val canFinish: Boolean
        get() = dataSource.canFinish()

    private val description: String
        get() = dataSource.description()

    private val maxLengthDescription: Int
        get() = dataSource.maxLengthDescription()

    private val name: String
        get() = dataSource.name()

    private val isInEditMode: Boolean
        get() = dataSource.isInEditMode()

    private val isUpdating: Boolean
        get() = dataSource.isUpdating()

    /**
     * A newly selected image wins over the existing one: if both are set, only the selected one is
     * loaded. If neither is set, the view is not reloaded and the choose-picture prompt stays
     * visible.
     */
    private fun updateImageView() {

        val selectedImage = dataSource.selectedImage()
        val existingImage = dataSource.existingImage()

        when {
            selectedImage != null -> binding.groupPictureImageView.loadImage(selectedImage)
            existingImage != null -> binding.groupPictureImageView.loadImage(existingImage.url)
        }

        binding.chooseGroupPictureTextView.visibility = if (selectedImage != null || existingImage != null) View.GONE else View.VISIBLE
    }

    /**
     * The extra is removed after reading, so a second access finds nothing and returns null. A
     * missing intent or malformed JSON also yields null, and the parse error is printed.
     */
    override val parameters: CreateOrEditGroupParameters? get() {

        val intent = intent ?: return null

        val json = intent.extras?.getString("parameters")
        val parameters = try {
            json?.let { moshi.adapter(CreateOrEditGroupParameters::class.java).fromJson(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        intent.removeExtra("parameters")

        return parameters
    }

    /**
     * Launching through groupAdminSettingsLauncher routes the result back to the callback above,
     * and the push transition is applied after the launch.
     */
    override fun navigateToGroupAdminSettingsPage(parameters: GroupAdminSettingsParameters) {

        val intent = Intent(this, GroupAdminSettingsViewImpl::class.java).putParameters(moshi.adapter(GroupAdminSettingsParameters::class.java).toJson(parameters))
        groupAdminSettingsLauncher.launch(intent)

        overridePendingTransition(PushActivityTransition)
    }

    /**
     * The keyboard is hidden before finishing. The result is set to RESULT_OK whether or not
     * anything changed, and a null updatedGroup is stored as a null extra.
     */
    override fun navigateBack(updatedGroup: Group?, updatedImageItem: LocalImage?, updatedCroppedImage: Uri?) {

        hideKeyboard()

        val intent = Intent()

        val groupJson = if (updatedGroup != null) moshi.adapter(Group::class.java).toJson(updatedGroup) else null
        val cropImageItem = updatedImageItem?.toCropImageItem()
        val cropImageItemJson = moshi.adapter(CropImageItem::class.java).toJson(cropImageItem)

        intent.putExtra(UPDATED_GROUP, groupJson)
        intent.putExtra(UPDATED_IMAGE_ITEM, cropImageItemJson)
        intent.putExtra(UPDATED_CROPPED_IMAGE, updatedCroppedImage)

        setResult(RESULT_OK, intent)
        finish(ModalPopActivityTransition)
    }

    /**
     * Started without a result callback, with the parameters passed as JSON.
     */
    override fun navigateToAddGroupMemberPage(parameters: AddGroupMemberParameters, transitionType: TransitionType) {
        startActivity(AddGroupMemberViewImpl::class, moshi.adapter(AddGroupMemberParameters::class.java).toJson(parameters), transitionType)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    /**
     * The binding must be inflated and set as the content before the toolbar and listeners are
     * wired. The title depends on isInEditMode, so dataSource must already be ready here.
     */
    override fun onCreate() {
        super.onCreate()

        binding = ViewCreateOrEditGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.ic_close, getString((if (isInEditMode) R.string.edit_group else R.string.create_group_title)))

        binding.groupPictureButton.setOnClickListener { delegate.onChooseGroupPictureButtonClicked() }
        binding.groupNameTextField.apply {
            onTextChangedListener = {
                delegate.onNameChanged(it)
            }
        }
        binding.groupDescriptionTextField.apply {
            onTextChangedListener = {
                delegate.onDescriptionChanged(it)
            }
            counterMaxLength = maxLengthDescription
        }
        binding.groupAdminSettingsItem.setOnClickListener { delegate.onGroupAdminSettingsButtonClicked() }

        // Fills the picture, text fields and admin item; the menu items do not exist yet at this
        // point.
        updateUI(false)
    }

    /**
     * The activity indicator gets a custom action view. updateUI runs again because only now do
     * the menu items exist to be enabled or hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_or_edit_group, menu)

        continueMenuItem = menu.findItem(R.id.createOrEditGroupContinueMenuItem)
        finishMenuItem = menu.findItem(R.id.createOrEditGroupFinishMenuItem)
        activityIndicatorMenuItem = menu.findItem(R.id.createOrEditGroupActivityIndicatorMenuItem)?.also {
            it.setActionView(R.layout.menu_activity_indicator)
        }

        updateUI(false)

        return true
    }

    /**
     * The toolbar home button is treated the same as a back press, so the delegate decides whether
     * to leave.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.createOrEditGroupContinueMenuItem -> delegate.onContinueButtonClicked()
            R.id.createOrEditGroupFinishMenuItem -> delegate.onFinishButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        delegate.onPictureSelectedAndCropped(localImage, croppedImage)
    }

    /**
     * The description field is excluded from the transition, so it is not animated while the rest
     * of the layout changes.
     */
    override fun updateUI(animated: Boolean) {
        if (animated) beginDelayedTransition(ParallelAutoTransition().excludeTarget(binding.groupDescriptionTextField, true))

        // Continue appears only when creating and Finish only when editing. For example, while
        // editing with isUpdating true, both buttons are hidden and only the activity indicator
        // shows.
        continueMenuItem?.isEnabled = canContinue
        continueMenuItem?.isVisible = !isInEditMode

        finishMenuItem?.isEnabled = canFinish
        finishMenuItem?.isVisible = !isUpdating && isInEditMode

        activityIndicatorMenuItem?.isVisible = isUpdating

        updateImageView()

        binding.groupNameTextField.text = name
        binding.groupDescriptionTextField.text = description

        // The admin settings row is removed from the layout entirely, not just hidden, when the
        // data source disallows editing admin settings.
        binding.groupAdminSettingsItem.visibility = if (!canEditAdminSettings) View.GONE else View.VISIBLE
    }
}
