/*
 * Shows a post's like, comment and share actions and forwards each tap to a callback property that
 * the host assigns. Like state flows one way: the host passes a Post to updateLike or updateWith,
 * which sets the like statistics row, the toolbar height and the like button, and stores the
 * user's current like. A later tap on the like button reads that stored like to choose between
 * adding and removing. The host must call updateLike again after the change, because this view
 * never changes its own like state.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.android.isMostCompactSupportedWith
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.ui.LikeButton
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.PostToolbarViewBinding
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.tinyDrawable

/**
 * Toolbar of a post with the like, comment and share actions.
 */
class PostToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PostToolbarViewBinding.inflate(layoutInflater, this, true)
    /**
     * Like from the signed-in user as of the last updateLike call; null means not liked or not yet
     * updated.
     */
    private var like: LikeType? = null
    var onLikeButtonClicked: ((LikeType?) -> Unit)? = null
    var onLikeButtonLongClicked: ((LikeButton) -> Unit)? = null
    var onCommentsButtonClicked: (() -> Unit)? = null
    var onCreateCommentButtonClicked: (() -> Unit)? = null
    /**
     * The click listener on the likes row is installed only when this property is assigned.
     * Leaving it at its default null installs none.
     */
    var onShowPostLikersButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            binding.postToolbarLikesContainer.setOnClickListener { value?.invoke() }
        }
    var onShareButtonClicked: (() -> Unit)? = null

    init {
        // Share view.
        binding.postToolbarShareTextView.isVisible = !context.isMostCompactSupportedWith

        // Like button.
        binding.postToolbarLikeButton.setOnLongClickListener {
            // Stops the parent from intercepting the rest of this touch gesture while the
            // long-press callback runs.
            binding.postToolbarLikeButton.parent.requestDisallowInterceptTouchEvent(true)
            onLikeButtonLongClicked?.invoke(binding.postToolbarLikeButton)
            // Returning true consumes the long click.
            true
        }
        binding.postToolbarLikeButton.setOnClickListener {
            // Toggles the like. With no stored like it asks for LOVE, otherwise it passes null to
            // remove the like.
            onLikeButtonClicked?.invoke(if (like == null) LikeType.LOVE else null)
        }

        // Comment button.
        binding.postToolbarCreateCommentButton.setOnClickListener {
            onCreateCommentButtonClicked?.invoke()
        }
        binding.postToolbarCommentsButton.setOnClickListener {
            onCommentsButtonClicked?.invoke()
        }

        // Share button.
        binding.postToolbarShareButton.setOnClickListener { onShareButtonClicked?.invoke() }
    }

    /** Update the like information. Invoke this for any changes made to the likes. **/
    fun updateLike(post: Post, animate: Boolean = false) {
        // Gather like information.
        val newLike = post.likes?.likeFromSignedInUser
        val totalLikeCount = post.likes?.totalLikeCount ?: 0
        val mostPopularLikes = post.likes?.mostPopularLikes.orEmpty()
        // Shows the row only when someone other than the user has liked the post. With the user's
        // like and a total of 1, the row is hidden. Without the user's like and a total of 1, it
        // is shown.
        val shouldShowLikeStatistics =
            mostPopularLikes.isNotEmpty() && (newLike != null && totalLikeCount > 1 || newLike == null && totalLikeCount > 0)
        // The top three like types fill the three icons. Any missing one leaves its icon hidden.
        val topLikeDrawable = mostPopularLikes.getOrNull(0)?.tinyDrawable
        val secondLikeDrawable = mostPopularLikes.getOrNull(1)?.tinyDrawable
        val thirdLikeDrawable = mostPopularLikes.getOrNull(2)?.tinyDrawable

        // The toolbar doubles its height when the like statistics are shown.
        layoutHeight = dp(if (shouldShowLikeStatistics) 96 else 48)
        // The view is set to 96 dp or 48 dp, and the inner container copies that height.
        binding.postToolbarContainer.layoutHeight = layoutHeight
        binding.postToolbarLikesContainer.isVisible = shouldShowLikeStatistics

        // Animate the change of likes if required.
        if (animate) {
            // Called before the icon and text updates below, so those updates run inside the
            // transition.
            binding.postToolbarLikesContainer.beginDelayedTransition(ParallelAutoTransition())
        }

        // Update the like creator images and text.
        binding.postToolbarFirstLikeImageView.isVisible = topLikeDrawable != null
        binding.postToolbarFirstLikeImageView.setImageDrawable(topLikeDrawable?.let { drawable(it) })

        binding.postToolbarSecondLikeImageView.isVisible = secondLikeDrawable != null
        binding.postToolbarSecondLikeImageView.setImageDrawable(secondLikeDrawable?.let { drawable(it) })
        binding.postToolbarThirdLikeImageView.isVisible = thirdLikeDrawable != null
        binding.postToolbarThirdLikeImageView.setImageDrawable(thirdLikeDrawable?.let { drawable(it) })
        binding.postToolbarLikeCreatorsTextView.text = post.likes?.getPostCreators(context)
        binding.postToolbarDivider.isVisible = shouldShowLikeStatistics

        // Like button.
        binding.postToolbarLikeButton.update(newLike, animate && newLike != null)

        // Update the like.
        like = newLike
    }

    /** Updates the number of comments. Invoke this for any changes made to the comments. **/
    fun updateNumberOfComments(post: Post) {
        // The count selects the plural form of the comment label.
        val comments = post.numberOfComments
        binding.postToolbarCommentsTextView.text =
            getPluralString(R.plurals.plural_comments, comments)
    }

    /** Updates the view. **/
    fun updateWith(post: Post, animateLikeUpdate: Boolean = false) {
        // Only the like update can be animated. The comment count is always set directly.
        updateLike(post, animateLikeUpdate)
        updateNumberOfComments(post)
    }
}
