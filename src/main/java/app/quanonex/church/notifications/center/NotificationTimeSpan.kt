/*
 * Section headers of the notification center, each mapped to its localized title. The exhaustive
 * when keeps a new constant from compiling until it gets a string.
 */
package app.quanonex.church.notifications.center

import android.content.Context
import app.quanonex.church.R

/**
 * The sections notifications are grouped into, newest first.
 */
enum class NotificationTimeSpan { TODAY, THIS_WEEK, THIS_MONTH, EARLIER }

fun NotificationTimeSpan.getString(context: Context): String = context.getString(
    when (this) {
        NotificationTimeSpan.TODAY -> R.string.today
        NotificationTimeSpan.THIS_WEEK -> R.string.notification_time_span_this_week
        NotificationTimeSpan.THIS_MONTH -> R.string.notification_time_span_this_month
        NotificationTimeSpan.EARLIER -> R.string.notification_time_span_earlier
    }
)
