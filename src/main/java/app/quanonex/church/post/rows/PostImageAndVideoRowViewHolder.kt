/*
 * Post row that adds a read-only gallery of images and videos, shown only when the post has any.
 * updateWith sets visibility, edit mode and play buttons before handing over the items. On reuse
 * the base is reset first, then the gallery.
 */
package app.quanonex.church.post.rows

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.databinding.RowPostImagesAndVideosBinding
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.post.Post
import app.quanonex.church.post.hasImagesAndVideos
import app.quanonex.church.post.imagesAndVideos

class PostImageAndVideoRowViewHolder(itemView: View) : PostBaseRowViewHolder(itemView) {

    private val binding = RowPostImagesAndVideosBinding.bind(itemView)

    var onImageOrVideoClicked: ((ImageOrVideo?) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostImageAndVideoView.onImageOrVideoButtonClicked = value
            // A single tap on an item and the show-more tap both reach the same lambda, so only
            // its argument tells them apart.
            binding.rowPostImageAndVideoView.onShowMoreImagesOrVideosButtonClicked = value
        }

    override fun prepareForReuse() {
        super.prepareForReuse()

        binding.rowPostImageAndVideoView.prepareForReuse()
    }

    fun updateWith(post: Post) {
        binding.rowPostImageAndVideoView.isVisible = post.hasImagesAndVideos
        binding.rowPostImageAndVideoView.isEditable = false
        // Play buttons are hidden for concept posts and for posts being edited; both flags must be
        // false to show them.
        binding.rowPostImageAndVideoView.showPlayButton = !post.isConcept && !post.isEditing
        binding.rowPostImageAndVideoView.setImagesAndVideos(post.imagesAndVideos)
    }
}
