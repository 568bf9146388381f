/*
 * Binds one user row in a list: thumbnail, display name, comma-joined functions, a checkbox and an
 * admin label. The two updateWith overloads fill the row from a group-member or an approved-user
 * view model. The highlight methods rebuild the name or functions text as a SpannableString with
 * colored query matches. prepareForReuse resets the thumbnail and hides the checkbox and admin
 * label, so a recycled row starts without the previous user's state.
 */
package app.quanonex.church.user

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowUserBinding
import app.quanonex.church.group.detail.GroupDetailMemberViewModel
import app.quanonex.church.model.QueryMatch
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel

class UserRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowUserBinding.bind(itemView)

    init {
        // Taps on the container are forwarded to itemView, so listeners attached to the item
        // itself fire.
        binding.userContainer.setOnClickListener { itemView.callOnClick() }
        // The long press is forwarded only when hasOnLongClickListener is true; otherwise it
        // returns false so the event is not consumed.
        binding.userContainer.setOnLongClickListener { if (hasOnLongClickListener) itemView.performLongClick() else false }
    }

    private fun resetAccessoryView() {
        binding.userRowCheckBox.isVisible = false
        binding.userRowAdminTextView.isVisible = false
    }

    private fun setFunctions(functions: List<String>) {
        val hasFunctions = functions.isNotEmpty()
        binding.functionsTextView.isVisible = hasFunctions
        // An empty list yields "", and the view was hidden just above.
        binding.functionsTextView.text = functions.joinToString(", ")
    }

    /**
     * The span starts at the found match but its length comes from query, so with match
     * "Andersson" and query "And" in "Anna Andersson", start is 5 and end 8, coloring "And".
     */
    private fun setHighlightSpan(string: SpannableString, match: String, query: String, fromEnd: Boolean = false) {
        val start = if (fromEnd) string.lastIndexOf(match, ignoreCase = true) else string.indexOf(match, 0, ignoreCase = true)
        val end = start + query.length
        string.setSpan(ForegroundColorSpan(color(R.color.churchSpecificColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @SuppressLint("SetTextI18n")
    private fun setName(firstName: String?, lastName: String?) {
        // If either part is null, only firstName is shown, which may itself be null; the signed-in
        // user passes a null lastName, so only the "you" string appears.
        val name = if (firstName == null || lastName == null) firstName else "$firstName $lastName"
        binding.nameTextView.text = name
    }

    fun highlightFunctions(user: MinimalUser, functionByQuery: List<QueryMatch>) {
        val string = SpannableString(user.functions.joinToString(", "))
        // Each query adds its own span, so several matches can be colored in one string.
        functionByQuery.forEach { setHighlightSpan(string, it.match, it.query) }
        binding.functionsTextView.text = string
    }

    fun highlightName(user: MinimalUser, firstNameQueries: List<QueryMatch>, lastNameQueries: List<QueryMatch>) {
        val string = SpannableString(user.name)
        firstNameQueries.forEach { setHighlightSpan(string, it.match, it.query) }
        // Last-name matches search from the end, so text also found in the first name is colored
        // in the last-name part.
        lastNameQueries.forEach { setHighlightSpan(string, it.match, it.query, fromEnd = true) }
        binding.nameTextView.text = string
    }

    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.userThumbnailView.prepareForReuse()
        resetAccessoryView()
    }

    fun updateIsChecked(isChecked: Boolean) {
        binding.userRowCheckBox.isChecked = isChecked
    }

    fun updateIsGroupAdmin(isGroupAdmin: Boolean) {
        binding.userRowAdminTextView.isVisible = isGroupAdmin
    }

    fun updateWith(viewModel: GroupDetailMemberViewModel) {

        val user = viewModel.user
        val signedInUser = viewModel.isSignedInUser
        // The signed-in user is labeled with R.string.you and no last name.
        val firstName = if (signedInUser) getString(R.string.you) else user.firstName
        val lastName = if (signedInUser) null else user.lastName

        // No divider is drawn after the last row of a section.
        hasDivider = !viewModel.isLastInSection

        binding.userThumbnailView.updateWith(user)
        setName(firstName, lastName)
        setFunctions(user.functions)
        // The checkbox is not touched here, so it stays hidden as prepareForReuse left it.
        binding.userRowAdminTextView.isVisible = viewModel.isGroupAdmin
    }

    fun updateWith(viewModel: ApprovedUserViewModel) {

        val user = viewModel.user
        hasDivider = !viewModel.isLastInSection
        binding.userThumbnailView.updateWith(user)
        setName(user.firstName, user.lastName)
        setFunctions(user.functions)
        // Checkable rows get the plain background, while non-checkable rows get the ripple
        // variant.
        binding.userContainer.background = drawable(if (viewModel.isCheckable) R.drawable.shape_square_white else R.drawable.shape_square_white_with_ripple)
        binding.userRowCheckBox.isVisible = viewModel.isCheckable
        binding.userRowCheckBox.isChecked = viewModel.isChecked
        binding.userRowAdminTextView.isVisible = viewModel.isGroupAdmin
    }
}
