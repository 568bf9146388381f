/*
 * This is the contract between the create-or-edit group screen and the code that drives it. The
 * screen reads form values, limits and button states from DataSource and reports input to
 * Delegate. Edits flow in through the name, description, picture and admin-settings callbacks, and
 * leave through the continue or finish actions.
 */
package app.quanonex.church.group.edit

import android.net.Uri
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.group.adminsettings.GroupAdminSettingsParameters
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage

interface CreateOrEditGroupView : DonkeyView {
    val parameters: CreateOrEditGroupParameters?
    var delegate: Delegate
    var dataSource: DataSource

    /**
     * All three arguments default to null, so a plain back navigation returns no created group or
     * image.
     */
    fun navigateBack(createdGroup: Group? = null, localImage: LocalImage? = null, uri: Uri? = null)
    fun navigateToAddGroupMemberPage(parameters: AddGroupMemberParameters, transitionType: TransitionType)
    fun navigateToGroupAdminSettingsPage(parameters: GroupAdminSettingsParameters)

    interface DataSource {
        fun existingImage(): Image?
        fun selectedImage(): Uri?
        fun name(): String
        fun description(): String
        fun maxLengthDescription(): Int

        fun isUpdating(): Boolean
        fun isInEditMode(): Boolean
        fun canEditAdminSettings(): Boolean

        // Continue and finish have separate enable checks, so each button can be enabled on its
        // own.
        fun canContinue(): Boolean
        fun canFinish(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onChooseGroupPictureButtonClicked()
        fun onPictureSelectedAndCropped(image: LocalImage, uri: Uri)
        fun onNameChanged(name: String)
        fun onDescriptionChanged(description: String)
        fun onGroupAdminSettingsButtonClicked()
        /**
         * Delivers both admin flags together rather than as separate events.
         */
        fun onGroupAdminSettingsChanged(reservedForAdmins: Boolean, hiddenFromNonMembers: Boolean)
        fun onContinueButtonClicked()
        fun onFinishButtonClicked()
    }
}
