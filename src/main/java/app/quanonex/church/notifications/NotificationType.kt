package app.quanonex.church.notifications

/**
 * Returns null when no NotificationType has this exact value; the match is case-sensitive.
 */
fun String.toNotificationType(): NotificationType? {
    for (notificationType in NotificationType.values())
        if (notificationType.value == this) return notificationType

    return null
}
