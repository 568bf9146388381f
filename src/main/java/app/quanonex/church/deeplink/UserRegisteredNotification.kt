package app.quanonex.church.deeplink

/**
 * Opened from a push about a newly registered member awaiting approval.
 */
object UserRegisteredNotification : DeepLink()
