/*
 * Activity for the delete-account screen that renders state pulled from dataSource and forwards
 * toolbar, system back and item taps to delegate. Both properties are lateinit, so they must be
 * assigned before onCreate calls updateUI, or the first access throws. Confirmation shows a
 * DeleteUserSheet and suspends the caller until the sheet resumes it.
 */
package app.quanonex.church.myaccount.deleteaccount

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewDeleteAccountBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.user.DeleteUserSheet
import kotlin.coroutines.suspendCoroutine

class DeleteAccountViewImpl : DonkeyBaseActivity(), DeleteAccountView {

  // region - Views

  private lateinit var binding: ViewDeleteAccountBinding

  // endregion

  // region - Properties

  override lateinit var dataSource: DeleteAccountView.DataSource
  override lateinit var delegate: DeleteAccountView.Delegate

  /**
   * Built on first use, then reused both for showing the confirmation and for receiving view model
   * updates.
   */
  private val deleteUserSheet by lazy { DeleteUserSheet(this, false) }

  /**
   * Read from the data source on every access, so each update reflects the controller's current
   * state.
   */
  private val isDeleting: Boolean
    get() = dataSource.isDeleting()

  // endregion

  // region - Lifecycle

  override fun onCreate() {
    super.onCreate()
    binding = ViewDeleteAccountBinding.inflate(layoutInflater)
    setContentView(binding.root)
    initialiseToolbar(iconRes = R.drawable.ic_arrow_back, title = getString(R.string.delete_account))

    with(binding) {
      deleteAccountItem.setOnClickListener { delegate.onDeleteAccountButtonClicked() }
    }

    // The first render is not animated.
    updateUI(animated = false)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      delegate.onBackButtonClicked()
    }
    // The delegate decides whether to navigate, and the item is still handed to the superclass
    // afterwards.
    return super.onOptionsItemSelected(item)
  }

  override fun onBackButtonClicked() {
    delegate.onBackButtonClicked()
  }

  // endregion

  // region - Updating

  override fun updateUI(animated: Boolean) {
    if (animated) {
      beginDelayedTransition(ParallelAutoTransition())
    }

    updateDeleteAccountItem()
    updateBlockingActivityIndicator()
  }

  private fun updateDeleteAccountItem() {
    with(binding) {
      deleteAccountItem.apply {
        // Pushes the latest view model, including its loading and balance state, into the sheet on
        // every update.
        deleteUserSheet.updateWith(dataSource.deleteUserViewModel())

        // Disabled during deletion so a second tap cannot open another confirmation.
        isEnabled = !isDeleting
      }
    }
  }

  private fun updateBlockingActivityIndicator() {
    binding.blockingActivityIndicator.root.visibility = if (isDeleting) View.VISIBLE else View.GONE
  }

  // endregion

  // region - Delegate

  override suspend fun confirmDeleteAccount() = showDeleteUserSheet()

  // endregion

  // region - Navigating

  override fun navigateBack() = finish(PopActivityTransition)

  // endregion

  // region - Private functions

  private suspend fun showDeleteUserSheet() = suspendCoroutine { continuation ->
    onUiThread {
      // The sheet receives the continuation, and the caller stays suspended until the sheet
      // resumes it with the user's choice.
      deleteUserSheet.showAndWaitForConfirmation(continuation)
    }
  }

  // endregion
}
