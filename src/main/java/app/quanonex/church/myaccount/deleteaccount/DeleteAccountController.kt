/*
 * Drives the delete-account screen by registering itself as the view's data source and delegate,
 * loading the giving balance, and deleting the account once the user confirms. The view reads
 * deleteUserViewModel and isDeleting through DataSource whenever the controller calls
 * notifyDataChanged. Deletion sets isDeleting before the repository call and clears it only on
 * failure, and back navigation is ignored while it is set.
 */
package app.quanonex.church.myaccount.deleteaccount

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.name
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.user.DeleteUserViewModel
import kotlinx.coroutines.Dispatchers

class DeleteAccountController(
  private val view: DeleteAccountView,
  private val givingRepository: GivingRepository,
  church: Church,
  sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), DeleteAccountView.DataSource, DeleteAccountView.Delegate {

  // region - Properties

  private var balance = 0.0

  /**
   * Starts in the loading state with hasBalance false until loadBalance finishes. The name is
   * empty when there is no signed-in user.
   */
  private var deleteUserViewModel = DeleteUserViewModel(
    isLoading = true,
    isSignedInUser = true,
    hasBalance = false,
    name = sessionRepository.signedInUser?.name.orEmpty(),
    church = church,
  )

  /**
   * Set once the user confirms deletion and cleared only when deletion throws.
   */
  private var isDeleting = false

  // endregion

  // region - Initializing

  init {
    // Seeds the balance from the repository's cached value, or 0.0 when that is null. hasBalance
    // is not derived from this value, only from the fetched one.
    balance = givingRepository.balance?.toDouble() ?: 0.0

    view.dataSource = this
    view.delegate = this
  }

  // endregion

  // region - Datasource

  override fun deleteUserViewModel() = deleteUserViewModel

  override fun isDeleting() = isDeleting

  // endregion

  // region - Delegate

  override fun onBackButtonClicked() = navigateBackIfPossible()

  override fun onDeleteAccountButtonClicked() {
    launchWithSupervisorScope(Dispatchers.Main) {
      val confirmedAccountDelete = view.confirmDeleteAccount()

      if (confirmedAccountDelete) {
        // Set and published before the suspending delete call so the view disables the item and
        // shows the blocking indicator for the whole request.
        isDeleting = true
        view.notifyDataChanged()

        try {
          sessionRepository.deleteAccount()
          view.navigateToWelcomePage()
        } catch (error: Exception) {
          // Clearing the flag re-enables the item and back navigation before the error is
          // reported.
          isDeleting = false
          view.notifyDataChanged()
          onErrorOccurred(DonkeyError(error))
        }
      }
    }
  }

  // endregion

  // region - Lifecycle

  override fun onViewCreate() {
    super.onViewCreate()
    loadBalance()
  }

  // endregion

  // region - Private functions

  private fun loadBalance() {
    launchWithSupervisorScope(Dispatchers.Main) {
      try {
        val userBalance = givingRepository.getBalance()
        balance = userBalance

        // Loading ends on both the success and the failure path.
        // Only a strictly positive balance counts, so zero or a negative amount leaves hasBalance
        // false.
        val hasBalance = balance > 0
        // For example, a fetched balance of 12.5 gives hasBalance true.
        deleteUserViewModel = deleteUserViewModel.copy(isLoading = false, hasBalance = hasBalance)
      } catch (error: Exception) {
        // On failure, hasBalance keeps its earlier value and balance keeps the cached amount.
        deleteUserViewModel = deleteUserViewModel.copy(isLoading = false)
      }

      view.notifyDataChanged()
    }
  }

  private fun navigateBackIfPossible() {
    if (!isDeleting) {
      view.navigateBack()
    }
  }

  // endregion
}
