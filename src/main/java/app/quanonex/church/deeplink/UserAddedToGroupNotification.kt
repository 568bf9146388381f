/*
 * Deep link built from the push payload for a user added to a group.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload

class UserAddedToGroupNotification(val payload: UserAddedToGroupNotificationPayload) : DeepLink()
