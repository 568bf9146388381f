/*
 * Maps the type names that the server and push payloads use to an enum, and adds a lookup that
 * turns a received name back into its type.
 */
package app.quanonex.church.notifications

/**
 * The value is the name the server and push payloads use for the type.
 */
enum class NotificationType(val value: String) {
    USER_REGISTERED("USER_REGISTERED"),
    USER_APPROVED("USER_APPROVED"),
    USER_ADDED_TO_GROUP("USER_ADDED_TO_GROUP"),
    USER_REQUESTED_ACCESS_TO_GROUP("USER_REQUESTED_ACCESS_TO_GROUP"),
    USER_ACCESS_GRANTED_TO_GROUP("USER_ACCESS_GRANTED_TO_GROUP"),
    USER_ACCESS_DENIED_TO_GROUP("USER_ACCESS_DENIED_TO_GROUP"),
    POST_PLACED_IN_GROUP("POST_PLACED_IN_GROUP"),
    COMMENT_ON_POST("COMMENT_ON_POST"),
    POST_LIKED("POST_LIKED")
}

/**
 * Checks each entry's value for an exact, case-sensitive match. An unknown or differently cased
 * name, such as "post_liked", returns null instead of throwing.
 */
fun String.toNotificationType(): NotificationType? {
    for (notificationType in NotificationType.values())
        if (notificationType.value == this) return notificationType

    return null
}
