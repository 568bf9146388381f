/*
 * Deep link for an access request to a group, carrying the push payload and an optional group that
 * may be null.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.model.Group
import app.quanonex.church.notifications.push.payloads.UserRequestedAccessToGroupPayload

class UserRequestedAccessToGroupNotification(val payload: UserRequestedAccessToGroupPayload, val group: Group?) :
    DeepLink()
