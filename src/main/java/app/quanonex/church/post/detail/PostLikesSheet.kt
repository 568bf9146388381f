/*
 * Shows a post's likes in a bottom sheet and reports taps on a row. updateWith diffs a copy of the
 * current likes against the new ones, and replaces the backing list in the block it passes to
 * notifyDataSetChanged. The row count, the binding of each row and tap handling all read that one
 * list through the data source and delegate callbacks. Each row is drawn by PostLikeRowViewHolder
 * from the like at its position.
 */
package app.quanonex.church.post.detail

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.PostLikesSheetBinding
import app.quanonex.church.databinding.RowPostLikeBinding
import app.quanonex.church.model.smallDrawable
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.toMinimalUser
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.name
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet listing the people who liked a post, each with the type of their like. Tapping a
 * row reports the liker through onLikeCreatorClicked; likers without a name are not tappable.
 */
class PostLikesSheet(context: Context) : BottomSheetDialog(context), BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    var onLikeCreatorClicked: ((MinimalUser) -> Unit)? = null

    /**
     * Inflated with the dialog's own layoutInflater; its root becomes the dialog content in init.
     */
    private val binding = PostLikesSheetBinding.inflate(layoutInflater)
    /**
     * Backing list for every row callback; only updateWith changes it.
     */
    private val likes = mutableListOf<PostLike>()

    init {
        setContentView(binding.root)
        // The sheet serves as both data source and delegate of its own list, so it needs no
        // adapter object.
        binding.postLikesSheetRecyclerView.dataSource = this
        binding.postLikesSheetRecyclerView.delegate = this
    }

    fun updateWith(newLikes: List<PostLike>) {
        // toList() takes a copy, so the old side of the diff keeps its rows after likes is cleared
        // below.
        val callback = object : BetterDiffCallback<PostLike>(likes.toList(), newLikes) {
            // Rows are matched by userId, so a liker stays the same row even if their like
            // changes; areContentsTheSame then decides whether the row is redrawn.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition].userId == newList[newItemPosition].userId

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition] == newList[newItemPosition]
        }
        binding.postLikesSheetRecyclerView.notifyDataSetChanged(callback) {
            likes.clear()
            likes.addAll(newLikes)
        }
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = likes.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int = R.layout.row_post_like

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        PostLikeRowViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // A position outside the list leaves the row as it was instead of throwing.
        val like = likes.getOrNull(position) ?: return
        (viewHolder as? PostLikeRowViewHolder)?.updateWith(like)
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // A like whose toMinimalUser() gives null stops here, so no callback fires for it.
        val user = likes.getOrNull(position)?.toMinimalUser() ?: return
        onLikeCreatorClicked?.invoke(user)
    }
}

/**
 * One liker: thumbnail, name, church functions and the like type.
 */
class PostLikeRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowPostLikeBinding.bind(itemView)

    /**
     * The thumbnail is reset before reuse so a recycled row does not briefly show the previous
     * liker's image.
     */
    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.rowPostLikeUserThumbnailView.prepareForReuse()
    }

    fun updateWith(like: PostLike) {
        val user = like.toMinimalUser()
        binding.rowPostLikeUserThumbnailView.updateWith(user)
        // A like without a user shows the deleted_user text instead of a name.
        binding.rowPostLikeNameTextView.text = user?.name ?: getString(R.string.deleted_user)
        binding.rowPostLikeFunctionsView.text = like.functions.joinToString(", ")
        // With no functions the line is hidden rather than left blank.
        binding.rowPostLikeFunctionsView.isVisible = like.functions.isNotEmpty()
        binding.rowPostLikeImageView.setImageResource(like.type.smallDrawable)
    }
}
