/*
 * Defines the contract between the delete-account controller and its screen. The view pulls state
 * through DataSource and reports taps through Delegate, and the controller suspends on
 * confirmDeleteAccount until the user decides.
 */
package app.quanonex.church.myaccount.deleteaccount

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.user.DeleteUserViewModel

interface DeleteAccountView : DonkeyView {

  // region - Helper types

  interface DataSource {
    fun deleteUserViewModel(): DeleteUserViewModel
    fun isDeleting(): Boolean
  }

  interface Delegate {
    fun onBackButtonClicked()
    fun onDeleteAccountButtonClicked()
  }

  // endregion

  // region - Properties

  var dataSource: DataSource
  var delegate: Delegate

  // endregion

  // region - Functions

  fun navigateBack()

  /**
   * Suspends until the user confirms (true) or declines (false).
   */
  suspend fun confirmDeleteAccount(): Boolean

  // endregion
}
