/*
 * Backs a screen that either creates a new group or edits an existing one, acting as both the
 * view's data source and its delegate. The view reports input through the delegate callbacks; each
 * one updates a field here and asks the view to refresh, and the view then reads state back
 * through the data-source methods. Whether parameters carry a group decides the mode. Without one,
 * Continue hands the collected name, description, flags and image to the add-member page. With
 * one, Finish sends an update to the repository and navigates back with the result. Unsaved input
 * is written in onViewSave and read back in onViewRestore under the same bundle keys.
 */
package app.quanonex.church.group.edit

import android.net.Uri
import android.os.Parcelable
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.api.group.UpdateGroupBody
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.adminsettings.GroupAdminSettingsParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.isStart
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class CreateOrEditGroupController(private val view: CreateOrEditGroupView, private val groupRepository: GroupRepository, sessionRepository: SessionRepository) : DonkeyController(view, sessionRepository), CreateOrEditGroupView.DataSource, CreateOrEditGroupView.Delegate {

    /**
     * Null parameters leave group null, so the controller starts in create mode.
     */
    private val parameters: CreateOrEditGroupParameters? = view.parameters
    /**
     * Enforced through hasValidDescription and also handed to the view through
     * maxLengthDescription().
     */
    private val maxLengthDescription: Int = 320

    // Setting a group also takes over its start and restricted flags
    private var group: Group? = null
        set(value) {
            field = value
            // A null value keeps the current flags instead of resetting them, e.g. assigning null
            // after isStart became true leaves isStart true.
            isStart = value?.isStart() ?: isStart
            isRestricted = value?.isRestricted ?: isRestricted
        }
    private var name: String? = null
    private var description: String? = null
    private var isStart: Boolean = false
    private var isRestricted: Boolean = false
    private var edittedImage: LocalImage? = null
    private var edittedCroppedImage: Uri? = null

    /**
     * Edit mode comes only from whether a group is held, not from a separate flag.
     */
    private val isEditing: Boolean get() = group != null
    private val signedInUser: SignedInUser? get() = sessionRepository.signedInUser

    /**
     * A null description counts as valid; with the limit of 320, a 320-character text passes and a
     * 321-character one fails.
     */
    private val hasValidDescription: Boolean get() = description?.let { it.length <= maxLengthDescription } ?: true
    /**
     * Either permission alone is enough to open the admin settings page.
     */
    private val canEditAdminSettings: Boolean get() = signedInUser?.canCreateOrEditRestrictedGroups == true || signedInUser?.canCreateOrEditStartGroups == true
    /**
     * canContinue and canFinish are never true together because they require opposite isEditing
     * values; a name of only spaces blocks both.
     */
    private val canContinue: Boolean get() = !isEditing && name.isNotNullOrBlank() && hasValidDescription
    private val canFinish: Boolean get() = isEditing && name.isNotNullOrBlank() && hasValidDescription

    private var isUpdating: Boolean = false
        /**
         * Only updateGroup changes this, and every change refreshes the view so it can show the
         * in-progress state.
         */
        private set(value) {
            field = value
            this.view.notifyDataChanged()
        }

    init {
        this.view.dataSource = this
        this.view.delegate = this
        // Assigned through the setter so the passed group's flags seed isStart and isRestricted.
        this.group = parameters?.group
    }

    private fun navigateBackIfPossible() {
        // Back is ignored while an update request is in flight.
        if (isUpdating) return

        this.view.navigateBack()
    }

    private fun navigateToGroupAdminSettingsPageIfAllowed() {
        if (!canEditAdminSettings) return

        // Passes the current flags, which may already differ from the group's own values after
        // earlier admin-settings changes.
        this.view.navigateToGroupAdminSettingsPage(GroupAdminSettingsParameters(group, isStart, isRestricted))
    }

    private fun navigateToChooseMediaPage() {
        this.view.navigateToChooseMediaPage(ChooseMediaParameters(false, true, true))
    }

    private fun navigateToAddGroupMemberPage() {
        // Without a name there is nothing to hand on, so the step is skipped.
        val name = name ?: return

        val transitionType = TransitionType.PUSH
        val addGroupMemberParameters = AddGroupMemberParameters(transitionType, null, name, description, isStart, isRestricted, edittedImage, edittedCroppedImage)
        this.view.navigateToAddGroupMemberPage(addGroupMemberParameters,transitionType)
    }

    private fun continueIfPossible() {
        if (!canContinue) return

        navigateToAddGroupMemberPage()
    }

    /**
     * Runs in a coroutine on the Default dispatcher; it returns without navigating when the checks
     * fail or the update yields null.
     */
    private fun finishIfPossible() = launchWithSupervisorScope(Dispatchers.Default) {
        if (!canFinish) return@launchWithSupervisorScope

        val updatedGroup = updateGroup() ?: return@launchWithSupervisorScope

        this@CreateOrEditGroupController.view.navigateBack(updatedGroup, edittedImage, edittedCroppedImage)
    }

    private suspend fun updateGroup(): Group? {
        val group = group ?: return null
        val name = name ?: return null

        // Set before the request so the view shows progress and back navigation is blocked
        // meanwhile.
        isUpdating = true
        return try {
            groupRepository.updateGroup(group._id, UpdateGroupBody(name, description, isRestricted, isStart))
        } catch (error: Exception) {
            // On failure the error is reported and the flag cleared, which lets the user leave or
            // press Finish again.
            onErrorOccurred(DonkeyError(error))
            isUpdating = false

            null
        }
    }

    override fun canContinue(): Boolean = canContinue
    override fun canFinish(): Boolean = canFinish
    override fun canEditAdminSettings(): Boolean = canEditAdminSettings
    override fun maxLengthDescription(): Int = maxLengthDescription
    override fun isInEditMode(): Boolean = isEditing
    override fun isUpdating(): Boolean = isUpdating
    override fun existingImage(): Image? = group?.image
    override fun selectedImage(): Uri? = edittedCroppedImage
    override fun name(): String = name.orEmpty()
    override fun description(): String = description.orEmpty()

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onContinueButtonClicked() {
        continueIfPossible()
    }

    override fun onFinishButtonClicked() {
        finishIfPossible()
    }

    override fun onNameChanged(name: String) {
        this.name = name

        this.view.notifyDataChanged()
    }

    override fun onDescriptionChanged(description: String) {
        this.description = description

        this.view.notifyDataChanged()
    }

    override fun onChooseGroupPictureButtonClicked() {
        navigateToChooseMediaPage()
    }

    override fun onGroupAdminSettingsButtonClicked() {
        navigateToGroupAdminSettingsPageIfAllowed()
    }

    override fun onGroupAdminSettingsChanged(isStart: Boolean, isRestricted: Boolean) {
        // Values chosen on the admin settings page replace those taken from the group.
        this.isStart = isStart
        this.isRestricted = isRestricted

        this.view.notifyDataChanged()
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImageUri: Uri) {
        edittedImage = localImage
        edittedCroppedImage = croppedImageUri

        this.view.notifyDataChanged()
    }

    override fun onViewCreate() {
        super.onViewCreate()

        // Only fields still null are filled, so text already set is not replaced by the group's
        // stored name or description.
        if (name == null) name = group?.name
        if (description == null) description = group?.description
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        val bundle = state.bundle

        // Values that are not parcelable are stored as JSON
        when (val value: Any? = group) {
            null -> bundle.remove("group")
            is Parcelable -> bundle.putParcelable("group", value)
            else -> bundle.putString("group", moshi.adapter(Group::class.java).toJson(group))
        }

        val name = this.name
        // Stored as a CharSequence and read back in onViewRestore with getString.
        if (name == null) bundle.remove("name") else bundle.putCharSequence("name", name)

        val description = this.description
        if (description == null) bundle.remove("description") else bundle.putCharSequence("description", description)

        bundle.putBoolean("isStart", isStart)
        bundle.putBoolean("isRestricted", isRestricted)

        // Follows the same Parcelable-or-JSON rule as the group.
        when (val value: Any? = edittedImage) {
            null -> bundle.remove("edittedImage")
            is Parcelable -> bundle.putParcelable("edittedImage", value)
            else -> bundle.putString("edittedImage", moshi.adapter(LocalImage::class.java).toJson(edittedImage))
        }

        val edittedCroppedImage = this.edittedCroppedImage
        if (edittedCroppedImage == null) bundle.remove("edittedCroppedImage") else bundle.putParcelable("edittedCroppedImage", edittedCroppedImage)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        val bundle = savedState.bundle

        // The group is read only from a JSON string; parse errors are printed and rethrown. It is
        // assigned before the flags, so the saved flags below override whatever the setter copied
        // from the group.
        group = bundle.getString("group", null)?.let { json ->
            try {
                moshi.adapter(Group::class.java).fromJson(json)
            } catch (error: Exception) {
                error.printStackTrace()
                throw error
            }
        }
        name = bundle.getString("name")
        description = bundle.getString("description")
        // Both flags fall back to false when their keys are absent.
        isStart = bundle.getBoolean("isStart", false)
        isRestricted = bundle.getBoolean("isRestricted", false)
        edittedImage = bundle.getString("edittedImage", null)?.let { json ->
            try {
                moshi.adapter(LocalImage::class.java).fromJson(json)
            } catch (error: Exception) {
                error.printStackTrace()
                throw error
            }
        }
        // Null when no cropped image was saved.
        edittedCroppedImage = bundle.getParcelable("edittedCroppedImage")
    }
}
