/*
 * Deep link to a group, identified only by its id, where posts were placed.
 */
package app.quanonex.church.deeplink

class PostsPlacedInGroupNotification(val groupId : String) : DeepLink()
