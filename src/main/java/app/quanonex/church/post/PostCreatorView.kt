/*
 * Renders the header of a post: the creator thumbnail and name, an optional group link, the
 * posted-at time and an unread badge. updateWith is the entry point and runs the partial updates
 * in a fixed order. The posted-at text has to be set before its width is measured for the flexbox
 * layout. Taps on the thumbnail, name and group label are passed back through two nullable
 * callbacks, which receive the post from the latest update.
 */
package app.quanonex.church.post

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getLayoutHeight
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setLayoutWidth
import app.quanonex.church.common.extension.datetime.toCreatedAtString
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.databinding.PostCreatorViewBinding
import com.google.android.flexbox.FlexboxLayout

class PostCreatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onCreatorInfoClicked: ((post: Post) -> Unit)? = null
    var onNavigateToGroupClicked: ((post: Post) -> Unit)? = null

    private val binding = PostCreatorViewBinding.inflate(layoutInflater, this, true)

    /**
     * Measures the text with a new default Paint, not the TextView's own paint. It scales that
     * width with dp and uses the result as the minimum flex width. The minimum is applied only
     * when the layout params are FlexboxLayout params.
     */
    private fun setFlexboxMinWidthForPostedAtTextView() {
        val font = Paint()
        val textWidth = font.measureText(binding.postCreatorPostedAtTextView.text.toString()).toInt()
        val layoutParams = binding.postCreatorPostedAtTextView.layoutParams as? FlexboxLayout.LayoutParams
        layoutParams?.let {
            it.minWidth = dp(textWidth)
        }
        binding.postCreatorPostedAtTextView.layoutParams = layoutParams
    }

    private fun updateSelectGroupButton(post: Post, visible: Boolean, clickable: Boolean) {
        binding.postCreatorSelectGroupButtonNameTextView.setOnClickListener { _ ->
            onNavigateToGroupClicked?.invoke(post)
        }
        // The prefixed label is used only for clickable posts whose type is neither USER nor FEED.
        // All other posts show the bare group name.
        binding.postCreatorSelectGroupButtonNameTextView.text = if (listOf(PostType.USER, PostType.FEED).contains(post.type).not() && clickable) {
            getString(R.string.navigate_to, post.groupName)
        } else {
            post.groupName
        }
        binding.postCreatorSelectGroupButtonNameTextView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.postCreatorSelectGroupButtonNameTextView.isClickable = clickable

        // Clickable labels use the link colour selector, and the rest use a fixed grey.
        if (clickable) {
            binding.postCreatorSelectGroupButtonNameTextView.setTextColor(colorStateList(R.color.selector_link))
        } else {
            binding.postCreatorSelectGroupButtonNameTextView.setTextColor(color(R.color.grey_1))
        }
    }

    fun updateCreator(post: Post, clickable: Boolean, compact: Boolean) {
        // In compact mode the container is 64 dp high and the thumbnail 32 dp; otherwise they are
        // 72 dp and 40 dp.
        binding.postCreatorContainerView.setLayoutHeight(dp(if (compact) 64 else 72))
        binding.postCreatorThumbnailView.setOnClickListener { _ ->
            onCreatorInfoClicked?.invoke(post)
        }
        binding.postCreatorThumbnailView.setLayoutHeight(dp(if (compact) 32 else 40))
        binding.postCreatorThumbnailView.setLayoutWidth(binding.postCreatorThumbnailView.getLayoutHeight())
        binding.postCreatorThumbnailView.isClickable = clickable
        binding.postCreatorThumbnailView.updateWith(post)
        binding.postCreatorTextView.setOnClickListener { _ ->
            onCreatorInfoClicked?.invoke(post)
        }
        binding.postCreatorTextView.isClickable = clickable
        binding.postCreatorTextView.text = post.creatorName(context)
    }

    fun updateMarkedAsRead(markedAsRead: Boolean) {
        binding.postCreatorUnreadBadgeView.visibility = if (markedAsRead) View.GONE else View.VISIBLE
    }

    fun updatePostedAt(post: Post) {
        // toDateTime can yield null, which leaves the text empty.
        binding.postCreatorPostedAtTextView.text = if (post.isConcept) null else post.createdAt.toDateTime()?.toCreatedAtString(context)
        // INVISIBLE rather than GONE keeps the slot's space for concepts, so the layout does not
        // shift.
        binding.postCreatorPostedAtTextView.visibility = if (post.isConcept) View.INVISIBLE else View.VISIBLE
    }

    /**
     * @param clickable Is the cell clickable at all?
     */
    fun updateWith(post: Post, markedAsRead: Boolean, visible: Boolean, clickable: Boolean, compact: Boolean) {
        updateCreator(post, clickable, compact)
        updateSelectGroupButton(post, visible, clickable)
        updatePostedAt(post)
        updateMarkedAsRead(markedAsRead)
        // Must run last, because it measures the text that updatePostedAt just wrote.
        setFlexboxMinWidthForPostedAtTextView()
    }
}
