/*
 * Immutable state for one group's post list, holding the group, its home group, the posts and
 * several flags, with posts empty by default.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.model.Group
import app.quanonex.church.post.Post

data class GroupWithPostsViewModel(
    val group: Group,
    val homeGroup: Group,
    val posts: List<Post> = emptyList(),
    val canCreatePosts: Boolean,
    val hasNewerPosts: Boolean,
    val isDefaultGroup: Boolean,
    val isRefreshing: Boolean,
    val isSelected: Boolean,
)
