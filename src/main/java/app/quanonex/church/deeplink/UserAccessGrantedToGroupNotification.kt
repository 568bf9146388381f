/*
 * Deep link built from the push payload for a user granted access to a group.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload

class UserAccessGrantedToGroupNotification(val payload: UserAccessGrantedToGroupNotificationPayload) : DeepLink()
