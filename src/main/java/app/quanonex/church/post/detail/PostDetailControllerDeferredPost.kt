/*
 * Fetches a post by id and passes pdfUri bound to the controller's current view.
 */
package app.quanonex.church.post.detail

suspend fun loadDeferredPost(controller: PostDetailController, postId: String) = controller.postRepository.getPostById(
    postId,
    controller.view::pdfUri
)
