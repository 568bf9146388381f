/*
 * Shows a bottom sheet asking to delete or deny a user and reports the choice. Buttons only set a
 * flag and dismiss. The dismiss listener then calls the delete or cancel callback and resets the
 * text. showAndWaitForConfirmation links those callbacks to a coroutine continuation, so a
 * suspending caller gets true or false. updateWith fills the text from a DeleteUserViewModel and
 * scrolls to the bottom once laid out.
 */
package app.quanonex.church.user

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.resources
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.databinding.DeleteUserSheetBinding
import app.quanonex.church.model.wordUsedForChurch
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DeleteUserSheet(
    context: Context, private val resetStateOnDismiss: Boolean = true
) : BottomSheetDialog(context) {
	private val binding = DeleteUserSheetBinding.inflate(layoutInflater)
	/**
	 * Set only by the delete button, so any other dismissal, such as back or an outside tap,
	 * counts as cancel.
	 */
	private var hasPressedDeleteButton = false
	var onDeleteUserButtonClicked: (()-> Unit)? = null
	var onCancelButtonClicked: (()-> Unit)? = null
	init {
		setContentView(binding.root)
		behavior.state = STATE_EXPANDED
		setOnDismissListener {
			if(hasPressedDeleteButton) {
				// Cleared before the callback so the next dismissal defaults to cancel.
				hasPressedDeleteButton = false
				onDeleteUserButtonClicked?.invoke()
			} else {
				onCancelButtonClicked?.invoke()
			}
			resetState()
		}
		binding.deleteUserSheetDeleteButton.setOnClickListener {
			hasPressedDeleteButton = true
			dismiss()
		}
		binding.deleteUserSheetCancelButton.setOnClickListener {
			dismiss()
		}
	}
	private fun resetState() {
		// When false, the title and description stay for the next show.
		if(!resetStateOnDismiss) return
		binding.deleteUserSheetTitleTextView.text = ""
		binding.deleteUserSheetDescriptionTextView.text = ""
		binding.deleteUserSheetScrollView.fullScroll(View.FOCUS_DOWN)
	}

	fun showAndWaitForConfirmation(continuation: Continuation<Boolean>) {
		// Each call replaces both callbacks. The next dismissal resumes the continuation with true
		// after delete and false otherwise.
		onDeleteUserButtonClicked = {
			continuation.resume(true)
		}
		onCancelButtonClicked = {
			continuation.resume(false)
		}
		show()
	}

	fun updateWith(viewModel: DeleteUserViewModel) {
		// Destructuring follows the property order declared in DeleteUserViewModel.
		val (isLoading, isSignedInUser, isDenying, hasBalance, name, church) = viewModel

		// INVISIBLE keeps the content's space while the indicator shows.
		binding.deleteUserSheetScrollView.visibility =
			if(isLoading) View.INVISIBLE else View.VISIBLE

		binding.deleteUserSheetActivityIndicator.visibility =
			if(isLoading) View.VISIBLE else View.GONE

		// Example: another user with a balance gets open_balance_other_user filled with name, and
		// without a balance gets are_you_sure.
		val title = when {
			isSignedInUser && hasBalance ->
				getString(R.string.open_balance_myself)
			!isSignedInUser && hasBalance ->
				getString(R.string.open_balance_other_user, name)
			else ->
				getString(R.string.are_you_sure)
		}

		val description = when {
			// A balance takes precedence over denying, and denying over deleting another user.
			hasBalance -> getString(R.string.delete_account_open_balance_free_to_spend,
				wordUsedForChurch(church.denomination, resources))
			isDenying -> getString(R.string.confirm_deny_user_message, name)
			!isSignedInUser -> getString(R.string.confirm_delete_user, name)
			else -> getString(R.string.message_delete_account)
		}

		binding.deleteUserSheetTitleTextView.text = when {
			// Passes the balance string and an error-colored span to setSpan to highlight it
			// within the title.
			hasBalance -> SpannableString(title).setSpan(
				getString(R.string.balance),
				ForegroundColorSpan(color(R.color.error))
			)
			else -> title
		}

		binding.deleteUserSheetDescriptionTextView.text = description

		binding.deleteUserSheetDeleteButton.text = when {
			isDenying -> getString(R.string.deny)
			isSignedInUser -> getString(R.string.delete_account)
			else -> getString(R.string.delete_user)
		}

		// SCROLL TO BOTTOM
		binding.deleteUserSheetScrollView.addOnLayoutChangeListener(object:
			View.OnLayoutChangeListener {
			override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
			                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
			) {
				// Removed on first layout so it runs once per updateWith; the sheet is re-expanded
				// and scrolled after its content changes size.
				v.removeOnLayoutChangeListener(this)
				behavior.state = STATE_EXPANDED
				binding.deleteUserSheetScrollView.fullScroll(View.FOCUS_DOWN)
			}
		})
	}
}
