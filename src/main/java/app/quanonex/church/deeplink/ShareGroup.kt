/*
 * Deep link that carries a whole group to be shared.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.model.Group

class ShareGroup(val group: Group) : DeepLink()
