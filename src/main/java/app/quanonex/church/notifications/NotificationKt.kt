/*
 * Derives what a Notification shows from its type: read state, badge icon and colours, message
 * text with bold names, a placeholder drawable and a thumbnail key. The icon, text, placeholder
 * and thumbnail mappings are `when` expressions over NotificationType with no else branch, so
 * adding a type means handling it in each one. placeholderResourceId and thumbnailKey group the
 * types the same way: group outcomes use the group, sender-driven types use the sender, and
 * account events use nothing. getText returns null when a type has no message or lacks a reference
 * it needs.
 */
package app.quanonex.church.notifications

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.notifications.NotificationType.*

val Notification.isRead
    get() = readAt != null

/**
 * Group membership types share the group icon, and account events get a check mark. POST_LIKED
 * yields null, so the property is a nullable Int and callers must allow for no badge icon.
 */
@get:DrawableRes
val Notification.badgeIconResourceId get() = when (type) {
    USER_REQUESTED_ACCESS_TO_GROUP,
    USER_ADDED_TO_GROUP,
    USER_ACCESS_DENIED_TO_GROUP,
    USER_ACCESS_GRANTED_TO_GROUP,
    -> R.drawable.ic_group_placeholder

    USER_REGISTERED,
    USER_APPROVED,
    -> R.drawable.ic_check_small

    POST_PLACED_IN_GROUP -> R.drawable.ic_message_filled
    COMMENT_ON_POST -> R.drawable.ic_comment_filled
    POST_LIKED -> null
}

@get:ColorRes
val Notification.badgeBackgroundColor get() = when (type) {
    // Denied access inverts the badge to a white background with a grey icon; badgeTintColor
    // must change with it.
    USER_ACCESS_DENIED_TO_GROUP -> R.color.white
    else -> R.color.churchSpecificColor
}

@get:ColorRes
val Notification.badgeTintColor get() = when (type) {
    USER_ACCESS_DENIED_TO_GROUP -> R.color.grey_1
    else -> R.color.white
}

/**
 * Picks a string resource per type, records in namedArguments the substrings to embolden, then
 * wraps the text in a SpannableString. Each `?: return null` exits the whole function, not just
 * its branch. So USER_REGISTERED, or any type missing its group, sender or post, gives null.
 * signedInUserId only affects COMMENT_ON_POST.
 */
fun Notification.getText(context: Context, signedInUserId: String): SpannableString? {
    // Stays empty unless a branch assigns it. Each branch takes the names it formats into the
    // string from the same values it stores here, so the bold spans match text that is really
    // present.
    var namedArguments = emptyList<String>()

    val text = when (type) {
        USER_REGISTERED -> null

        USER_APPROVED -> {
            val theApp = context.getString(R.string.the_app)
            // Only the app's name is bold in the welcome text.
            namedArguments = listOf(theApp)
            context.getString(R.string.notification_message_welcome_to_app)
        }

        USER_ADDED_TO_GROUP -> {
            val group = group ?: return null
            namedArguments = listOf(group.name)
            context.getString(R.string.added_to_group, group.name)
        }

        USER_ACCESS_DENIED_TO_GROUP -> {
            val group = group ?: return null
            namedArguments = listOf(group.name)
            context.getString(R.string.user_requests_access_to_group_denied, group.name)
        }

        USER_ACCESS_GRANTED_TO_GROUP -> {
            val group = group ?: return null
            namedArguments = listOf(group.name)
            context.getString(
                R.string.user_requests_access_to_group_granted_no_approver_name,
                group.name,
            )
        }

        USER_REQUESTED_ACCESS_TO_GROUP -> {
            val sender = sender ?: return null
            val group = group ?: return null
            val senderName = sender.getName(context)
            // The count of others is formatted in but not listed, so only the sender and group
            // names become bold.
            namedArguments = listOf(senderName, group.name)
            // A null numberOfOthers counts as 0. For example, 0 selects the zero string, 1 the one
            // string, and 3 the multiple string with 3 formatted between the name and the group.
            when (numberOfOthers ?: 0) {
                0 -> context.getString(
                    R.string.notification_message_user_requested_access_to_group_zero,
                    senderName,
                    group.name
                )

                1 -> context.getString(
                    R.string.notification_message_user_requested_access_to_group_one,
                    senderName,
                    group.name
                )

                else -> context.getString(
                    R.string.notification_message_user_requested_access_to_group_multiple,
                    senderName,
                    numberOfOthers,
                    group.name,
                )
            }
        }

        POST_PLACED_IN_GROUP -> {
            val sender = sender ?: return null
            val group = group ?: return null
            val senderName = sender.getName(context)
            namedArguments = listOf(senderName, group.name)
            context.getString(
                R.string.notification_message_post_placed_in_group,
                senderName,
                group.name
            )
        }

        COMMENT_ON_POST -> {
            val group = group ?: return null
            val sender = sender ?: return null
            val post = post ?: return null
            // A null creatorId never equals signedInUserId, so such a post gets the wording for
            // someone else's post. With creatorId "u1" and signedInUserId "u1", the my-post
            // strings are used.
            val isMyPost = post.creatorId == signedInUserId
            val senderName = sender.getName(context)
            namedArguments = listOf(senderName, group.name)
            when (numberOfOthers ?: 0) {
                0 -> context.getString(
                    if (isMyPost) R.string.notification_message_comment_on_my_post_zero
                    else R.string.notification_message_comment_like_others_zero,
                    senderName,
                    group.name,
                )

                1 -> context.getString(
                    if (isMyPost) R.string.notification_message_comment_on_my_post_one
                    else R.string.notification_message_comment_like_others_one,
                    senderName,
                    group.name
                )

                else -> context.getString(
                    if (isMyPost) R.string.notification_message_comment_on_my_post_multiple
                    else R.string.notification_message_comment_like_others_multiple,
                    senderName,
                    numberOfOthers,
                    group.name
                )
            }
        }

        POST_LIKED -> {
            val group = group ?: return null
            val sender = sender ?: return null
            val senderName = sender.getName(context)
            namedArguments = listOf(senderName, group.name)
            // Likes only distinguish no others from some others. The count is never passed to the
            // string, so 1 and 5 others give the same text.
            when (numberOfOthers ?: 0) {
                0 -> context.getString(
                    R.string.notification_message_post_liked,
                    senderName,
                    group.name
                )

                else -> context.getString(
                    R.string.notification_message_post_liked_with_others,
                    senderName,
                    group.name,
                )
            }
        }
    } ?: return null

    // text is non-null here because the `?: return null` after the when has already handled the
    // null case.
    val spannableString = SpannableString(text)
    // Show the named arguments in bold
    namedArguments.forEach {
        spannableString.setSpan(it, StyleSpan(Typeface.BOLD))
    }
    return spannableString
}


/**
 * Group outcome types fall back to the group placeholder, and types with a sender fall back to a
 * person placeholder, matching the image source chosen in thumbnailKey.
 */
val Notification.placeholderResourceId get() = when (type) {
    USER_ACCESS_GRANTED_TO_GROUP,
    USER_ACCESS_DENIED_TO_GROUP,
    USER_ADDED_TO_GROUP,
    -> R.drawable.ic_group_placeholder

    USER_REQUESTED_ACCESS_TO_GROUP,
    POST_PLACED_IN_GROUP,
    COMMENT_ON_POST,
    POST_LIKED,
    -> R.drawable.ic_person

    // Account events have no placeholder, matching thumbnailKey, which also returns null for them.
    USER_REGISTERED,
    USER_APPROVED,
    -> null
}

/**
 * The result is null when the type has no image source, or when the chosen group or sender, or its
 * image, is missing. For example, USER_ADDED_TO_GROUP with group.image null gives null. Keep these
 * type groups in step with placeholderResourceId.
 */
val Notification.thumbnailKey get() = when (type) {
    USER_ACCESS_GRANTED_TO_GROUP,
    USER_ACCESS_DENIED_TO_GROUP,
    USER_ADDED_TO_GROUP,
    -> group?.image?.thumbnailKey

    USER_REQUESTED_ACCESS_TO_GROUP,
    POST_PLACED_IN_GROUP,
    COMMENT_ON_POST,
    POST_LIKED,
    -> sender?.image?.thumbnailKey

    USER_REGISTERED,
    USER_APPROVED,
    -> null
}
