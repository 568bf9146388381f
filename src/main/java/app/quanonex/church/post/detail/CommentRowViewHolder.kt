/*
 * Binds one comment to a list row, showing the creator thumbnail, name, creation time, an edited
 * marker and a message collapsed to eight lines with a read-more ellipsis. Tapping the message or
 * its container switches between collapsed and full length. Long-pressing either one, or tapping
 * the thumbnail, is forwarded to callbacks set from outside. updateWith stores the bound comment,
 * and the toggle reads it back to reset the text.
 */
package app.quanonex.church.post.detail

import android.annotation.SuppressLint
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.datetime.toCreatedAtString
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowCommentBinding
import app.quanonex.church.model.Comment
import app.quanonex.church.model.creatorName
import app.quanonex.church.model.isEdited

@SuppressLint("ClickableViewAccessibility")
class CommentRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    // OPTIONS

    companion object {
        /**
         * Collapsed height of the message; the toggle switches between this and Int.MAX_VALUE.
         */
        private const val MAX_LINES = 8
    }

    private val binding: RowCommentBinding = RowCommentBinding.bind(itemView)
    /**
     * Last bound comment; updateWith compares against it to skip rebinding, and the toggle rereads
     * its message.
     */
    private var comment: Comment? = null

    var onCreatorInfoClicked: (() -> Unit)? = null
    var onMessageLongClicked: (() -> Unit)? = null

    init {
        binding.commentCreatorThumbnailView.setOnClickListener {
            onCreatorInfoClicked?.invoke()
        }

        // Returning true consumes the long press, so the tap toggle does not also fire.
        binding.commentMessageContainer.setOnLongClickListener {
            onMessageLongClicked?.invoke()
            true
        }

        binding.commentMessageContainer.setOnClickListener {
            toggleCommentMessageMaxLines()
        }

        binding.commentMessageTextView.setOnLongClickListener {
            onMessageLongClicked?.invoke()
            true
        }

        binding.commentMessageTextView.setOnClickListener { 
            toggleCommentMessageMaxLines()
        }

        binding.commentMessageTextView.isLinkifyEnabled = true
        binding.commentMessageTextView.ellipsis = getString(R.string.read_more)
        binding.commentMessageTextView.ellipsisColor = color(R.color.grey_1)
    }

    // SET VIEW WITH OBJECT

    private fun setMessage(comment: Comment) {
        binding.commentMessageTextView.maxLines = MAX_LINES
        binding.commentMessageTextView.text = comment.message
    }

    private fun toggleCommentMessageMaxLines() {

        with (binding.commentMessageTextView) {
            // Any limit other than Int.MAX_VALUE counts as collapsed: after a bind (8 lines) the
            // first tap expands fully and the next tap returns to 8.
            maxLines = if (maxLines == Int.MAX_VALUE) MAX_LINES else Int.MAX_VALUE
        }

        // Reassigns the stored comment's message after the limit changes; this is null if nothing
        // is bound yet.
        binding.commentMessageTextView.text = comment?.message
    }

    // BETTER VIEW HOLDER

    override fun prepareForReuse() {
        super.prepareForReuse()

        binding.commentCreatorThumbnailView.prepareForReuse()
    }

    // UPDATE VIEW WITH OBJECT

    fun updateWith(comment: Comment, isHighlighted: Boolean) {

        // An equal comment returns at once, keeping the current background and expanded state;
        // isHighlighted is applied only when the comment differs.
        if (this.comment == comment) return
        this.comment = comment

        binding.commentMessageContainer.setBackgroundResource(
            if (isHighlighted) R.drawable.shape_comment_grey_2_with_ripple
            else R.drawable.shape_comment_grey_3_with_ripple
        )

        binding.commentCreatorThumbnailView.updateWith(comment.creator)
        binding.commentCreatorNameTextView.text = comment.creatorName(context)
        // The safe call leaves the text null when toDateTime yields null.
        binding.commentCreatedAtTextView.text = comment.createdAt.toDateTime()?.toCreatedAtString(context)
        binding.commentRowIsEditedTextView.visibility = if (comment.isEdited()) View.VISIBLE else View.GONE
        // Resets to MAX_LINES, so a row that was expanded for a previous comment starts collapsed.
        setMessage(comment)
    }

}
