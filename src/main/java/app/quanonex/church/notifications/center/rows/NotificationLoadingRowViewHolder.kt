/*
 * Holds the notification list's loading row and sets the base holder's hasDivider flag to false.
 */
package app.quanonex.church.notifications.center.rows

import android.view.View

import app.quanonex.church.common.ui.recyclerview.BetterViewHolder

class NotificationLoadingRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    override var hasDivider = false
}
