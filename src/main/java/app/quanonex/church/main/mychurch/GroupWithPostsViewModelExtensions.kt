/*
 * Derived properties over GroupWithPostsViewModel. Most of them build on
 * postsWithoutConceptsAndLoadingIndicator, so concepts and loading indicators never count as
 * fetched, latest or unread posts.
 */
@file:JvmName("GroupWithPostsViewModelKt")

package app.quanonex.church.main.mychurch

import app.quanonex.church.post.Post

val GroupWithPostsViewModel.hasConceptOrEditingPosts
    get() = posts.any { it.isConcept || it.isEditing }

/**
 * A list holding only concepts or a loading indicator counts as never fetched.
 */
val GroupWithPostsViewModel.hasFetchedPostsAtLeastOneTime
    get() = postsWithoutConceptsAndLoadingIndicator.isNotEmpty()

val GroupWithPostsViewModel.lastCreatedAt
    get() = postsWithoutConceptsAndLoadingIndicator.lastOrNull { !it.isConcept }?.createdAt

val GroupWithPostsViewModel.postsWithoutConceptsAndLoadingIndicator: List<Post>
    get() = posts.filter { !it.isConcept && !it.isLoadingIndicator }

val GroupWithPostsViewModel.unreadPosts
    get() = postsWithoutConceptsAndLoadingIndicator
        .filter { it.postPlacedInGroupNotificationId != null }
