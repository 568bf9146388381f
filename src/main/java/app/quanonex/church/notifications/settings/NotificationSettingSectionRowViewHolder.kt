/*
 * Binds a section header row, choosing its on/off question text from the section type.
 */
package app.quanonex.church.notifications.settings

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowNotificationSettingsSectionBinding

class NotificationSettingSectionRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowNotificationSettingsSectionBinding.bind(itemView)

    /**
     * Headers always report no divider, unlike setting rows, which derive it from isLastInSection.
     */
    override var hasDivider: Boolean = false

    fun updateWith(viewModel: NotificationSettingSectionViewModel) {
        // This when must cover every section type, so a new type needs a string here.
        binding.notificationSettingsSectionTextView.text = when (viewModel.type) {
            NotificationSettingSectionType.GENERAL ->
                getString(R.string.notifications_on_off_question_general)
            NotificationSettingSectionType.GROUPS ->
                getString(R.string.notifications_on_off_question_groups)
        }
    }
}
