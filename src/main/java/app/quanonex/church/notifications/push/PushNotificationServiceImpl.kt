/*
 * Turns push-notification payloads into Android notifications, and passes raw Firebase messages
 * and new tokens on to a delegate. Each show… method builds a title and a text and gets a builder
 * from defaultNotificationBuilder with a channel id and usually a group key. It then hands the
 * builder to one of two showNotification overloads, which wrap the target screen's intent in a
 * back-stack PendingIntent and post it under a given id. When isAndroidNougatOrLater() holds, all
 * but the approval method also post a group-summary notification with the same group key and its
 * own id, so related notifications bundle together. Screen arguments travel either as a Moshi JSON
 * parameters string or as an extras map holding the serialized payload.
 */
package app.quanonex.church.notifications.push

import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.Intent
import app.quanonex.church.common.extension.android.defaultNotificationBuilder
import app.quanonex.church.common.extension.android.getNotificationManager
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.extension.os.isAndroidNougatOrLater
import app.quanonex.church.common.mvc.BaseActivity
import app.quanonex.church.common.mvc.BaseNotificationService
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.model.drawable
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.notifications.push.payloads.CommentOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.LikeOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRegisteredNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRequestedAccessToGroupPayload
import app.quanonex.church.notifications.push.payloads.name
import app.quanonex.church.notifications.push.payloads.notificationId
import app.quanonex.church.notifications.push.payloads.groupNotificationId
import app.quanonex.church.notifications.push.payloads.creatorName
import app.quanonex.church.post.PostType
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.post.detail.PostDetailViewImpl

import com.google.firebase.messaging.RemoteMessage

import kotlin.reflect.KClass

/**
 * Serves as the app's notification service through BaseNotificationService and implements
 * PushNotificationService, whose show… methods receive typed payloads rather than a RemoteMessage.
 */
class PushNotificationServiceImpl : BaseNotificationService(), PushNotificationService {

    @Keep
    companion object {
        /**
         * Channel ids passed to defaultNotificationBuilder: posts, comments, likes, admin events
         * (approval and registration) and the rest (group requests, membership and access) each
         * use their own.
         */
        const val POST_NOTIFICATION_CHANNEL_ID = "POST_NOTIFICATION_CHANNEL_ID"
        const val COMMENT_NOTIFICATION_CHANNEL_ID = "COMMENT_NOTIFICATION_CHANNEL_ID"
        const val POST_LIKE_NOTIFICATION_CHANNEL_ID = "POST_LIKE_NOTIFICATION_CHANNEL_ID"
        const val ADMIN_NOTIFICATION_CHANNEL_ID = "ADMIN_NOTIFICATION_CHANNEL_ID"
        const val OTHER_NOTIFICATION_CHANNEL_ID = "OTHER_NOTIFICATION_CHANNEL_ID"
        /**
         * Intent extra keys under which the matching payload is stored as Moshi JSON; the screen a
         * notification opens has to read the same key to get the payload back.
         */
        const val EXTRA_ADDED_TO_GROUP = "EXTRA_ADDED_TO_GROUP"
        const val EXTRA_USER_ACCESS_GRANTED_TO_GROUP = "EXTRA_USER_ACCESS_GRANTED_TO_GROUP"
        const val EXTRA_USER_ACCESS_DENIED_TO_GROUP = "EXTRA_USER_ACCESS_DENIED_TO_GROUP"
    }

    /**
     * Reads a flag from the app's own Application class; the cast throws ClassCastException if the
     * service runs under any other Application type.
     */
    override val isMainPageCreated: Boolean
        get() = (application as app.quanonex.church.Application).isMainActivityCreated
    /**
     * Both are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException; onMessageReceived and onNewToken read delegate.
     */
    override lateinit var dataSource: PushNotificationService.DataSource
    override lateinit var delegate: PushNotificationService.Delegate

    /**
     * Overload for screens that take a JSON parameters string. The id is used both as the
     * PendingIntent request code and as the notification id, so posting again with the same id
     * replaces the shown notification and, through FLAG_UPDATE_CURRENT, the extras of the earlier
     * pending intent.
     */
    private fun <T : BaseActivity> showNotification(
        id: Int,
        activityClass: KClass<T>,
        notificationType: NotificationType,
        notificationBuilder: NotificationCompat.Builder,
        parameters: String? = null,
        flags: Int? = null
    ) {
        // The third argument, the extras slot, is null here because the arguments are attached
        // with putParameters instead.
        val notificationIntent = Intent(activityClass, notificationType.value, null, flags)
            .putParameters(parameters)
        val stackBuilder = TaskStackBuilder.create(this)
        // Adds the target activity's declared parent activities below it, so Back from the opened
        // screen goes up the app's hierarchy rather than out of the app.
        stackBuilder.addNextIntentWithParentStack(notificationIntent)
        val resultPendingIntent: PendingIntent? = stackBuilder.getPendingIntent(
            id,
            pendingIntentFlags
        )
        notificationBuilder.setContentIntent(resultPendingIntent)
        val notificationManager = getNotificationManager()
        notificationManager.notify(id, notificationBuilder.build())
    }

    /** private method used to show a notification. */
    private fun <T : BaseActivity> showNotification(
        id: Int,
        activityClass: KClass<T>,
        notificationType: NotificationType,
        notificationBuilder: NotificationCompat.Builder,
        extras: Map<String, Any> = mapOf(),
        flags: Int? = null
    ) {
        // Overload for screens that read their data from extras; the map goes straight into the
        // Intent call and putParameters is not used. Callers select this overload by naming
        // extras, and the other by naming parameters.
        val notificationIntent = Intent(activityClass, notificationType.value, extras, flags)
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntentWithParentStack(notificationIntent)
        val resultPendingIntent: PendingIntent? = stackBuilder.getPendingIntent(
            id,
            pendingIntentFlags
        )
        notificationBuilder.setContentIntent(resultPendingIntent)
        val notificationManager = getNotificationManager()
        notificationManager.notify(id, notificationBuilder.build())
    }

    /**
     * FLAG_IMMUTABLE exists only from API 23, so older versions go without it. With
     * FLAG_ONE_SHOT the content intent can be sent once; a second tap on the same notification
     * does nothing.
     */
    private val pendingIntentFlags: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_UPDATE_CURRENT lets a later pending intent with the same request code and a
            // matching intent overwrite the earlier one's extras, so a summary that is posted
            // again opens with the latest arguments.
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT

    override fun showCommentOnPostNotification(payload: CommentOnPostNotificationPayload) {
        // Destructuring follows the payload's component order: group, post, comment.
        val (group, post, comment) = payload
        val title = getString(R.string.user_placed_comment_on_post_title, comment.creatorName(this))
        val contentText = comment.message
        val notificationType = NotificationType.COMMENT_ON_POST
        val notificationBuilder = defaultNotificationBuilder(
            title = title,
            message = contentText,
            groupKey = post._id,
            channelId = COMMENT_NOTIFICATION_CHANNEL_ID
        )
        // The comment's own notification carries commentId in its parameters, so the detail screen
        // receives which comment the tap was for.
        showNotification(
            activityClass = PostDetailViewImpl::class,
            notificationType = notificationType,
            notificationBuilder = notificationBuilder,
            id = comment.notificationId,
            parameters = getMoshi().adapter(PostDetailParameters::class.java).toJson(
                PostDetailParameters(
                    groupId = group._id,
                    postId = post._id,
                    postType = post.type,
                    commentId = comment._id,
                    isFromPushNotification = true
                )
            )
        )
        // The summary shares groupKey post._id with every comment notification on that post, so
        // they bundle under it. Its id post.notificationId means a later comment on the same post
        // replaces the summary instead of adding one, and its parameters omit commentId.
        if (isAndroidNougatOrLater()) {
            val summaryNotificationBuilder = defaultNotificationBuilder(
                title = title,
                message = contentText,
                groupKey = post._id,
                channelId = COMMENT_NOTIFICATION_CHANNEL_ID,
                isGroupSummary = true
            )
            showNotification(
                activityClass = PostDetailViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = summaryNotificationBuilder,
                id = post.notificationId,
                parameters = getMoshi().adapter(PostDetailParameters::class.java).toJson(
                    PostDetailParameters(
                        groupId = group._id,
                        postId = post._id,
                        postType = post.type,
                        isFromPushNotification = true
                    )
                )
            )
        }
    }

    override fun showLikeOnPostNotification(payload: LikeOnPostNotificationPayload) {
        // The title is the liker's name and the text a fixed string; the like type picks the
        // large-icon drawable below.
        val title = payload.likeCreator.name
        val contentText = getString(R.string.has_responded_to_your_message)
        val notificationType = NotificationType.POST_LIKED
        val notificationBuilder = defaultNotificationBuilder(
            title = title,
            message = contentText,
            groupKey = payload.postId,
            channelId = POST_LIKE_NOTIFICATION_CHANNEL_ID
        )
        // decodeResource returns null when the resource cannot be decoded into a bitmap, and in
        // that case no large icon is shown.
        notificationBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                resources,
                payload.likeType.drawable
            )
        )
        // The id hashes the post id followed by the liker's name: post "p1" and name "Ann" hash
        // the string "p1Ann". The same person liking the same post again reuses the id and
        // replaces the notification, and two different pairs whose strings hash alike would also
        // replace each other.
        showNotification(
            activityClass = PostDetailViewImpl::class,
            notificationType = notificationType,
            notificationBuilder = notificationBuilder,
            id = "${payload.postId}${payload.likeCreator.name}".hashCode(),
            parameters = getMoshi().adapter(PostDetailParameters::class.java).toJson(
                PostDetailParameters(
                    groupId = payload.groupId,
                    postId = payload.postId,
                    isFromPushNotification = true
                )
            )
        )
        // One summary per post, keyed by postId.hashCode(), gathers all likers of that post under
        // groupKey postId.
        if (isAndroidNougatOrLater()) {
            val summaryNotificationBuilder = defaultNotificationBuilder(
                title = title,
                message = contentText,
                groupKey = payload.postId,
                channelId = POST_LIKE_NOTIFICATION_CHANNEL_ID,
                isGroupSummary = true
            )
            showNotification(
                activityClass = PostDetailViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = summaryNotificationBuilder,
                id = payload.postId.hashCode(),
                parameters = getMoshi().adapter(PostDetailParameters::class.java).toJson(
                    PostDetailParameters(
                        groupId = payload.groupId,
                        postId = payload.postId,
                        isFromPushNotification = true
                    )
                )
            )
        }
    }

    override fun showPostPlacedInGroupNotification(payload: PostPlacedInGroupNotificationPayload) {
        // Destructured as post, then group, which is the reverse of the comment payload's order.
        val (post, group) = payload
        // USER posts name the creator and the group, while GROUP and FEED posts name only the
        // group. The when has no else branch, so a new PostType value has to be handled here
        // before this compiles.
        val title = when (post.type) {
            PostType.USER -> getString(
                R.string.user_placed_post_in_group_title,
                post.creatorName(this),
                group.name
            )

            PostType.GROUP, PostType.FEED -> getString(R.string.user_placed_group_post_title, group.name)
        }
        // USER posts always get text and fall back to a placeholder when the message is null or
        // blank; GROUP and FEED posts pass null as the message in that case.
        val contentText = when (post.type) {
            PostType.USER -> {
                post.message.takeIf { it.isNotNullOrBlank() } ?: getString(R.string.user_placed_post_in_group_no_message)
            }

            PostType.GROUP, PostType.FEED -> {
                post.message.takeIf { it.isNotNullOrBlank() }
            }
        }
        val notificationType = NotificationType.POST_PLACED_IN_GROUP
        val notificationBuilder = defaultNotificationBuilder(
            title = title,
            message = contentText,
            groupKey = group._id,
            channelId = POST_NOTIFICATION_CHANNEL_ID
        )

        // Each post opens post detail under post.notificationId and bundles by group._id with
        // other posts in the same group.
        showNotification(
            activityClass = PostDetailViewImpl::class,
            notificationType = notificationType,
            notificationBuilder = notificationBuilder,
            id = post.notificationId,
            parameters = getMoshi().adapter(PostDetailParameters::class.java).toJson(
                PostDetailParameters(
                    groupId = group._id,
                    postId = post._id,
                    postType = post.type,
                    isFromPushNotification = true
                )
            )
        )
        // The summary gets one id per group through group.notificationId and opens the main screen
        // with postPlacedInGroupId, so a tap on the bundle lands on the group rather than on a
        // single post.
        if (isAndroidNougatOrLater()) {
            val summaryNotificationBuilder = defaultNotificationBuilder(
                title = title,
                message = contentText,
                groupKey = group._id,
                channelId = POST_NOTIFICATION_CHANNEL_ID,
                isGroupSummary = true
            )
            showNotification(
                activityClass = MainViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = summaryNotificationBuilder,
                id = group.notificationId,
                parameters = getMoshi().adapter(MainParameters::class.java).toJson(
                    MainParameters(
                        postPlacedInGroupId = group._id
                    )
                )
            )
        }
    }

    override fun showUserApprovedNotification() {
        val title = getString(R.string.user_approved_title)
        val contentText = getString(R.string.user_approved_message)
        val notificationType = NotificationType.USER_APPROVED
        // There is no groupKey and no summary here; the main screen opens with no parameters, and
        // the id comes from notificationType.hashCode().
        val notificationBuilder = defaultNotificationBuilder(
            title = title,
            message = contentText,
            channelId = ADMIN_NOTIFICATION_CHANNEL_ID
        )
        showNotification(
            activityClass = MainViewImpl::class,
            notificationType = notificationType,
            notificationBuilder = notificationBuilder,
            id = notificationType.hashCode(),
            parameters = null
        )
    }

    override fun showUserRegisteredNotification(payload: UserRegisteredNotificationPayload) {
        val title = getString(R.string.user_registered_title)
        val contentText = getString(R.string.user_registered_message, payload.name)
        val notificationType = NotificationType.USER_REGISTERED
        // The group key notificationType.toString() bundles every registration under one summary
        // whose id is notificationType.hashCode(), while each user's notification keeps its own
        // payload.notificationId.
        val notificationBuilder = defaultNotificationBuilder(
            title = title,
            message = contentText,
            groupKey = notificationType.toString(),
            channelId = ADMIN_NOTIFICATION_CHANNEL_ID
        )
        // Passing parameters = null by name is what selects the parameters overload; the main
        // screen opens without arguments.
        showNotification(
            activityClass = MainViewImpl::class,
            notificationType = notificationType,
            notificationBuilder = notificationBuilder,
            id = payload.notificationId,
            parameters = null
        )
        if (isAndroidNougatOrLater()) {
            val summaryNotificationBuilder = defaultNotificationBuilder(
                title = title,
                message = contentText,
                groupKey = notificationType.toString(),
                channelId = ADMIN_NOTIFICATION_CHANNEL_ID,
                isGroupSummary = true
            )
            showNotification(
                activityClass = MainViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = summaryNotificationBuilder,
                id = notificationType.hashCode(),
                parameters = null
            )
        }
    }

    override fun showUserRequestedAccessToGroupNotification(payload: UserRequestedAccessToGroupPayload) {
        // There is no title; the text alone names the user's first and last name and the group.
        val contentText = getString(
            R.string.user_requests_access_to_group,
            payload.userFirstName,
            payload.userLastName,
            payload.groupName
        )
        val notificationType = NotificationType.USER_REQUESTED_ACCESS_TO_GROUP
        // Serialized once and reused for the notification and its summary, so both open the same
        // group detail screen.
        val parameters = getMoshi().adapter(GroupDetailParameters::class.java).toJson(
            GroupDetailParameters(
                groupId = payload.groupId,
                isFromPushNotification = true
            )
        )
        val notificationBuilder = defaultNotificationBuilder(
            title = null,
            message = contentText,
            groupKey = payload.groupId,
            channelId = OTHER_NOTIFICATION_CHANNEL_ID
        )
        showNotification(
            activityClass = GroupDetailViewImpl::class,
            notificationType = notificationType,
            notificationBuilder = notificationBuilder,
            id = payload.notificationId,
            parameters = parameters
        )
        // Requests bundle per group through groupKey payload.groupId, and the summary is posted
        // under payload.groupNotificationId.
        if (isAndroidNougatOrLater()) {
            val summaryNotificationBuilder = defaultNotificationBuilder(
                title = null,
                message = contentText,
                groupKey = payload.groupId,
                channelId = OTHER_NOTIFICATION_CHANNEL_ID,
                isGroupSummary = true
            )
            showNotification(
                activityClass = GroupDetailViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = summaryNotificationBuilder,
                id = payload.groupNotificationId,
                parameters = parameters
            )
        }
    }

    override fun showUserAddedToGroupNotification(payload: UserAddedToGroupNotificationPayload) {
        val title = getString(R.string.user_added_to_group_title)
        val contentText = getString(
            R.string.user_added_to_group_message,
            payload.admin.name,
            payload.group.name
        )
        val notificationType = NotificationType.USER_ADDED_TO_GROUP
        // The whole payload is serialized to JSON under EXTRA_ADDED_TO_GROUP, and the same map is
        // attached to both the notification and its summary.
        val extras = mapOf(
            EXTRA_ADDED_TO_GROUP to getMoshi().adapter(UserAddedToGroupNotificationPayload::class.java).toJson(payload)
        )
        // The group key notificationType.toString() bundles every added-to-group notification
        // together, whatever the group.
        val notificationBuilder = defaultNotificationBuilder(
            title = title,
            message = contentText,
            groupKey = notificationType.toString(),
            channelId = OTHER_NOTIFICATION_CHANNEL_ID
        )
        showNotification(
            activityClass = MainViewImpl::class,
            notificationType = notificationType,
            notificationBuilder = notificationBuilder,
            id = payload.notificationId,
            extras = extras
        )
        if (isAndroidNougatOrLater()) {
            val summaryNotificationBuilder = defaultNotificationBuilder(
                title = title,
                message = contentText,
                groupKey = notificationType.toString(),
                channelId = OTHER_NOTIFICATION_CHANNEL_ID,
                isGroupSummary = true
            )
            showNotification(
                activityClass = MainViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = summaryNotificationBuilder,
                id = notificationType.hashCode(),
                extras = extras
            )
        }
    }

    override fun showUserAccessGrantedToGroupNotification(payload: UserAccessGrantedToGroupNotificationPayload) {
        val title = getString(R.string.access_granted_to_group)
        val contentText = getString(
            R.string.user_requests_access_to_group_granted,
            payload.userFirstName,
            payload.userLastName,
            payload.groupName
        )
        val notificationType = NotificationType.USER_ACCESS_GRANTED_TO_GROUP
        // The whole granted payload travels as JSON under its own extra key to the main screen,
        // for both the notification and its summary.
        val extras = mapOf(
            EXTRA_USER_ACCESS_GRANTED_TO_GROUP to
                getMoshi().adapter(UserAccessGrantedToGroupNotificationPayload::class.java).toJson(payload)
        )
        // Granted and denied notifications group by notificationType.value, while registration and
        // added-to-group use toString(). Bundling needs equal key strings, so changing the key on
        // the child alone would split it from its summary.
        val notificationBuilder = defaultNotificationBuilder(
            title = title,
            message = contentText,
            groupKey = notificationType.value,
            channelId = OTHER_NOTIFICATION_CHANNEL_ID
        )
        showNotification(
            activityClass = MainViewImpl::class,
            notificationType = notificationType,
            notificationBuilder = notificationBuilder,
            id = payload.notificationId,
            extras = extras
        )
        if (isAndroidNougatOrLater()) {
            val summaryNotificationBuilder = defaultNotificationBuilder(
                title = title,
                message = contentText,
                groupKey = notificationType.value,
                channelId = OTHER_NOTIFICATION_CHANNEL_ID,
                isGroupSummary = true
            )
            showNotification(
                activityClass = MainViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = summaryNotificationBuilder,
                id = notificationType.hashCode(),
                extras = extras
            )
        }
    }

    override fun showUserAccessDeniedToGroupNotification(payload: UserAccessDeniedToGroupNotificationPayload) {
        // The single formatted string, which holds the group name, is passed below as the message
        // with a null title, despite the variable's name.
        val title = getString(R.string.user_requests_access_to_group_denied, payload.groupName)
        val notificationType = NotificationType.USER_ACCESS_DENIED_TO_GROUP
        val extras = mapOf(
            EXTRA_USER_ACCESS_DENIED_TO_GROUP to
                getMoshi().adapter(UserAccessDeniedToGroupNotificationPayload::class.java).toJson(payload)
        )
        // Child and summary share groupKey notificationType.value, and the summary's id is
        // notificationType.hashCode().
        val notificationBuilder = defaultNotificationBuilder(
            title = null,
            message = title,
            groupKey = notificationType.value,
            channelId = OTHER_NOTIFICATION_CHANNEL_ID
        )
        showNotification(
            activityClass = MainViewImpl::class,
            notificationType = notificationType,
            notificationBuilder = notificationBuilder,
            id = payload.notificationId,
            extras = extras
        )
        if (isAndroidNougatOrLater()) {
            val summaryNotificationBuilder = defaultNotificationBuilder(
                title = null,
                message = title,
                groupKey = notificationType.value,
                channelId = OTHER_NOTIFICATION_CHANNEL_ID,
                isGroupSummary = true
            )
            showNotification(
                activityClass = MainViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = summaryNotificationBuilder,
                id = notificationType.hashCode(),
                extras = extras
            )
        }
    }

    /**
     * Each incoming RemoteMessage is handed unchanged to delegate, and nothing is shown from here
     * directly.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        delegate.onMessageReceived(message)
    }

    /**
     * A refreshed Firebase token is forwarded to delegate; this throws if delegate has not been
     * assigned yet.
     */
    override fun onNewToken(token: String) {
        delegate.onNewTokenReceived(token)
    }
}
