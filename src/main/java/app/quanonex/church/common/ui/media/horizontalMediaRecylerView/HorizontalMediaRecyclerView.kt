/*
 * Shows a horizontal row of images and videos, acting as its own data source and delegate so that
 * row count, view type, binding and clicks all read one private list. updateWith diffs a copy of
 * that list against the new items and refills the list inside the update block. Row positions then
 * index that list, either to bind an ImageOrVideoRowViewHolder or to report a tap through
 * onImageOrVideoClicked.
 */
package app.quanonex.church.common.ui.media.horizontalMediaRecylerView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Video

/**
 * A RecyclerView that shows a list of [ImageOrVideo]'s on a single HORIZONTAL scrolling row.
 */
class HorizontalMediaRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BetterRecyclerView(context, attrs, defStyleAttr),
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    // region Interface

    var onImageOrVideoClicked: ((ImageOrVideo) -> Unit)? = null

    /**
     * (Re)sets the data in the collection.
     */
    fun updateWith(imagesOrVideos: List<ImageOrVideo>) {
        // The old list is a copy because the block below clears and refills the same list that
        // backs the rows, which would otherwise change the diff's old side.
        notifyDataSetChanged(
            DiffUtilCallback(this.imagesOrVideos.toList(), imagesOrVideos),
        ) {
            this.imagesOrVideos.clear()
            this.imagesOrVideos.addAll(imagesOrVideos)
        }
    }

    // endregion

    // region Data

    private val imagesOrVideos = arrayListOf<ImageOrVideo>()

    // endregion

    // region Initialization

    init {
        // Setting both to this makes the row callbacks below drive the list.
        dataSource = this
        delegate = this

        orientation = LinearLayoutManager.HORIZONTAL
    }

    // endregion

    // region DataSource and Delegate

    override fun numberOfRows(recyclerView: BetterRecyclerView) =
        imagesOrVideos.size

    /**
     * Every row uses one layout, and its resource id serves as the view type.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) =
        R.layout.row_image_or_video

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView, itemView: View, viewType: Int
    ): BetterViewHolder = ImageOrVideoRowViewHolder(itemView)

    override fun onRowSelected(
        recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int
    ) {
        // A position past the end of the list is ignored instead of throwing.
        val imageOrVideo = imagesOrVideos.getOrNull(position) ?: return
        onImageOrVideoClicked?.invoke(imageOrVideo)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int
    ) {
        val imageOrVideo = imagesOrVideos.getOrNull(position) ?: return

        // Only ImageOrVideoRowViewHolder can be bound; any other holder is left as it is.
        if (viewHolder is ImageOrVideoRowViewHolder) {
            viewHolder.updateWith(imageOrVideo)
        }
    }

    // endregion

    // region DiffUtilCallback

    class DiffUtilCallback(
        private val oldItems: List<ImageOrVideo>,
        private val newItems: List<ImageOrVideo>,
    ) : BetterDiffCallback<ImageOrVideo>(oldItems, newItems) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)

            return when {
                // Images count as the same item only when their keys are equal, so the row can
                // animate a move or change.
                oldItem is Image && newItem is Image -> oldItem.key == newItem.key
                // Any two videos count as the same item, so whether the row redraws depends on
                // areContentsTheSame.
                oldItem is Video && newItem is Video -> true
                else -> false
            }
        }

        /**
         * A position outside either list gives null, so two such positions compare as equal.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
    }

    // endregion
}
