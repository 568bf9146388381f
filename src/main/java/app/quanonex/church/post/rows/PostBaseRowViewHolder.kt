/*
 * Binds the parts that every post row shares: the creator header, the message text, the toolbar
 * and the concept view. Subclasses add their own content view on top of these. Each child view is
 * looked up again on every access, and a layout missing one of the ids throws. Callback properties
 * store the lambda and also push it into the matching child view. updateWith binds all parts in
 * one pass, while the update* methods refresh a single part, for example after a like or a new
 * comment.
 */
package app.quanonex.church.post.rows

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.BetterTextView
import app.quanonex.church.common.ui.LikeButton
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Church
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.Position
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostConceptView
import app.quanonex.church.post.PostCreatorView
import app.quanonex.church.post.PostToolbarView
import app.quanonex.church.post.PostType
import app.quanonex.church.post.message

abstract class PostBaseRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /**
     * Getters call findViewById on every access instead of caching; the !! throws
     * NullPointerException if the inflated layout lacks the id.
     */
    private val rowPostButton get() = itemView.findViewById<View>(R.id.rowPostButton)!!
    private val rowPostCreatorView get() = itemView.findViewById<PostCreatorView>(R.id.rowPostCreatorView)!!
    private val rowPostMessageTextView get() = itemView.findViewById<BetterTextView>(R.id.rowPostMessageTextView)!!
    private val rowPostToolbarView get() = itemView.findViewById<PostToolbarView>(R.id.rowPostToolbarView)!!
    private val rowPostConceptView get() = itemView.findViewById<PostConceptView>(R.id.rowPostConceptView)!!

    // Creator view

    fun updatePostedAt(post: Post) {
        rowPostCreatorView.updatePostedAt(post)
    }

    fun updatePostCreator(post: Post) {
        // The two flags are passed positionally; what true and false mean is decided inside
        // PostCreatorView.updateCreator.
        rowPostCreatorView.updateCreator(post, true, false)
    }

    fun updateMarkedAsRead(isMarkedAsRead: Boolean) = rowPostCreatorView.updateMarkedAsRead(isMarkedAsRead)

    /**
     * The setter keeps the field and hands the same lambda to the child view, so assigning null
     * also clears the child's handler.
     */
    var onCreatorInfoClicked: ((Post) -> Unit)? = null
        set(value) {
            field = value
            rowPostCreatorView.onCreatorInfoClicked = value
        }

    var onNavigateToGroupClicked: ((Post) -> Unit)? = null
        set(value) {
            field = value
            rowPostCreatorView.onNavigateToGroupClicked = value
        }

    // Toolbar view

    fun updateLike(post: Post) = rowPostToolbarView.updateLike(post, animate = true)
    fun updateNumberOfComments(post: Post) = rowPostToolbarView.updateNumberOfComments(post)

    var onLikeButtonClicked: ((LikeType?) -> Unit)? = null
        set(value) {
            field = value
            rowPostToolbarView.onLikeButtonClicked = value
        }

    var onLikeButtonLongClicked: ((LikeButton) -> Unit)? = null
        set(value) {
            field = value
            rowPostToolbarView.onLikeButtonLongClicked = value
        }

    var onCommentsButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            // Passing field is the same as passing value here, because field has just been
            // assigned.
            rowPostToolbarView.onCommentsButtonClicked = field
        }

    var onCreateCommentButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            rowPostToolbarView.onCreateCommentButtonClicked = value
        }

    var onShareButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            rowPostToolbarView.onShareButtonClicked = value
        }

    // Concept view

    var onEditPostButtonClicked: ((Post) -> Unit)? = null
        set(value) {
            field = value
            rowPostConceptView.onEditPostButtonClicked = value
        }

    var onTryAgainButtonClicked: ((Post) -> Unit)? = null
        set(value) {
            field = value
            rowPostConceptView.onTryAgainButtonClicked = value
        }

    var onDeletePostButtonClicked: ((Post) -> Unit)? = null
        set(value) {
            field = value
            rowPostConceptView.onDeletePostButtonClicked = value
        }

    fun updateConceptView(post: Post) = rowPostConceptView.updateWith(post)

    // Message view

    fun updateMessage(church: Church, post: Post) = setMessage(church, post)

    /**
     * Every text view setting is written on each bind, because a recycled holder may still carry
     * values from the previous post.
     */
    private fun setMessage(church: Church, post: Post) {
        val message = post.message(context, church)

        rowPostMessageTextView.maxLines = 6
        rowPostMessageTextView.isLinkifyEnabled = true
        rowPostMessageTextView.canClickLinks = true
        // A null or blank message hides the view, but the text and settings below are still
        // applied.
        rowPostMessageTextView.isVisible = message.isNotNullOrBlank()
        rowPostMessageTextView.ellipsis = getString(R.string.read_more)
        rowPostMessageTextView.ellipsisColor = color(R.color.grey_1)
        // Markdown is parsed only for FEED posts; every other type gets the message as plain text.
        rowPostMessageTextView.setText(message, isMarkdownSupported = (post.type == PostType.FEED))
        // The listener is replaced on each bind rather than stacked.
        rowPostMessageTextView.setOnClickListener {
            // Selecting text should not open the post
            if (!rowPostMessageTextView.hasSelection()) {
                pressRowButton(rowPostMessageTextView)
            }
        }
    }

    // Transform a click on the message text view into a press on the background button
    fun pressRowButton(fromTextView: BetterTextView) {
        // The position is relative to the text view, so it has to be shifted into the button's
        // space below.
        val lastTouchDownPosition: Position = fromTextView.lastTouchDownPosition
        // Only y is shifted, by the creator view's bottom edge: a touch at y=20 under a creator
        // view ending at 80 puts the hotspot at 100, while x is used as is.
        rowPostButton.background.setHotspot(
            lastTouchDownPosition.x,
            lastTouchDownPosition.y + rowPostCreatorView.bottom
        )
        // Setting pressed first shows the ripple at the hotspot; callOnClick then runs the
        // listener set in updateWith, which forwards the tap to itemView.
        rowPostButton.isPressed = true
        rowPostButton.callOnClick()
    }

    fun updateWith(
        church: Church,
        post: Post,
        isMarkedAsRead: Boolean,
        allowGoToGroup: Boolean,
    ) {
        // The button only relays the tap to itemView, so the row's real click handler lives on
        // itemView.
        rowPostButton.setOnClickListener { itemView.callOnClick() }

        // allowGoToGroup is passed as the visible flag of the creator view.
        rowPostCreatorView.updateWith(
            post = post,
            markedAsRead = isMarkedAsRead,
            visible = allowGoToGroup,
            clickable = true,
            compact = false,
        )

        rowPostToolbarView.updateWith(post)

        rowPostConceptView.updateWith(post)

        setMessage(
            church = church,
            post = post,
        )
    }
}
