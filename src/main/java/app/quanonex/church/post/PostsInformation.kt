package app.quanonex.church.post

import app.quanonex.church.model.Group
import app.quanonex.church.model.isMyChurch

/** Information about loaded posts. */
data class PostsInformation(val isLoading: Boolean = false, val posts: List<Post> = listOf()) {

    /** Gives a boolean indicating whether all posts were retrieved. By checking the last post
    * of the group and verifying whether [Post.isFirstInGroup] is `true`, we can validate whether
    * all posts are retrieved.
    */
    fun hasFetchedAllPosts(group: Group, homeGroup: Group): Boolean {
        // The "my church" group keeps its posts under the home group's id.
        val groupId = if (group.isMyChurch()) homeGroup._id else group._id
        // This relies on posts being in loading order, so the last match is the oldest loaded post
        // for that group. Gives false when no post of the group has been loaded.
        return posts.lastOrNull { it.groupId == groupId }?.isFirstInGroup ?: false
    }

    fun getConceptPosts(): List<Post> = posts.filter { it.isConcept }

    fun containsPostId(postId: String): Boolean = posts.any { it._id == postId }
}
