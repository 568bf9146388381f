/*
 * Contract between the user detail screen and whatever drives it. The screen pulls its state
 * through DataSource, such as the user models, the selection and the delete or report permissions,
 * and reports every button press or selection through Delegate. The driving side calls the
 * navigation methods and awaits the suspend confirmation methods.
 */
package app.quanonex.church.user.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group
import app.quanonex.church.model.User
import app.quanonex.church.user.DeleteUserViewModel

interface UserDetailView : DonkeyView {

    // ------------------------------------
    // Classes
    // ------------------------------------

    interface DataSource {
        /**
         * Nullable, so the screen must cope with having no selected user.
         */
        fun selectedViewModel(): UserDetailViewModel?
        fun viewModels(): List<UserDetailViewModel>
        fun canDeleteUser(): Boolean
        fun canReportUser(): Boolean
        fun isDisplayedModal(): Boolean
        fun isDeletingUser(): Boolean
        fun deleteUserViewModel(): DeleteUserViewModel?
    }

    interface Delegate {
        fun onUserSelected(viewModel: UserDetailViewModel)
        fun onGroupSelected(group: Group)
        fun onReportUserButtonClicked()
        fun onDeleteUserButtonClicked()
        fun onBlockUserButtonClicked()
        fun onBackButtonClicked()
    }

    // ------------------------------------
    // Member variables
    // ------------------------------------

    val parameters: UserDetailParameters?

    var dataSource: DataSource

    /**
     * Both properties are non-null, so they must be set before the screen calls into them.
     */
    var delegate: Delegate

    // ------------------------------------
    // Navigation
    // ------------------------------------

    fun navigateBack()

    /**
     * The callback receives the report page's controller, to hand it the user to report.
     */
    fun navigateToReportUGCPage(callback: (Any) -> Unit)

    // ------------------------------------
    // Interaction
    // ------------------------------------

    suspend fun confirmBlockUser(user: User): Boolean

    suspend fun confirmDeleteUser(): Boolean
}
