/*
 * Fills one giving information row from a GivingInfoItem. The plain title wins over the spannable
 * one, and part of the description can be colored.
 */
package app.quanonex.church.main.giving

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.widget.setTextColor
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingInformationBinding

class GivingInformationRowViewHolder(itemView: View): BetterViewHolder(itemView) {
    private val binding = RowGivingInformationBinding.bind(itemView)

    fun updateWith(givingInfoItem: GivingInfoItem) {
        // The spannable builder runs only when title is null and receives the title TextView
        // itself. If both are null, the title is cleared.
        binding.givingInformationRowTitleTextView.text = givingInfoItem.title
            ?: givingInfoItem.getSpannableTitle?.invoke(binding.givingInformationRowTitleTextView)

        // The base grey is set on every bind, since a recycled holder may show another item.
        binding.givingInformationRowDescriptionView.setTextColor(color(R.color.grey_1))
        // A null or blank description hides the view entirely.
        binding.givingInformationRowDescriptionView.isVisible = givingInfoItem.description
            .isNotNullOrBlank()
        binding.givingInformationRowDescriptionView.text = givingInfoItem.description

        // Runs after the text is set, so the highlight targets the current description.
        givingInfoItem.partOfDescriptionToHightlight?.let { substring ->
            binding.givingInformationRowDescriptionView.setTextColor(
                arrayOf(substring),
                color(R.color.colorPrimary),
            )
        }

    }
}
