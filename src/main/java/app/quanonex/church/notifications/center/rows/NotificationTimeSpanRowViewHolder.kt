/*
 * Binds a section header row in the notification center, whose only content is the model's time
 * span turned into text through the row's context.
 */
package app.quanonex.church.notifications.center.rows

import android.view.View

import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowNotificationTimeSpanBinding
import app.quanonex.church.notifications.center.TimeSpanNotificationViewModel
import app.quanonex.church.notifications.center.getString

class NotificationTimeSpanRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowNotificationTimeSpanBinding.bind(itemView)

    /**
     * Overrides the base holder's divider flag so these header rows report no divider.
     */
    override var hasDivider: Boolean = false

    fun updateWith(notification: TimeSpanNotificationViewModel) = with(binding) {
        notificationTimeSpanRowTextView.text = notification.timeSpan.getString(context)
    }

}
