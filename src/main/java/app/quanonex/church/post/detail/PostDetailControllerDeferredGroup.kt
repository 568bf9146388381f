/*
 * Returns the controller's group if it is set, otherwise suspends to fetch it by id.
 */
package app.quanonex.church.post.detail

suspend fun loadDeferredGroup(controller: PostDetailController, groupId: String) = controller.group ?: controller.groupRepository.getGroup(groupId)
