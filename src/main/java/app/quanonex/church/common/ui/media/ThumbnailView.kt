/*
 * Shows a thumbnail for a group, a post's creator or a user. The image URL is loaded through the
 * Glide helpers, and a placeholder is used when there is no URL or the load fails. Each updateWith
 * resets the initials text and the image view before choosing a path, because the placeholders
 * change the scale type, background and tint, and these would otherwise carry over to the next
 * item. The RequestManager returned by loadThumbnail is kept so that a later reset can pass it to
 * clear.
 */
package app.quanonex.church.common.ui.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.databinding.ThumbnailViewBinding
import app.quanonex.church.model.Group
import app.quanonex.church.model.thumbnailUrl
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostType
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.initials
import com.bumptech.glide.RequestManager
import java.util.Locale

class ThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ThumbnailViewBinding
    private var requestManager: RequestManager? = null

    init {
        binding = ThumbnailViewBinding.inflate(layoutInflater, this, true)
    }

    /**
     * Undoes everything the placeholder methods change. Without it, a photo loaded after a group
     * placeholder would keep the white tint and the placeholder background.
     */
    private fun resetImageView() {
        binding.thumbnailImageView.clear(requestManager)
        binding.thumbnailImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.thumbnailImageView.background = null
        binding.thumbnailImageView.imageTintList = null
    }

    private fun resetInitialsTextView() {
        binding.initialsTextView.text = ""
        binding.initialsTextView.isGone = true
    }

    private fun setGroupPlaceHolder() {
        binding.thumbnailImageView.setImageDrawable(drawable(R.drawable.ic_group_placeholder))
        binding.thumbnailImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        binding.thumbnailImageView.background = drawable(R.drawable.ic_picture_placeholder)
        binding.thumbnailImageView.imageTintList = colorStateList(R.color.white)
    }

    /**
     * USER posts get the generic person icon rather than initials, because no user is passed.
     * GROUP and FEED posts get the group icon.
     */
    private fun setPostCreatorPlaceHolder(post: Post) {
        when (post.type) {
            PostType.USER -> setUserPlaceHolder(user = null)
            PostType.GROUP, PostType.FEED -> setGroupPlaceHolder()
        }
    }

    /**
     * With no user, only the person icon is set. With a user, the initials are drawn over a circle
     * background instead, and the image view itself stays empty.
     */
    private fun setUserPlaceHolder(user: MinimalUser?) {
        if (user == null) {
            binding.thumbnailImageView.setImageDrawable(drawable(R.drawable.ic_user_placeholder))
        } else {
            binding.initialsTextView.isVisible = true
            // Locale.ROOT keeps the upper-casing the same whatever the device language is.
            binding.initialsTextView.text = user.initials.uppercase(Locale.ROOT)
            binding.thumbnailImageView.background = drawable(R.drawable.shape_circle_church_specific)
        }
    }

    private fun updateUI(group: Group?) {
        resetInitialsTextView()
        resetImageView()

        // A null group, or a group without an image, goes straight to the placeholder.
        val thumbnailUrl = group?.image?.thumbnailUrl

        if (thumbnailUrl != null) {
            requestManager = binding.thumbnailImageView.loadThumbnail(
                thumbnailUrl,
                onLoadFailed = { setGroupPlaceHolder() }
            )
        } else {
            setGroupPlaceHolder()
        }
    }

    private fun updateUI(post: Post) {
        resetInitialsTextView()
        resetImageView()

        val thumbnailUrl = post.creatorImage.thumbnailUrl

        if (thumbnailUrl != null) {
            requestManager = binding.thumbnailImageView.loadThumbnail(
                thumbnailUrl,
                onLoadFailed = { setPostCreatorPlaceHolder(post) }
            )
        } else {
            setPostCreatorPlaceHolder(post)
        }
    }

    private fun updateUI(user: MinimalUser?) {
        resetInitialsTextView()
        resetImageView()

        val thumbnailUrl = user?.image?.thumbnailUrl

        if (thumbnailUrl != null) {
            // A failed load falls back to the user's initials, or to the person icon when user is
            // null.
            requestManager = binding.thumbnailImageView.loadThumbnail(
                thumbnailUrl,
                onLoadFailed = { setUserPlaceHolder(user) }
            )
        } else {
            setUserPlaceHolder(user)
        }
    }

    /**
     * Resets the same state that every updateWith resets first, so that a recycled view shows
     * nothing from its previous item.
     */
    fun prepareForReuse() {
        resetInitialsTextView()
        resetImageView()
    }

    fun updateWith(group: Group?)


 = updateUI(group)

    fun updateWith(post: Post) = updateUI(post)

    fun updateWith(user: MinimalUser?) = updateUI(user)
}
