package app.quanonex.church.deeplink

/**
 * Opened from a push telling the user a group denied access; it carries no data.
 */
object UserAccessDeniedToGroupNotification : DeepLink()
