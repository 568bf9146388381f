/*
 * Renders a post that embeds another post, leaving all drawing and taps to one inner shared-post
 * view. Each public callback is a property whose setter stores the handler and copies it onto the
 * matching inner-view callback, so assigning null detaches it there as well. On bind, updateWith
 * receives the outer post, takes its sharedPost and shows that with the delete and original
 * buttons turned off. Taps on the shared message text go to the base class through pressRowButton.
 * prepareForReuse resets the base state before the inner view's state.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostSharedPostBinding
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.model.Church
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.post.Post
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.sharedPost

class PostSharedPostRowViewHolder(
    itemView: View,
) : PostBaseRowViewHolder(itemView) {
    // Binding
    private val binding = RowPostSharedPostBinding.bind(itemView)

    // Click listeners
    var onGiveToCharitiesButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onGiveToCharitiesButtonClicked = value
        }

    var onGiveToFundraiserButtonClicked: ((PostFundraiser) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onGiveToFundraiserButtonClicked = value
        }

    var onImageOrVideoClicked: ((ImageOrVideo) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onImageOrVideoButtonClicked = value
            // One handler serves both a single media tap and the show-more button, so the caller
            // receives an ImageOrVideo from either.
            binding.rowPostSharedPostView.onShowMoreImagesOrVideosButtonClicked = value
        }

    var onPdfButtonClicked: ((Pdf) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onPdfButtonClicked = value
        }

    var onSharedDiscoverGroupsButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onSharedDiscoverGroupsButtonClicked = value
        }

    var onSharedGroupActionButtonClicked: ((SharedGroup) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onSharedGroupActionButtonClicked = value
        }

    var onSharedGroupButttonClicked: ((SharedGroup) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onSharedGroupButtonClicked = value
        }

    var onWebLinkPreviewButtonClicked: ((LinkPreviewResponse) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostSharedPostView.onLinkPreviewButtonClicked = value
        }

    // Init
    init {
        // The listener looks up the text view again when the click happens and passes it as
        // fromTextView, so the base class handles the tap as a row press.
        binding.rowPostSharedPostView.getSharedPostMessageTextView().setOnClickListener {
            pressRowButton(
                fromTextView = binding.rowPostSharedPostView.getSharedPostMessageTextView(),
            )
        }
    }

    // Custom
    override fun prepareForReuse() {
        super.prepareForReuse()

        binding.rowPostSharedPostView.prepareForReuse()
    }

    fun updateWith(
        church: Church,
        post: Post,
    ) {
        // The inner view gets post.sharedPost, the embedded post, rather than the outer post. All
        // three flags are fixed false for this row type.
        binding.rowPostSharedPostView.updateWith(
            church = church,
            post = post.sharedPost,
            showDeleteButton = false,
            showOriginalButton = false,
            hasPost = false,
        )
    }
}
