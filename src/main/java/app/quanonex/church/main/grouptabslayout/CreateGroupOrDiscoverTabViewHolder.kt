package app.quanonex.church.main.grouptabslayout

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowCreateGroupOrDiscoverTabBinding

class CreateGroupOrDiscoverTabViewHolder(
    itemView: View
): BetterViewHolder(itemView) {

    private val binding = RowCreateGroupOrDiscoverTabBinding.bind(itemView)

    fun updateWith(type: TabType) {
        // Every type other than DISCOVER, GROUP included, renders as the create-group tab, so a
        // row bound with the wrong type still shows create-group content.
        when (type) {
            TabType.DISCOVER -> {
                binding.imageView.setImageDrawable(drawable(R.drawable.ic_discover_groups_filled))
                binding.textView.text = getString(R.string.discover_groups)
            }
            else -> {
                binding.imageView.setImageDrawable(drawable(R.drawable.ic_add_filled))
                binding.textView.text = getString(R.string.create_group)
            }
        }
    }
}
