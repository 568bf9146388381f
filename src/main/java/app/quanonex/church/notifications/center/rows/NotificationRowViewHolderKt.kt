/*
 * Reports whether moving from one notification view model to another would change the row
 * background that updateBackground picks. It compares only the fields that choice reads. Models of
 * different kinds, or of kinds without a shape rule, always report false.
 */
@file:JvmName("NotificationRowViewHolderKt")

package app.quanonex.church.notifications.center.rows

import app.quanonex.church.notifications.isRead
import app.quanonex.church.notifications.center.AppAccessRequestsNotificationViewModel
import app.quanonex.church.notifications.center.DefaultNotificationViewModel
import app.quanonex.church.notifications.center.GroupAccessRequestsNotificationViewModel
import app.quanonex.church.notifications.center.NotificationViewModel

fun NotificationViewModel.isBackgroundChanged(otherViewModel: NotificationViewModel): Boolean {
    return when {
        this is AppAccessRequestsNotificationViewModel && otherViewModel is AppAccessRequestsNotificationViewModel -> hasGroupAccessRequests != otherViewModel.hasGroupAccessRequests
        this is GroupAccessRequestsNotificationViewModel && otherViewModel is GroupAccessRequestsNotificationViewModel -> hasAppAccessRequests != otherViewModel.hasAppAccessRequests
        this is DefaultNotificationViewModel && otherViewModel is DefaultNotificationViewModel -> {
            // Example: two default models that differ only in read state return true, because the
            // unread flag feeds the background choice.
            isFirstInSection != otherViewModel.isFirstInSection ||
                    isLastInSection != otherViewModel.isLastInSection ||
                    notification.isRead != otherViewModel.notification.isRead
        }
        else -> false
    }
}
