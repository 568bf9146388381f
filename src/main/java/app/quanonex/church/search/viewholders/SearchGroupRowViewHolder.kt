/*
 * Binds one search group tile, showing a loaded thumbnail or a placeholder and the group name.
 * SearchGroupsViewHolder creates these tiles for its grid and calls updateWith for each position.
 * The companion width feeds the spacing calculation in SearchMyAndDiscoverGroupsViewHolder.
 */
package app.quanonex.church.search.viewholders

import android.content.res.Resources
import android.view.View
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSearchGroupBinding
import app.quanonex.church.search.models.SearchGroup

class SearchGroupRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowSearchGroupBinding.bind(itemView)

    init {
        itemView.setScaleEffectOnTouch()
    }

    fun updateWith(group: SearchGroup) {
        // The thumbnail key may be null, and a null URL from fileUrl selects the placeholder
        // branch below.
        val imageUrl = FileApiImpl.fileUrl(group.image?.thumbnailKey)

        // The placeholder covers the picture, so a reused tile with a thumbnail hides it again.
        if (imageUrl != null) {
            binding.placeholderImageView.visibility = View.GONE
            binding.imageView.loadThumbnail(imageUrl)
        } else {
            binding.placeholderImageView.visibility = View.VISIBLE
        }

        binding.textView.text = group.name
    }

    companion object {

        /**
         * Tile width in pixels for these resources, 78 dp converted by dp; keep it equal to the
         * dp(78) column width that SearchGroupsViewHolder passes to its grid.
         */
        fun itemWidth(resources: Resources): Int {
            return resources.dp(78)
        }
    }
}
