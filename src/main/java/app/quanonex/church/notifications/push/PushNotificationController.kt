/*
 * Turns incoming push messages into on-screen notifications and app-wide events, and forwards
 * device tokens to the session. At construction it sets itself as the service's data source and
 * delegate and starts observing the service's lifecycle. Each message from a signed-in user is
 * routed by its "type" field to a payload decoder and the matching show method on the service,
 * then posted as a sticky event. Coroutines run in the controller's MainScope, which
 * onServiceDestroy cancels before it stops observing the service.
 */
package app.quanonex.church.notifications.push

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.eventbus.postStickyEvent
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.ServiceLifecycleObserver
import app.quanonex.church.common.ui.observe
import app.quanonex.church.common.ui.stopObserving
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.notifications.toNotificationType
import app.quanonex.church.notifications.push.payloads.CommentOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.LikeOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.PushNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserApprovedNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRegisteredNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRequestedAccessToGroupPayload
import app.quanonex.church.repository.SessionRepository
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Implements CoroutineScope by delegating to MainScope(), so launched work runs on the main
 * dispatcher and lives until onServiceDestroy cancels it.
 */
class PushNotificationController(
    private val service: PushNotificationService,
    private val sessionRepository: SessionRepository,
    private val notificationRepository: NotificationRepository
) : PushNotificationService.DataSource, PushNotificationService.Delegate, ServiceLifecycleObserver, CoroutineScope by MainScope() {

    /**
     * Wiring must happen before any delegate call can arrive, since onMessageReceived and
     * onNewTokenReceived are only reached through the service's delegate reference.
     */
    init {
        service.apply {
            dataSource = this@PushNotificationController
            delegate = this@PushNotificationController
        }
        // Registers for the service's lifecycle callbacks, which is how onServiceDestroy gets
        // called to tear this controller down.
        observe(service)
    }

    /**
     * ServiceLifecycleObserver callbacks
     */

    override fun onServiceCreate() {
        // Adds nothing beyond the default behaviour; no setup is needed when the service starts.
        super.onServiceCreate()
    }

    /**
     * Cancelling the scope also cancels a device-token update still running from
     * onNewTokenReceived.
     */
    override fun onServiceDestroy() {
        super.onServiceDestroy()
        // Once cancelled, this scope stays cancelled, so the controller is not meant to be reused
        // after the service is destroyed.
        coroutineContext.cancel()
        stopObserving(service)
    }

    /**
     * End ServiceLifecycleObserver callbacks
     */

    /**
     * Private
     */

    private val isSignedIn: Boolean
        get() = sessionRepository.isSignedIn

    // Refresh unread notifications only when the main page exists
    private fun loadUnreadNotificationsIfNeeded() {
        // Returns without loading while no main page exists, so background messages do not trigger
        // a repository load.
        if (!service.isMainPageCreated) return
        notificationRepository.loadUnreadNotifications()
    }

    /**
     * PushNotificationService.Delegate callbacks
     */

    override fun onMessageReceived(message: RemoteMessage) {
        // Don't process push notifications if the user isn't signed in
        if (!isSignedIn) return

        // A missing "type" key or a value that toNotificationType maps to null drops the whole
        // message: no refresh, no notification, no event. Because the refresh runs before any
        // decoding, a known type with a bad payload still reloads unread notifications.
        message.data["type"]?.toNotificationType()?.let { type ->
            // Check if we need to refresh notifications
            loadUnreadNotificationsIfNeeded()

            // Construct the payload and show the notification
            val response: PushNotificationPayload = when (type) {
                // The "when" has no else branch, so a new NotificationType constant needs its own
                // branch here. In this branch and the other decoding branches, a missing "payload"
                // key, malformed JSON (exception printed) or a JSON null all yield null. "?:
                // return" then exits onMessageReceived, skipping both the notification and the
                // sticky event.
                NotificationType.USER_REGISTERED -> {
                    val payload = message.data["payload"]?.let {
                        try {
                            moshi.adapter(UserRegisteredNotificationPayload::class.java).fromJson(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: return
                    service.showUserRegisteredNotification(payload)

                    payload
                }
                // Carries no data: any "payload" field is ignored and an empty payload object is
                // built, so this branch always shows a notification and posts an event.
                NotificationType.USER_APPROVED -> {
                    val payload = UserApprovedNotificationPayload()
                    service.showUserApprovedNotification()

                    payload
                }
                NotificationType.USER_ADDED_TO_GROUP -> {
                    val payload = message.data["payload"]?.let {
                        try {
                            moshi.adapter(UserAddedToGroupNotificationPayload::class.java).fromJson(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: return
                    service.showUserAddedToGroupNotification(payload)

                    payload
                }
                NotificationType.USER_REQUESTED_ACCESS_TO_GROUP -> {
                    val payload = message.data["payload"]?.let {
                        try {
                            moshi.adapter(UserRequestedAccessToGroupPayload::class.java).fromJson(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: return
                    service.showUserRequestedAccessToGroupNotification(payload)

                    payload
                }
                NotificationType.USER_ACCESS_GRANTED_TO_GROUP -> {
                    val payload = message.data["payload"]?.let {
                        try {
                            // Behaves the same as the other branches; the adapter is just held in
                            // a local first.
                            val adapter = moshi.adapter(UserAccessGrantedToGroupNotificationPayload::class.java)
                            adapter.fromJson(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: return
                    service.showUserAccessGrantedToGroupNotification(payload)

                    payload
                }
                NotificationType.USER_ACCESS_DENIED_TO_GROUP -> {
                    val payload = message.data["payload"]?.let {
                        try {
                            moshi.adapter(UserAccessDeniedToGroupNotificationPayload::class.java).fromJson(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: return
                    service.showUserAccessDeniedToGroupNotification(payload)

                    payload
                }
                NotificationType.POST_PLACED_IN_GROUP -> {
                    val payload = message.data["payload"]?.let {
                        try {
                            moshi.adapter(PostPlacedInGroupNotificationPayload::class.java).fromJson(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: return
                    service.showPostPlacedInGroupNotification(payload)

                    payload
                }
                NotificationType.COMMENT_ON_POST -> {
                    val payload = message.data["payload"]?.let {
                        try {
                            moshi.adapter(CommentOnPostNotificationPayload::class.java).fromJson(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: return
                    service.showCommentOnPostNotification(payload)

                    payload
                }
                // Any other value reaching this when is impossible, since it covers every branch
                // needed to compile without an else.
                NotificationType.POST_LIKED -> {
                    val payload = message.data["payload"]?.let {
                        try {
                            moshi.adapter(LikeOnPostNotificationPayload::class.java).fromJson(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: return
                    service.showLikeOnPostNotification(payload)

                    payload
                }
            }

            // Send out a sticky event for other subscribers to receive
            response.postStickyEvent()
        }
    }

    /**
     * Runs in this controller's scope, so a token arriving after onServiceDestroy is not sent.
     */
    override fun onNewTokenReceived(token: String) {
        launchWithSupervisorScope {
            // The call runs inside a coroutine, so a suspending or slow update does not block the
            // caller.
            sessionRepository.tryUpdateDeviceToken(token)
        }
    }

    /**
     * End PushNotificationService.Delegate callbacks
     */
}
