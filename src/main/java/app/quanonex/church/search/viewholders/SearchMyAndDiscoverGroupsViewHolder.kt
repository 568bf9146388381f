/*
 * Builds the my-groups and discover-groups sections by inflating one group tile per item directly
 * into a LinearLayout on every updateWith call, without view recycling. Spacing comes from the
 * grid spacing calculation, using the parent, the tile width and the column count. Each section is
 * hidden when its list is empty. A tap on any tile passes that tile's group to
 * onGroupClickListener.
 */
package app.quanonex.church.search.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.maxNumberOfColumns
import app.quanonex.church.common.extension.android.setMarginHorizontal
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.layoutInflater
import app.quanonex.church.common.extension.widget.recyclerview.resources
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSearchGroupBinding
import app.quanonex.church.databinding.RowSearchMyAndDiscoverGroupsBinding
import app.quanonex.church.search.SearchMyAndDiscoverGroupsViewModel
import app.quanonex.church.search.models.SearchGroup

class SearchMyAndDiscoverGroupsViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowSearchMyAndDiscoverGroupsBinding.bind(itemView)

    init {
        // Child tiles are clipped to each layout's outline shape.
        binding.myGroupsLinearLayout.clipToOutline = true
        binding.discoverGroupsLinearLayout.clipToOutline = true
    }

    /** Event listeners **/
    var onGroupClickListener: ((SearchGroup) -> Unit)? = null

    override var hasDivider: Boolean = false

    fun updateWith(parent: ViewGroup, viewModel: SearchMyAndDiscoverGroupsViewModel) {
        // Destructuring relies on the view model's first component being my groups and its second
        // being discover groups.
        val (myGroups, discoverGroups) = viewModel

        // The spacing depends on the parent view, the 78 dp tile width, the column count and a 32
        // dp argument to calculateInterItemSpacing.
        val interItemSpacing = BetterGridRecyclerView.calculateInterItemSpacing(
            parent,
            SearchGroupRowViewHolder.itemWidth(resources),
            context.maxNumberOfColumns,
            dp(32)
        )

        // Half the spacing goes on each side of a tile and into the layout padding. Neighbouring
        // tiles therefore end up one full spacing apart, and the outer tiles sit one spacing from
        // the edges. For example, a spacing of 20 px gives 10 px margins, and an odd 21 px gives
        // 10 px margins and 20 px gaps.
        val horizontalMargin = interItemSpacing / 2
        val paddingTop = interItemSpacing
        // The bottom padding equals the spacing but never drops below 8 dp, so a spacing of 5 dp
        // becomes 8 dp and 12 dp stays 12 dp.
        val paddingBottom = if (interItemSpacing < dp(8)) {
            dp(8)
        } else {
            interItemSpacing
        }

        // My groups
        binding.myGroupsContainerView.visibility = if (myGroups.isNotEmpty()) View.VISIBLE else View.GONE

        // Every call inflates fresh tiles, so the old ones must be removed first or they would
        // pile up on each rebind.
        binding.myGroupsLinearLayout.removeAllViews()
        binding.myGroupsLinearLayout.setPadding(horizontalMargin, paddingTop, horizontalMargin, paddingBottom)
        myGroups.forEach { myGroup ->
            addToView(binding.myGroupsLinearLayout, myGroup, horizontalMargin)
        }

        // Discover groups
        binding.discoverGroupsContainerView.visibility = if (discoverGroups.isNotEmpty()) View.VISIBLE else View.GONE

        // Same clearing and padding as the my-groups layout, for the same reason.
        binding.discoverGroupsLinearLayout.removeAllViews()
        binding.discoverGroupsLinearLayout.setPadding(horizontalMargin, paddingTop, horizontalMargin, paddingBottom)
        discoverGroups.forEach { discoverGroup ->
            addToView(binding.discoverGroupsLinearLayout, discoverGroup, horizontalMargin)
        }
    }

    private fun addToView(layout: LinearLayout, group: SearchGroup, horizontalMargin: Int) {
        val groupBinding = getRowSearchGroupBinding(group)

        layout.addView(groupBinding.root)
        // The margin is applied after addView, once the LinearLayout has given the tile its layout
        // params.
        groupBinding.root.setMarginHorizontal(horizontalMargin)
    }

    private fun getRowSearchGroupBinding(group: SearchGroup): RowSearchGroupBinding {
        // The tile is inflated without a parent, so its root gets layout params only when
        // addToView adds it to a section.
        val binding = RowSearchGroupBinding.inflate(layoutInflater)
        val imageUrl = FileApiImpl.fileUrl(group.image?.thumbnailKey)

        // When fileUrl gives no URL, the placeholder is shown and nothing is loaded.
        if (imageUrl != null) {
            binding.imageView.loadThumbnail(imageUrl)
        } else {
            binding.placeholderImageView.visibility = View.VISIBLE
        }

        binding.textView.text = group.name

        binding.root.setScaleEffectOnTouch()
        // The click captures this group directly, so no position lookup is needed. The listener is
        // read at tap time, so setting it after updateWith still works.
        binding.root.setOnClickListener { onGroupClickListener?.invoke(group) }
        return binding
    }
}
