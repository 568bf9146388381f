/*
 * Renders a shared post inside a rounded container as a creator header, an optional delete button,
 * a message clipped to six lines, a "show original" text and at most one content view picked from
 * the post's content. Every update goes through updateWith. A null post switches to a deleted-post
 * layout. Otherwise it sets container clickability, the header and the message, then attaches the
 * first content view whose condition matches. getContentView keeps the single child in contentView
 * and rewires constraints so the show-original text sits above it. Most listener properties are
 * copied into child views during updateWith, so they should be assigned before binding.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.ui.BetterTextView
import app.quanonex.church.common.ui.GivingCharitiesView
import app.quanonex.church.common.ui.GivingFundraiserView
import app.quanonex.church.common.ui.media.ImageAndVideoView
import app.quanonex.church.common.ui.media.PdfView
import app.quanonex.church.databinding.SharedPostViewBinding
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.linkpreview.LinkPreviewView
import app.quanonex.church.model.Church
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.toWebLinkPreviewResponse
import kotlin.reflect.KClass
import kotlin.reflect.full.primaryConstructor

class SharedPostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // region Listeners

    var onCreatorInfoClicked: ((post: Post) -> Unit)? = null
    var onDeleteButtonClicked: (() -> Unit)? = null
    var onGiveToCharitiesButtonClicked: (() -> Unit)? = null
    var onGiveToFundraiserButtonClicked: ((fundraiser: PostFundraiser) -> Unit)? = null
    var onImageOrVideoButtonClicked: ((imageOrVideo: ImageOrVideo) -> Unit)? = null
    var onLinkPreviewButtonClicked: ((linkPreviewResponse: LinkPreviewResponse) -> Unit)? = null
    var onNavigateToGroupClicked: ((post: Post) -> Unit)? = null
    var onPdfButtonClicked: ((pdf: Pdf) -> Unit)? = null
    var onSharedDiscoverGroupsButtonClicked: (() -> Unit)? = null
    var onSharedGroupActionButtonClicked: ((group: SharedGroup) -> Unit)? = null
    var onSharedGroupButtonClicked: ((group: SharedGroup) -> Unit)? = null
    var onShowMoreImagesOrVideosButtonClicked: ((imageOrVideo: ImageOrVideo) -> Unit)? = null
    var onShowOriginalPostButtonClicked: ((post: Post) -> Unit)? = null

    // endregion Listeners

    private val binding = SharedPostViewBinding.inflate(layoutInflater, this, true)

    private var contentView: View? = null

    /**
     * Builds a T by reflection, passing (context, null, 0) to its primary constructor, so T needs
     * a primary constructor with those three parameters. If it has none the result is null and the
     * caller's setup block is skipped. The reified T makes the runtime `is T` check possible.
     */
    private inline fun <reified T : View> getContentView(activityClass: KClass<T>): T? {
        val view = activityClass.primaryConstructor?.call(context, null, 0)

        return view?.let { newView ->
            // Reuse the current content view when it already has the requested type
            val currentContentView = contentView
            if (currentContentView != null && currentContentView is T) {
                return currentContentView
            }

            // The old child is removed before the new one is added, so the container never holds
            // more than one content view.
            removeContentViewIfNeeded()
            binding.sharedPostContainer.addView(newView)
            contentView = newView
            (newView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // A width of 0 with start and end tied to the parent is a match-constraint width,
                // so the content spans the container between its edges.
                width = dp(0)
                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
                // Together with bottomToTop on the show-original text below, this stacks that text
                // directly above the content view.
                topToBottom = binding.sharedPostShowOriginalTextView.id
                bottomMargin = dp(16)
            }?.also { newView.layoutParams = it }

            binding.sharedPostShowOriginalTextView.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToTop = newView.id
                    // The parent-bottom anchor is cleared so the text is not pinned both to the
                    // parent and to the content view.
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                }?.also { layoutParams = it }
            }

            newView
        }
    }

    /**
     * Clears the reference along with the child, so the next getContentView call builds a fresh
     * view and does not reuse a detached one.
     */
    private fun removeContentViewIfNeeded() {
        contentView?.let {
            binding.sharedPostContainer.removeView(it)
            contentView = null
        }
    }

    /**
     * Reverses the rewiring done in getContentView and anchors the show-original text to the
     * container bottom when no content view is laid out below it.
     */
    private fun setBottomConstraint() {
        binding.sharedPostShowOriginalTextView.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = ConstraintSet.PARENT_ID
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
            }?.also { layoutParams = it }
        }
    }

    /**
     * No post data is passed, so the view only gets its styling and the give-button callback.
     */
    private fun setCharitiesView() {
        getContentView(GivingCharitiesView::class)?.apply {
            hasWhiteBackground = true
            isEditable = false
            onGiveButtonClicked = onGiveToCharitiesButtonClicked
        }
    }


    /**
     * Resets the top margin to 0, undoing the 4dp margin that setPostDeletedView applies if this
     * view last showed a deleted post.
     */
    private fun setDeleteButton(showDeleteButton: Boolean) {
        binding.sharedPostDeleteButton.apply {
            setMarginTop(0)
            visibility = if (showDeleteButton) View.VISIBLE else View.GONE
        }
    }


    /**
     * When the post has no fundraiser, no view is requested and nothing is updated.
     */
    private fun setFundraiserView(post: Post) {
        post.fundraiser?.let {
            getContentView(GivingFundraiserView::class)?.apply {
                hasWhiteBackground = true
                isEditable = false
                onGiveButtonClicked = onGiveToFundraiserButtonClicked
                updateWith(it)
            }
        }
    }

    private fun setImagesAndVideosView(post: Post) {
        getContentView(ImageAndVideoView::class)?.run {
            isEditable = false
            isClickable = true
            onImageOrVideoButtonClicked = this@SharedPostView.onImageOrVideoButtonClicked
            onShowMoreImagesOrVideosButtonClicked = this@SharedPostView.onShowMoreImagesOrVideosButtonClicked
            setImagesAndVideos(post.imagesAndVideos)
        }
    }

    /**
     * Only the first link preview is used. The state is UNKNOWN when there is none or the
     * conversion yields null, and SUCCEEDED otherwise.
     */
    private fun setLinkPreview(post: Post) {
        getContentView(LinkPreviewView::class)?.also {
            val linkPreview = post.linkPreviews.firstOrNull()?.toWebLinkPreviewResponse()
            val linkPreviewState =
                if (linkPreview == null) LinkPreviewState.UNKNOWN else LinkPreviewState.SUCCEEDED

            it.hasWhiteBackground = true
            it.isEditable = false
            it.isClickable = true
            it.onLinkPreviewClicked = onLinkPreviewButtonClicked
            it.updateWith(linkPreviewState, linkPreview)
        }
    }

    /**
     * Undoes the 24dp margin and padding of the deleted layout and collapses to six lines. When
     * hasPost is true, tapping fully shown text is forwarded to the container, and tapping longer
     * text toggles it open or closed. For example, a 10-line message shows 6 lines with an
     * ellipsis, the first tap expands it, and because lineCount stays 10 (more than 6) the next
     * tap collapses it again.
     */
    private fun setMessage(message: String?, type: PostType, hasPost: Boolean) {
        binding.sharedPostMessageTextView.apply {
            setMarginTop(0)
            setPaddingBottom(dp(16))
            maxLines = 6
            visibility = if (message.isNotNullOrBlank()) View.VISIBLE else View.GONE
            // The second argument is true only for FEED posts.
            setText(message, type == PostType.FEED)

            if (hasPost) {
                setOnClickListener {
                    if (lineCount <= 6 && !isEllipsized) {
                        triggleContainerRipple()
                        binding.sharedPostContainer.callOnClick()
                    } else {
                        toggleMessageMaxLines(message, type)
                    }
                }
            } else {
                // Without a post, taps on the message do nothing and are not passed to the
                // container.
                setOnClickListener(null)
                isClickable = false
            }
        }
    }

    /**
     * When isConcept is set and a local PDF exists, the local file is shown. Otherwise the first
     * remote PDF is shown. If neither exists, the view stays attached with no PDF applied.
     */
    private fun setPdfView(post: Post) {
        getContentView(PdfView::class)?.also {
            val isConcept = post.isConcept
            val localPdf = post.localPdfs.firstOrNull()
            val remotePdf = post.pdfs.firstOrNull()

            it.hasWhiteBackground = true
            it.isEditable = false
            it.isClickable = true
            it.onPdfButtonClicked = onPdfButtonClicked
            if (isConcept && localPdf != null) {
                it.updateWith(localPdf)
            } else {
                remotePdf?.also { pdf ->
                    it.updateWith(pdf, true)
                }
            }
        }
    }

    /**
     * The header is clickable only when there is an underlying post, and it is always drawn
     * compact and marked as read.
     */
    private fun setPostCreatorView(post: Post, isClickable: Boolean) {
        binding.sharedPostCreatorView.apply {
            visibility = View.VISIBLE
            onCreatorInfoClicked = this@SharedPostView.onCreatorInfoClicked
            onNavigateToGroupClicked = this@SharedPostView.onNavigateToGroupClicked
            updateWith(
                post = post,
                markedAsRead = true,
                visible = true,
                clickable = isClickable,
                compact = true,
            )
        }
    }

    /**
     * Removes any content view and swaps to a background without ripple. It disables container and
     * message clicks, hides the header and the show-original text, and shows a placeholder message
     * with 24dp spacing. The delete button can still be shown so the share itself can be removed.
     */
    private fun setPostDeletedView(showDeleteButton: Boolean) {
        removeContentViewIfNeeded()
        binding.sharedPostContainer.apply {
            background = drawable(R.drawable.shape_grey_3_rounded_corner_24dp)
            setOnClickListener(null)
            isClickable = false
            isFocusable = false
        }

        binding.sharedPostCreatorView.visibility = View.GONE

        binding.sharedPostDeleteButton.apply {
            visibility = if (showDeleteButton) View.VISIBLE else View.GONE
            setMarginTop(dp(4))
        }

        binding.sharedPostMessageTextView.apply {
            setMarginTop(dp(24))
            setPaddingBottom(dp(24))
            visibility = View.VISIBLE
            setOnClickListener(null)
            isClickable = false
            text = getString(R.string.shared_post_has_been_deleted)
        }

        binding.sharedPostShowOriginalTextView.visibility = View.GONE
    }

    private fun setSharedDiscoverGroupsView() {
        getContentView(SharedDiscoverGroupsView::class)?.apply {
            hasWhiteBackground = true
            isEditable = false
            onActionButtonClicked = onSharedDiscoverGroupsButtonClicked
        }
    }

    /**
     * The delete control inside the group card is always hidden here, since deletion is handled by
     * this view's own button.
     */
    private fun setSharedGroupView(post: Post) {
        getContentView(SharedGroupView::class)?.apply {
            hasWhiteBackground = true
            onButtonClicked = onSharedGroupButtonClicked
            onActionButtonClicked = onSharedGroupActionButtonClicked
            updateWith(post.sharedGroup, showDelete = false)
        }
    }

    /**
     * Switches between the six-line limit and no limit, using Int.MAX_VALUE as the expanded
     * marker, then sets the text again under the new limit.
     */
    private fun toggleMessageMaxLines(message: String?, type: PostType) {
        binding.sharedPostMessageTextView.maxLines =
            if (binding.sharedPostMessageTextView.maxLines == Int.MAX_VALUE) 6 else Int.MAX_VALUE
        binding.sharedPostMessageTextView.setText(message, type == PostType.FEED)
    }


    /**
     * Moves the ripple hotspot to where the message was last touched, then presses and releases
     * the container so one ripple plays there. It relies on the container background set in
     * updateWith.
     */
    private fun triggleContainerRipple() {
        val position = binding.sharedPostMessageTextView.lastTouchDownPosition
        binding.sharedPostContainer.background.setHotspot(position.x, position.y)
        binding.sharedPostContainer.isPressed = true
        binding.sharedPostContainer.isPressed = false
    }

    // region Getters

    fun getSharedPostMessageTextView(): BetterTextView = binding.sharedPostMessageTextView

    // endregion Getters

    // region Updater

    fun prepareForReuse() {
        // Drops the content view so a recycled instance does not keep showing the previous post's
        // content.
        removeContentViewIfNeeded()
    }

    fun updateWith(
        church: Church,
        post: Post?,
        showDeleteButton: Boolean,
        showOriginalButton: Boolean,
        hasPost: Boolean,
    ) {

        if (post == null) {
            setPostDeletedView(showDeleteButton)
            return
        }

        // The displayed message depends on the church as well as the post.
        val message = post.message(context, church)

        binding.sharedPostContainer.apply {
            // The ripple background is used only when tapping the container actually opens the
            // original post.
            background = drawable(
                if (hasPost && showOriginalButton) R.drawable.shape_grey_3_rounded_corner_24dp_with_ripple else R.drawable.shape_grey_3_rounded_corner_24dp
            )
            isClickable = hasPost
            isFocusable = hasPost

            if (hasPost && showOriginalButton) {
                // A listener from an earlier bind is cleared when this condition is false, and the
                // container stays non-clickable when hasPost is false.
                setOnClickListener {
                    onShowOriginalPostButtonClicked?.let { f -> f(post) }
                }
            } else {
                setOnClickListener(null)
                isClickable = hasPost
            }
        }

        setPostCreatorView(post, hasPost)
        setDeleteButton(showDeleteButton)
        setMessage(message, post.type, hasPost)

        // The listener is attached even when the text is hidden, and it captures the post from
        // this bind.
        binding.sharedPostShowOriginalTextView.apply {
            visibility = if (showOriginalButton) View.VISIBLE else View.GONE
            setOnClickListener {
                onShowOriginalPostButtonClicked?.let { it(post) }
            }
        }

        when {
            post.hasImagesAndVideos -> {
                setImagesAndVideosView(post)
            }

            post.hasPdfs -> {
                setPdfView(post)
            }

            post.hasLinkPreviews -> {
                setLinkPreview(post)
            }

            post.hasCharities -> {
                setCharitiesView()
            }

            post.hasFundraiser -> {
                setFundraiserView(post)
            }

            post.hasSharedGroup -> {
                setSharedGroupView(post)
            }

            post.contentType == PostContentType.DISCOVER_GROUPS -> {
                setSharedDiscoverGroupsView()
            }

            else -> {
                // No content kind matched, so the show-original text is anchored to the container
                // bottom.
                setBottomConstraint()
            }
        }
    }

    // endregion Updater

    // region Constructors

    init {
        // These defaults match the six-line limit and ellipsis that setMessage and
        // toggleMessageMaxLines rely on.
        binding.sharedPostMessageTextView.apply {
            canClickLinks = true
            isLinkifyEnabled = true
            maxLines = 6
            ellipsis = getString(R.string.read_more)
            ellipsisColor = color(R.color.grey_1)
        }
        // This listener reads onDeleteButtonClicked at click time, so unlike the callbacks copied
        // into child views it can be assigned after binding.
        binding.sharedPostDeleteButton.setOnClickListener {
            onDeleteButtonClicked?.let { it() }
        }
    }

    // endregion Constructors

}
