/*
 * Names the two sections the notification settings list is split into.
 */
package app.quanonex.church.notifications.settings

enum class NotificationSettingSectionType {
    GENERAL,
    GROUPS,
}
