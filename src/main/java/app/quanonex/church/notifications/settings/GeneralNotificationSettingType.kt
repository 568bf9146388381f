/*
 * Lists the kinds of general notification switch a row shows.
 */
package app.quanonex.church.notifications.settings

enum class GeneralNotificationSettingType {
    REGISTERED_USERS,
    GROUP_ACCESS_REQUESTS,
    LIKES,
}
