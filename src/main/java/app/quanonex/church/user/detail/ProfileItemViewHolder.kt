/*
 * Binds one profile row with a key, a value and an optional sub-value. Taps and long presses on
 * the inner container are forwarded to the row view, so listeners attached to itemView still fire.
 */
package app.quanonex.church.user.detail

import android.view.View
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.android.setPaddingTop
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowProfileItemBinding

class ProfileItemViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowProfileItemBinding.bind(itemView)

    init {
        // The container takes the touches itself, so its click and long-click are relayed to
        // itemView, and the long-click result is returned unchanged.
        binding.profileItemContainer.setOnClickListener { itemView.callOnClick() }
        binding.profileItemContainer.setOnLongClickListener { itemView.performLongClick() }
    }

    fun updateWith(profileItem: ProfileItem) {
        val hasThirdRow = profileItem.subValue != null
        // A null subValue hides the third line and gives 24 dp top and bottom padding; any
        // non-null subValue, even an empty one, shows that line with 12 dp.
        val paddingInt = dp(if (hasThirdRow) 12 else 24)

        binding.keyTextView.text = profileItem.key
        binding.valueTextView.text = profileItem.value
        binding.subValueTextView.text = profileItem.subValue
        binding.subValueTextView.visibility = if (hasThirdRow) View.VISIBLE else View.GONE

        binding.profileItemContainer.setPaddingTop(paddingInt)
        binding.profileItemContainer.setPaddingBottom(paddingInt)
    }
}
