/*
 * Deep link to one post, identified by its id, within a given group.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.model.Group

class SharePost(val group: Group, val postId: String) : DeepLink()
