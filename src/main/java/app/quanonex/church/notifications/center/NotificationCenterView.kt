package app.quanonex.church.notifications.center

import app.quanonex.church.donkey.DonkeyView

/**
 * The notification center: access-request summaries and the user's notifications by time span,
 * with pull to refresh and paging.
 */
interface NotificationCenterView : DonkeyView {
    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
    fun navigateToUnapprovedUsersPage()
    fun navigateToGroupAccessRequestsPage()
    fun navigateToNotificationSettingsPage()

    interface DataSource {
        fun isLoading(): Boolean
        // In the order they are shown.
        fun notificationViewModels(): List<NotificationViewModel>
    }

    interface Delegate {
        fun onBackButtonClicked()
        /**
         * Called when the loading row at the end is shown.
         */
        fun onLoadMore()
        fun onNotificationClicked(notificationViewModel: NotificationViewModel)
        /**
         * Pull to refresh; reloads from the first page.
         */
        fun onRefreshNotification()
        fun onSettingsButtonClicked()
    }
}
