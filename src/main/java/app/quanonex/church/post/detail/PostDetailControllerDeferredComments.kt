/*
 * Suspends while the controller's comment repository loads the post's comments.
 */
package app.quanonex.church.post.detail

suspend fun loadDeferredComments(controller: PostDetailController, postId: String) = controller.commentRepository.loadComments(postId)
