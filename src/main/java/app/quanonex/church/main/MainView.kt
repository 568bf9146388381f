/*
 * Declares what a main screen must offer: launch context (parameters, a deep link, notification
 * flags and group payloads), outgoing tab choices through Delegate, and state read through
 * DataSource. The view reports a picked tab to Delegate and gets the church, the active tab,
 * enabled tabs and badge flags from DataSource.
 */
package app.quanonex.church.main

import android.net.Uri
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Church
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload

interface MainView: DonkeyView {
    // Dependencies
    var delegate: Delegate
    var dataSource: DataSource

    // Sub models
    val parameters: MainParameters?

    // Helpers
    val deepLinkUri: Uri?
    val isFromApprovedNotification: Boolean
    val isFromUserRegisteredNotification: Boolean
    val userAddedToGroupNotificationPayload: UserAddedToGroupNotificationPayload?
    val userAccessGrantedToGroupNotificationPayload: UserAccessGrantedToGroupNotificationPayload?
    val userAccessDeniedToGroupNotificationPayload: UserAccessDeniedToGroupNotificationPayload?

    // Navigation
    fun navigateToCreateProfilePage()

    /**
     * Only carries the user's tab choice outward; it returns nothing, so any state change is read
     * back through DataSource.
     */
    interface Delegate {
        fun onTabSelected(tab: Tab)
    }

    interface DataSource {
        fun church(): Church
        fun activeTab(): Tab
        /**
         * Asked per Tab, so an answer is expected for each of the five values.
         */
        fun isTabEnabled(tab: Tab): Boolean
        fun hasUnreadPosts(): Boolean
        fun hasUnapprovedUsers(): Boolean
    }

    enum class Tab {
        MY_CHURCH,
        CALENDAR,
        GIVING,
        CHURCH_MEMBER_LIST,
        DISCOVER
    }
}
