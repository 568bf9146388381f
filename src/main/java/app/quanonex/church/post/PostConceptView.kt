/*
 * Shows the saved-but-unpublished state of a post, either as a progress display or as an error
 * panel with edit, retry and delete actions. The owner calls updateWith with each new Post. That
 * method hides the whole view unless the post is a concept or is being edited. Otherwise it treats
 * the presence of an exception as the switch between setActivityIndicator and setError. Button
 * taps are passed back through the three nullable callbacks, which the owner assigns.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.core.firstKeyOrNull
import app.quanonex.church.common.extension.core.formatShortFileSize
import app.quanonex.church.databinding.PostConceptViewBinding
import app.quanonex.church.donkey.DonkeyException
import app.quanonex.church.donkey.FileTooLargeException
import app.quanonex.church.donkey.FilesTooLargeException

class PostConceptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each callback gets the Post from the most recent updateWith; a null callback makes the tap
     * do nothing.
     */
    var onEditPostButtonClicked: ((post: Post) -> Unit)? = null
    var onDeletePostButtonClicked: ((post: Post) -> Unit)? = null
    var onTryAgainButtonClicked: ((post: Post) -> Unit)? = null

    private val binding = PostConceptViewBinding.inflate(layoutInflater, this, true)

    /**
     * Clipping to the outline keeps children inside the container's outline shape.
     */
    init {
        binding.postConceptViewContainer.clipToOutline = true
    }

    /**
     * The indicator area is shown only when visible is false, and updateWith passes the error flag
     * here, so progress appears only while there is no error.
     */
    private fun setActivityIndicator(post: Post, visible: Boolean) {
        val totalImages = post.localImages.size
        val totalVideos = post.localVideos.size
        val totalPdfs = post.localPdfs.size
        val totalMedia = totalImages + totalVideos + totalPdfs
        // Example: 3 images, 1 video and no PDFs give totalMedia 4. With progress entries 100, 100
        // and 40, the key of the 40 entry is picked, two files count as compressed and
        // currentProgress is 40.
        val currentlyCompressingIndex = post.compressProgressByMedia.firstKeyOrNull { _, mediaProgress ->
            mediaProgress != null && mediaProgress in 1..99
        }
        val numberOfCompressedMedia = post.compressProgressByMedia.values.filter { it == 100 }.count()
        // When no entry is between 1 and 99, the lookup uses a null key and falls back to 0.
        val currentProgress = post.compressProgressByMedia[currentlyCompressingIndex] ?: 0

        // Compression counts as unfinished until every local file reports 100. For the example
        // above, 2 != 4, so the bar shows 40.
        val isClientSiding = numberOfCompressedMedia != totalMedia
        val isUploading = post.uploadProgress == 100

        binding.postConceptActivityIndicatorView.visibility = if (visible.not()) View.VISIBLE else View.GONE
        binding.postConceptProgressIndicator.progress = if (isClientSiding) currentProgress else post.uploadProgress
        // Once uploadProgress reaches 100, the bar gives way to the indeterminate activity
        // indicator, unless compression is still unfinished.
        binding.postConceptProgressIndicator.visibility = if (isClientSiding || isUploading.not()) View.VISIBLE else View.GONE
        binding.postConceptActivityIndicator.visibility = if (isUploading) View.VISIBLE else View.GONE
        binding.postConceptProgressExplanationTextView.visibility = if (binding.postConceptProgressIndicator.isVisible) View.VISIBLE else View.GONE
        binding.postConceptProgressExplanationTextView.text = if (isClientSiding) {
            // The first argument is one more than the finished count, which marks the file now in
            // progress: the example passes 3 and 4.
            getString(R.string.compressing_files_message, numberOfCompressedMedia + 1, totalMedia)
        } else {
            getString(R.string.uploading_files)
        }
    }

    /**
     * Fills the error panel from post.exception. The panel, edit button and retry button follow
     * visible, and the delete button depends only on post.isExistingButEditingPost.
     */
    private fun setError(post: Post, visible: Boolean) {
        val exception = post.exception

        binding.postConceptErrorView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.postConceptErrorTitleTextView.text = when (exception) {
            is DonkeyException -> exception.localizedMessage(context)
            else -> getString(R.string.message_something_went_wrong)
        }
        // Both size-limit exceptions show the same fixed limit of 50,000,000 bytes, formatted as a
        // short file size. Every other error asks the user to try again.
        binding.postConceptErrorSubtitleTextView.text = when (exception) {
            is FilesTooLargeException, is FileTooLargeException -> getString(R.string.maximum_of, 50_000_000L.formatShortFileSize(context))
            else ->  getString(R.string.try_again)
        }
        binding.postConceptDeletePostButton.visibility = if (post.isExistingButEditingPost) View.GONE else View.VISIBLE
        // Listeners are replaced on every update, so they always capture the current post.
        binding.postConceptDeletePostButton.setOnClickListener { _ ->
            onDeletePostButtonClicked?.invoke(post)
        }
        binding.postConceptEditPostButton.visibility = if (visible) View.VISIBLE else View.GONE
        binding.postConceptEditPostButton.setOnClickListener { _ ->
            onEditPostButtonClicked?.invoke(post)
        }
        binding.postConceptTryAgainButton.visibility = if (visible) View.VISIBLE else View.GONE
        binding.postConceptTryAgainButton.setOnClickListener { _ ->
            onTryAgainButtonClicked?.invoke(post)
        }
    }

    fun updateWith(post: Post) {
        // Any post that is neither a concept nor being edited hides the view, and its child views
        // are left as they were.
        val savedState = post.isConcept || post.isEditing
        val error = post.exception != null

        this.visibility = if (savedState) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (savedState) {
            setActivityIndicator(post, error)
            setError(post, error)
        }
    }
}
