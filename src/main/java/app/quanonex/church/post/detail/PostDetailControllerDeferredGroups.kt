/*
 * Suspending wrapper that hands off to the controller's loadGroupsIfNeeded.
 */
package app.quanonex.church.post.detail

suspend fun loadDeferredGroups(controller: PostDetailController) = controller.loadGroupsIfNeeded()
