/*
 * Defines the contract between a push-handling service and its controller. The service holds a
 * data source and a delegate, which PushNotificationController sets to itself. It reports incoming
 * messages and new tokens through Delegate. The controller in turn calls back one show method per
 * notification kind. DataSource declares no members.
 */
package app.quanonex.church.notifications.push

import app.quanonex.church.common.ui.ObservableLifecycleService
import app.quanonex.church.notifications.push.payloads.CommentOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.LikeOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRegisteredNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRequestedAccessToGroupPayload
import com.google.firebase.messaging.RemoteMessage

interface PushNotificationService :
    ObservableLifecycleService {
    /**
     * Both are non-null properties, so an implementation must have a value before they are read;
     * the controller assigns both in its init block.
     */
    var dataSource: DataSource
    var delegate: Delegate

    /**
     * The controller reads this before each handled message to decide whether to reload unread
     * notifications.
     */
    val isMainPageCreated: Boolean

    fun showCommentOnPostNotification(payload: CommentOnPostNotificationPayload)

    fun showLikeOnPostNotification(payload: LikeOnPostNotificationPayload)

    fun showPostPlacedInGroupNotification(payload: PostPlacedInGroupNotificationPayload)

    fun showUserAccessDeniedToGroupNotification(payload: UserAccessDeniedToGroupNotificationPayload)

    fun showUserAccessGrantedToGroupNotification(payload: UserAccessGrantedToGroupNotificationPayload)

    fun showUserAddedToGroupNotification(payload: UserAddedToGroupNotificationPayload)

    /**
     * The only show method without a payload, matching the USER_APPROVED branch, which has no data
     * to decode.
     */
    fun showUserApprovedNotification()

    fun showUserRegisteredNotification(payload: UserRegisteredNotificationPayload)

    fun showUserRequestedAccessToGroupNotification(payload: UserRequestedAccessToGroupPayload)

    // region DataSource
    interface DataSource
    // endregion

    // region Delegate
    interface Delegate {
        /**
         * The controller reads the "type" and "payload" keys of message.data and ignores messages
         * while signed out.
         */
        fun onMessageReceived(message: RemoteMessage)
        /**
         * The controller forwards the token to SessionRepository.tryUpdateDeviceToken in a
         * coroutine.
         */
        fun onNewTokenReceived(token: String)
    }
    // endregion
}
