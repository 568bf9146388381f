/*
 * Binds one unapproved user row: updateWith sets the background from the row's place in its
 * section, the thumbnail, name and email, and highlightName can then recolor matched parts of the
 * name. Deny and approve taps go to whichever callbacks are set at tap time. prepareForReuse
 * clears the thumbnail through the request manager kept from the last load.
 */
package app.quanonex.church.user.unapprovedusers

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowUnapprovedUserBinding
import app.quanonex.church.model.thumbnailUrl
import app.quanonex.church.model.QueryMatch
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.name

import com.bumptech.glide.RequestManager

class UnapprovedUserRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /**
     * The click listeners set in init read this on every tap, so it can be reassigned on each
     * bind; while it is null a tap does nothing.
     */
    var onDenyUserClicked: (() -> Unit)? = null
    var onApproveUserClicked: (() -> Unit)? = null

    private val binding: RowUnapprovedUserBinding = RowUnapprovedUserBinding.bind(itemView)
    /**
     * Set only when the bound user has an image, so otherwise it keeps the manager from an earlier
     * load; prepareForReuse passes it to clear.
     */
    private var requestManager: RequestManager? = null

    init {
        binding.denyButton.setOnClickListener {
            onDenyUserClicked?.invoke()
        }
        binding.approveButton.setOnClickListener {
            onApproveUserClicked?.invoke()
        }
    }

    // Colors the matched part of the name, searching from the end when fromEnd is set
    private fun setHighlightSpan(
            string: SpannableString,
            match: String,
            query: String,
            fromEnd: Boolean = false
    ) {
        val start: Int = if (fromEnd) {
            string.lastIndexOf(match, ignoreCase = true)
        } else {
            string.indexOf(match, ignoreCase = true)
        }
        // The span starts at the found match but its length is query.length, not match.length.
        string.setSpan(ForegroundColorSpan(color(R.color.churchSpecificColor)), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Call this after updateWith, which overwrites the name text with unstyled text. First-name
     * matches are searched from the start and last-name matches from the end, so text that occurs
     * in both names is colored once in each.
     */
    fun highlightName(
            user: MinimalUser,
            firstNameQueries: List<QueryMatch>,
            lastNameQueries: List<QueryMatch>
    ) {
        val string = SpannableString(user.name)
        for (queryMatch in firstNameQueries) {
            setHighlightSpan(string, queryMatch.match, queryMatch.query)
        }
        for (queryMatch in lastNameQueries) {
            setHighlightSpan(string, queryMatch.match, queryMatch.query, true)
        }
        binding.nameTextView.text = string
    }

    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.unapprovedUserRowImageView.clear(requestManager)
    }

    fun updateWith(viewModel: UnapprovedUserViewModel) {
        val user = viewModel.user
        binding.unapprovedUserRow.background = getBackgroundDrawable(
                viewModel.isFirstInSection,
                viewModel.isLastInSection
        )
        if (user.image != null) {
            requestManager = binding.unapprovedUserRowImageView.loadThumbnail(
                    user.image.thumbnailUrl,
                    true
            )
        }
        binding.nameTextView.text = user.name
        binding.emailAddressTextView.text = user.emailAddress
    }

}
