/*
 * Keeps an in-memory cache of posts per group id, mutates it in response to API calls and to
 * events from the session, group, comment, notification and PDF repositories, and pushes every
 * change to registered observers. Every write goes through updatePostsAndNotifyObserversIfNeeded,
 * which replaces the whole immutable map and then calls onPostsUpdated.
 * addOrUpdatePostAndNotifyObservers finds the groups whose lists hold a post and changes it there,
 * or, for concept posts, in the post's own group. Network work runs inside
 * session.withAccessToken. Background loads are launched on the repository's own MainScope with
 * the IO dispatcher.
 */
package app.quanonex.church.repository

import android.net.Uri

import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.api.post.PostApi
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.extension.datetime.getEndOfDay
import app.quanonex.church.common.extension.datetime.getIsoString
import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.common.extension.eventbus.postEvent
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.model.Comment
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.PostLikeInfo
import app.quanonex.church.post.PostsInformation
import app.quanonex.church.post.isExistingButEditingPost
import app.quanonex.church.post.sharedPost
import app.quanonex.church.post.updateSharedGroup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

import java.io.File

/**
 * Implements several repository observer interfaces so that sign-out, group, comment,
 * notification-read and PDF events reach the cache. Its CoroutineScope comes from MainScope(),
 * which loadPostsIfNeeded and onAllPostsInGroupMarkedAsRead use to launch work.
 */
class PostRepository(
    private val postApi: PostApi,
    private val session: Session
) : PostRepositorySubject,
    SessionRepository.Observer,
    GroupRepository.Observer,
    CommentRepository.Observer,
    NotificationRepository.Observer,
    PdfRepository.Observer,
    CoroutineScope by MainScope() {

    /**
     * Read-only set that is replaced on each add or remove. A forEach that is already running
     * keeps iterating the set it started with, even if an observer removes itself during a
     * callback.
     */
    private var observers: Set<Observer> = emptySet()

    /**
     * Keyed by group id, plus the literal key "my_church_group_id" for the combined feed. A post
     * can appear under more than one key, so per-post updates go through getAllGroupIds.
     */
    var postsInformationByGroupId: Map<String, PostsInformation> = emptyMap()
        private set

    /**
     * Falls back to a fresh PostsInformation for unknown groups, so callers never handle null.
     * Nothing is stored until a later write happens.
     */
    fun getPostsInformation(groupId: String) = postsInformationByGroupId[groupId] ?: PostsInformation()

    /**
     * A repeated registration returns early, so replays never run twice for the same observer.
     */
    override fun addObserver(observer: Observer) {
        if (observers.contains(observer)) {
            return
        }
        observers += observer

        // Replays unsent concept posts and in-progress edits so a late observer can show them.
        // Each replay also runs addOrUpdatePostAndNotifyObservers, so every observer, not only the
        // new one, gets onPostsUpdated.
        val allPosts = postsInformationByGroupId.values.flatMap { postsInformation ->
            postsInformation.posts
        }
        val conceptPosts = allPosts.filter { post ->
            post.isConcept
        }
        val editingPosts = allPosts.filter { post ->
            !post.isConcept && post.isEditing
        }

        conceptPosts.forEach { post ->
            notifyConceptPostCreatedOrEdited(post)
        }
        editingPosts.forEach { post ->
            notifyPostEdited(post)
        }
    }

    /**
     * Passes the token straight to the API client, which holds it for later calls.
     */
    override fun onAccessTokenUpdated(newToken: String?) {
        postApi.setAccessToken(newToken)
    }

    /**
     * Rebuilds the cache keyed only by the ids in newGroups, so cached lists for groups no longer
     * present are dropped without any notification.
     */
    override fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupRepository.GroupAction) {
        val oldGroupIds = oldGroups.map { group -> group._id }
        val newGroupIds = newGroups.map { group -> group._id }

        // For LEFT or DELETED, the group that disappeared is taken as the first id in oldGroups
        // that is missing from newGroups. For ADDED, it is the first new id. Other actions leave
        // all three ids null.
        val isLeavingOrDeletingGroup = action in listOf(
            GroupRepository.GroupAction.LEFT,
            GroupRepository.GroupAction.DELETED
        )
        val deletedGroupId = if (action == GroupRepository.GroupAction.DELETED) {
            (oldGroupIds - newGroupIds.toSet()).firstOrNull()
        } else {
            null
        }
        val leftGroupId = if (action == GroupRepository.GroupAction.LEFT) {
            (oldGroupIds - newGroupIds.toSet()).firstOrNull()
        } else {
            null
        }
        val addedGroupId = if (action == GroupRepository.GroupAction.ADDED) {
            (newGroupIds - oldGroupIds.toSet()).firstOrNull()
        } else {
            null
        }

        // Collects only the groups whose post lists actually changed, so observers are told after
        // the new map has been assigned.
        var groupIdsWithNewPosts: Map<String, List<Post>> = emptyMap()

        postsInformationByGroupId = newGroups.associateWith { group ->
            getPostsInformation(group._id)
        }.map { (group, postsInformation) ->
            val newPosts = if (group.isMyChurch() && isLeavingOrDeletingGroup) {
                // Leaving or deleting any group empties the "my church" feed entirely instead of
                // patching its shared posts.
                emptyList()
            } else {
                // Shared posts carry the shared group's id either on the post itself or on its
                // embedded sharedPost. Both cases are updated.
                postsInformation.posts.map { post ->
                    val sharedGroupId = post.sharedGroupId ?: post.sharedPost?.sharedGroupId

                    if (sharedGroupId != null) {
                        val newGroup = newGroups.find { candidate ->
                            candidate._id == sharedGroupId
                        }

                        // An added group marks its shared posts APPROVED, a left group marks them
                        // NONE, and any other group takes its current member state. If the group
                        // is gone, newGroup is null and a null state is passed.
                        Post.updateSharedGroup(
                            post,
                            isDeleted = sharedGroupId == deletedGroupId,
                            groupMemberState = when (sharedGroupId) {
                                addedGroupId -> GroupMemberState.APPROVED
                                leftGroupId -> GroupMemberState.NONE
                                else -> newGroup?.groupMemberState
                            },
                            group = newGroup
                        )
                    } else {
                        post
                    }
                }
            }

            // Compares the lists with data-class equality, so unchanged lists cause no callback.
            if (newPosts != postsInformation.posts) {
                groupIdsWithNewPosts = groupIdsWithNewPosts + (group._id to newPosts)
            }

            group._id to postsInformation.copy(posts = newPosts)
        }.toMap()

        groupIdsWithNewPosts.forEach { (groupId, newPosts) ->
            observers.forEach { observer ->
                observer.onPostsUpdated(groupId, newPosts)
            }
        }
    }

    /**
     * Same rebuild-and-diff pattern as onGroupsUpdated, but it keeps every cached group and only
     * touches posts shared from groupId.
     */
    override fun onIsRequestingOrWithdrawingAccessUpdated(
        groupId: String,
        isRequestingAccess: Boolean,
        newGroupMemberState: GroupMemberState?
    ) {
        var groupIdsWithNewPosts: Map<String, List<Post>> = emptyMap()

        postsInformationByGroupId = postsInformationByGroupId.map { (key, value) ->
            val newPosts = value.posts.map { post ->
                val oldSharedGroupId = post.sharedGroupId ?: post.sharedPost?.sharedGroupId

                if (oldSharedGroupId == groupId) {
                    // isRequestingAccess is passed positionally, as the second argument, together
                    // with the new member state.
                    Post.updateSharedGroup(
                        post,
                        isRequestingAccess,
                        groupMemberState = newGroupMemberState
                    )
                } else {
                    post
                }
            }

            if (newPosts != value.posts) {
                groupIdsWithNewPosts = groupIdsWithNewPosts + (key to newPosts)
            }

            key to value.copy(posts = newPosts)
        }.toMap()

        groupIdsWithNewPosts.forEach { (groupId, newPosts) ->
            observers.forEach { observer ->
                observer.onPostsUpdated(groupId, newPosts)
            }
        }
    }

    /**
     * Clears the "placed in group" notification marker on the matching post in every group that
     * caches it.
     */
    override fun onPostMarkedAsRead(post: Post) {
        getAllGroupIds(post._id).forEach { groupId ->
            val postsInformation = getPostsInformation(groupId)
            val posts = postsInformation.posts
            val byId = posts.find { post2 ->
                post2._id == post._id
            }

            if (byId != null) {
                updatePostsAndNotifyObserversIfNeeded(
                    groupId,
                    posts.replaceElement(byId, byId.copy(
                        postPlacedInGroupNotificationId = null
                    )))
            }
        }
    }

    /**
     * Only the comment count is stored. It is taken from the size of the list the comment
     * repository reports.
     */
    override fun onCommentsUpdated(postId: String, comments: List<Comment>) {
        getAllGroupIds(postId).forEach { groupId ->
            val postsInformation = getPostsInformation(groupId)

            val posts = postsInformation.posts
            val byId = posts.find { post ->
                post._id == postId
            }

            if (byId != null) {
                updatePostsAndNotifyObserversIfNeeded(
                    groupId,
                    posts.replaceElement(byId, byId.copy(
                        numberOfComments = comments.size
                    )))
            }
        }
    }

    /**
     * Runs on the IO dispatcher. It scans every cached list, because the group's posts can also
     * sit in the combined feed.
     */
    override fun onAllPostsInGroupMarkedAsRead(group: Group) {
        launchWithSupervisorScope(Dispatchers.IO) {
            postsInformationByGroupId.keys.forEach { groupId ->
                val postsInformation = getPostsInformation(groupId)
                val posts = postsInformation.posts
                val selectedPosts = posts.filter { post ->
                    post.groupId == group._id && post.postPlacedInGroupNotificationId != null
                }

                // Skips groups with no marked post from this group, so those groups get no
                // callback.
                if (selectedPosts.isNotEmpty()) {
                    // Clears the notification marker only on the posts placed in the given group.
                    val updatedPosts = posts.map { post ->
                        if (post.groupId == group._id) post.copy(postPlacedInGroupNotificationId = null) else post
                    }
                    updatePostsAndNotifyObserversIfNeeded(groupId, updatedPosts)
                }
            }
        }
    }

    /**
     * Drops the cache without notifying observers.
     */
    override fun onSessionInvalidated() {
        clearPosts()
    }

    override fun onSignedOut() {
        clearPosts()
    }

    override fun removeObserver(observer: Observer) {
        observers -= observer
    }

    /**
     * Empties the post's own group and the combined feed when the post is missing from them and is
     * newer than their last cached post. Each emptied list is reported to observers.
     */
    fun resetPostsIfNeeded(post: Post) {
        val mainPostsInformation = postsInformationByGroupId[post.groupId]

        if (mainPostsInformation != null && mustResetPosts(mainPostsInformation, post)) {
            updatePostsAndNotifyObserversIfNeeded(post.groupId, emptyList())
        }

        val myChurchPostsInformation = postsInformationByGroupId["my_church_group_id"]
        if (myChurchPostsInformation != null && mustResetPosts(myChurchPostsInformation, post)) {
            updatePostsAndNotifyObserversIfNeeded("my_church_group_id", emptyList())
        }
    }

    /**
     * Each upload progress callback replaces the original post with a copy that has the new
     * progress. When the call finishes, the returned post replaces it again. An API failure
     * propagates and leaves the last progress copy in the cache.
     */
    suspend fun createOrEditPost(
        post: Post,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        pdfUri: (RemotePdf) -> Uri?
    ) {
        session.withAccessToken {
            val uploadProgressUpdatedListener: (Int) -> Unit = { progress ->
                addOrUpdatePostAndNotifyObservers(post, post.copy(uploadProgress = progress))
            }

            // Posts that exist on the server but are being edited go to updatePost. Everything
            // else, including concept posts, is created.
            val newPost = if (post.isExistingButEditingPost) {
                postApi.updatePost(
                    post,
                    localImageFiles,
                    localVideoFiles,
                    localPdfFiles,
                    uploadProgressUpdatedListener
                )
            } else {
                postApi.createPost(
                    post,
                    localImageFiles,
                    localVideoFiles,
                    localPdfFiles,
                    uploadProgressUpdatedListener
                )
            }

            (newPost.pdfs + newPost.sharedPost?.pdfs.orEmpty()).forEach { pdf ->
                pdf.uri = pdfUri(pdf)
            }

            // Keys the replacement on the original post, so the cached concept or edited copy is
            // the one swapped out.
            addOrUpdatePostAndNotifyObservers(post, newPost)
        }
    }

    /**
     * Concept posts exist only locally, so only non-concept posts go to the server. The server
     * call comes first, so a failure throws before anything is removed from the cache.
     */
    suspend fun deletePost(post: Post) {
        if (!post.isConcept) {
            session.withAccessToken {
                postApi.deletePost(post)
            }
        }

        getAllGroupIds(post._id).forEach { groupId ->
            val oldPostsInformation = getPostsInformation(groupId)
            // Removes by id, so a cached copy that differs from the given post is removed too.
            val updatedPosts = oldPostsInformation.posts.filter { post2 -> post2._id != post._id }

            updatePostsAndNotifyObserversIfNeeded(groupId, updatedPosts)
        }
    }

    /**
     * Updates the cache optimistically before the server call. If the call throws, it restores the
     * original post, re-notifies observers and rethrows.
     */
    suspend fun likePost(post: Post, like: LikeType?) {
        val postLikeInfo = post.likes ?: PostLikeInfo()

        val likeFromSignedInUser = postLikeInfo.likeFromSignedInUser
        val totalLikeCount = postLikeInfo.totalLikeCount
        val mostPopularLikes = postLikeInfo.mostPopularLikes

        // True when the total exceeds the number of popular like types shown (e.g. total 2 with
        // one type). In that case someone else also used the user's type, so removing the user's
        // like must keep that type.
        val hasMoreLikesThanThePopularLikesConstraint =
            totalLikeCount > 1 && mostPopularLikes.size == 1 ||
            totalLikeCount > 2 && mostPopularLikes.size == 2

        // Event updates for observers are called manually.
        // The cached post is updated manually and not via the server response to mimick a successful post liking.
        val newPostLikeInfo = postLikeInfo.copy(
            likeFromSignedInUser = like,
            // Increment or decrement the total number of likes without retrieving the total number from the server.
            totalLikeCount = if (like != null && likeFromSignedInUser != null) {
                // Changing from one like type to another leaves the total unchanged.
                postLikeInfo.totalLikeCount
            } else if (like != null) {
                postLikeInfo.totalLikeCount + 1
            } else {
                // Only reached when like is null. For example, removing a like from a total of 5
                // gives 4.
                postLikeInfo.totalLikeCount - 1
            },
            mostPopularLikes = if (totalLikeCount <= 3 && mostPopularLikes.size <= 3 && like == null && likeFromSignedInUser != null) {
                // Remove user like
                if (hasMoreLikesThanThePopularLikesConstraint) {
                    // E.g. total 2 with popular [A] and the user removing A: A stays, because
                    // another user still liked with A. With total 1, A is removed and the list
                    // becomes empty.
                    mostPopularLikes
                } else {
                    mostPopularLikes - likeFromSignedInUser
                }
            } else if (totalLikeCount <= 3 && mostPopularLikes.size <= 3 && like != null && likeFromSignedInUser != null) {
                // Replace user like
                (if (hasMoreLikesThanThePopularLikesConstraint) {
                    // E.g. total 2 with popular [A, B] and the user switching A to C: the flag is
                    // false, so the result is [B, C]. With total 2 and [A], the result is [A, C].
                    // distinct() drops duplicates when the new type was already listed.
                    mostPopularLikes + like
                } else {
                    (mostPopularLikes - likeFromSignedInUser) + like
                }).distinct()
            } else if (like != null && like !in mostPopularLikes && mostPopularLikes.size < 3) {
                // Add user like
                mostPopularLikes + like
            } else {
                // Totals above 3, or a new type when three types are already shown, leave the
                // popular list as it was.
                postLikeInfo.mostPopularLikes
            }
        )

        val newPost = post.copy(likes = newPostLikeInfo)
        addOrUpdatePostAndNotifyObservers(post, newPost)
        observers.forEach { observer ->
            observer.onPostLikesUpdated(newPost)
        }

        try {
            session.withAccessToken {
                if (like != null) {
                    postApi.likePost(post._id, like)
                } else {
                    postApi.deleteLike(post._id)
                }
            }
        } catch (exception: Exception) {
            addOrUpdatePostAndNotifyObservers(post, post)
            observers.forEach { observer ->
                observer.onPostLikesUpdated(post)
            }

            throw exception
        }
    }

    /**
     * Starts a load only when none is running for the group, and only on pull-to-refresh or while
     * posts remain to fetch.
     */
    fun loadPostsIfNeeded(
        group: Group,
        homeGroup: Group,
        fromDateTime: String?,
        pulledToRefresh: Boolean,
        onlyGetNewItems: Boolean,
        pdfUri: (RemotePdf) -> Uri?
    ) {
        val postsInformation = getPostsInformation(group._id)

        val hasFetchedAllPosts = postsInformation.hasFetchedAllPosts(group, homeGroup)

        val oldPosts = postsInformation.posts

        if (!postsInformation.isLoading && (pulledToRefresh || !hasFetchedAllPosts)) {
            // Sets isLoading to true without a callback, so a second call before the launch is
            // ignored by the isLoading check.
            updatePostsAndNotifyObserversIfNeeded(group._id, oldPosts, true, false)

            launchWithSupervisorScope(Dispatchers.IO) {
                val newPosts = try {
                    loadPosts(group._id, fromDateTime, pulledToRefresh, onlyGetNewItems, pdfUri)
                } catch (exception: Exception) {
                    // A failed load posts an error event and keeps the previous posts.
                    postEvent(DonkeyError(exception, ErrorMessageType.LOADING_POSTS_FAILED))

                    oldPosts
                }

                // Clears isLoading and notifies observers with either the loaded or the restored
                // list.
                updatePostsAndNotifyObserversIfNeeded(group._id, newPosts, false)
            }
        }
    }

    /**
     * Returns the first match in map iteration order when the same id is cached under several
     * groups.
     */
    fun getLocalPost(postId: String) = postsInformationByGroupId.values.flatMap { postsInformation ->
        postsInformation.posts
    }.find { post ->
        post._id == postId
    }

    fun isPostLocallyAvailable(postId: String) = getLocalPost(postId) != null

    suspend fun loadPosts(
        groupId: String,
        fromDateTime: String?,
        pulledToRefresh: Boolean,
        onlyGetNewItems: Boolean,
        getPdfUri: (RemotePdf) -> Uri?
    ): List<Post> {
        // Reads the cached list only after the API call returns, so merges use whatever the cache
        // holds at that moment.
        return session.withAccessToken {
            var firstLoadAfterISOString = fromDateTime

            // Configure the date to load posts from
            if (pulledToRefresh || onlyGetNewItems || firstLoadAfterISOString == null) {
                // Refreshes, new-item requests and first loads all start from the end of the
                // current day.
                firstLoadAfterISOString = getNow().getEndOfDay().getIsoString()
            }

            // Load posts
            val isMyChurch = groupId == "my_church_group_id"

            // The combined feed passes a null group id. Every other group passes its own id. 10
            // and the start date are passed as the remaining arguments.
            val newPosts = postApi.getPosts(
                if (isMyChurch) null else groupId,
                10,
                firstLoadAfterISOString
            )

            // Gathers PDFs from each post and its shared post so each one gets a resolved local
            // uri.
            newPosts.fold(mutableListOf<RemotePdf>()) { remotePdfs, post ->
                remotePdfs.addAll(post.pdfs + post.sharedPost?.pdfs.orEmpty())
                remotePdfs
            }.forEach { remotePdf ->
                remotePdf.uri = getPdfUri(remotePdf)
            }

            // A refresh keeps only the server posts plus local concept posts. distinctBy keeps the
            // first occurrence, so new-item loads keep the cached copy of any duplicate, while
            // paging keeps the server copy.
            if (pulledToRefresh) {
                newPosts + getPostsInformation(groupId).getConceptPosts()
            } else if (onlyGetNewItems) {
                (getPostsInformation(groupId).posts + newPosts).distinctBy { post ->
                    post._id
                }
            } else {
                (newPosts + getPostsInformation(groupId).posts).distinctBy { post ->
                    post._id
                }
            }
        }
    }

    suspend fun getLikes(postId: String): List<PostLike> {
        return session.withAccessToken {
            postApi.getLikes(postId)
        }
    }

    /**
     * Writes the freshly fetched post over every cached copy, matched by id. Groups that do not
     * cache the post are skipped.
     */
    suspend fun getPostById(postId: String, pdfUri: (RemotePdf) -> Uri?): Post {
        return session.withAccessToken {
            val post = postApi.getPost(postId)
            val groupsIds = getAllGroupIds(postId)

            (post.pdfs + post.sharedPost?.pdfs.orEmpty()).forEach { pdf ->
                pdf.uri = pdfUri(pdf)
            }

            groupsIds.forEach { groupId ->
                val postsInformation = getPostsInformation(groupId)
                val posts = postsInformation.posts
                val updatedPost = posts.find { post -> post._id == postId } ?: return@forEach

                updatePostsAndNotifyObserversIfNeeded(groupId, posts.replaceElement(updatedPost, post))
            }

            post
        }
    }

    /**
     * Only the post's own pdfs list is searched, so PDFs inside sharedPost are not replaced here.
     */
    override fun onPdfUpdated(remotePdf: RemotePdf, exception: Exception?) {
        postsInformationByGroupId.keys.forEach { groupId ->
            val postsInformation = getPostsInformation(groupId)
            val posts = postsInformation.posts
            // Only the first post holding the PDF in each group is updated, and the matching PDF in
            // its list is replaced.
            val updatedPost = posts.find { post ->
                post.pdfs.any { it.key == remotePdf.key }
            } ?: return@forEach

            updatePostsAndNotifyObserversIfNeeded(groupId, posts.replaceElement(updatedPost, updatedPost.copy(pdfs = updatedPost.pdfs.map { pdf ->
                if (pdf.key == remotePdf.key) remotePdf else pdf
            })))
        }
    }

    /**
     * Once uploading has started, the upload's progress updates own the post, so the concept event
     * is skipped.
     */
    fun notifyConceptPostCreatedOrEdited(post: Post) {
        if (post.hasStartedUploading) { return }
        addOrUpdatePostAndNotifyObservers(post, post)
        observers.forEach { observer ->
            observer.onConceptPostCreatedOrEdited(post)
        }
    }

    fun notifyPostEdited(post: Post) {
        addOrUpdatePostAndNotifyObservers(post, post)
        observers.forEach { observer ->
            observer.onPostEdited(post)
        }
    }

    /**
     * Updates the cache and sends only onPostsUpdated, with no dedicated callback.
     */
    fun notifyPostUpdated(post: Post) {
        addOrUpdatePostAndNotifyObservers(post, post)
    }

    override fun onAccountDeleted() {
        clearPosts()
    }

    /**
     * isLoadingPosts null keeps the current loading flag. Passing false for
     * notifyObserversAboutNewPosts stores the change silently.
     */
    private fun updatePostsAndNotifyObserversIfNeeded(
        groupId: String,
        newPosts: List<Post>,
        isLoadingPosts: Boolean? = null,
        notifyObserversAboutNewPosts: Boolean = true
    ) {
        val oldPostsInformation = getPostsInformation(groupId)
        postsInformationByGroupId = postsInformationByGroupId + (groupId to oldPostsInformation.copy(
            isLoading = isLoadingPosts ?: oldPostsInformation.isLoading,
            posts = newPosts
        ))

        if (notifyObserversAboutNewPosts) {
            observers.forEach { observer ->
                observer.onPostsUpdated(groupId, newPosts)
            }
        }
    }

    /**
     * Concept posts are looked up in their own group because getAllGroupIds only sees posts that
     * are already cached.
     */
    internal fun addOrUpdatePostAndNotifyObservers(post: Post, newPost: Post) {
        if (post.isConcept) {
            val groupId = post.groupId
            val postsInformation = getPostsInformation(groupId)
            val oldPosts = postsInformation.posts

            // Removes the old copy by id and appends the new one at the end of the list.
            val newPosts = oldPosts.filter { post2 -> post2._id != post._id } + listOf(newPost)
            updatePostsAndNotifyObserversIfNeeded(groupId, newPosts)

            // Takes the first key in the map's insertion order. The map cannot be empty here,
            // because the previous call just stored groupId.
            val mainGroupId = postsInformationByGroupId.keys.first()

            // When a concept post has just become a real post and the combined feed is the first
            // key, that feed is emptied.
            if (!newPost.isConcept && mainGroupId == "my_church_group_id") {
                updatePostsAndNotifyObserversIfNeeded(mainGroupId, emptyList())
            }
        } else {
            getAllGroupIds(post._id).forEach { currentGroupId ->
                val oldPostsInformation = getPostsInformation(currentGroupId)
                val oldPosts = oldPostsInformation.posts

                // -1 when the post is not in this group's list
                val index = oldPosts.indexOfFirst { post2 ->
                    post2._id == post._id
                }

                // The index comes from the post's id, so the cached copy is found even when it
                // differs from the given post.
                val newPosts = oldPosts.replaceElement(index, newPost, true)

                updatePostsAndNotifyObserversIfNeeded(currentGroupId, newPosts)
            }
        }
    }

    /**
     * Drops the cache without notifying observers.
     */
    private fun clearPosts() {
        postsInformationByGroupId = emptyMap()
    }

    /**
     * Returns the keys of every group whose list contains the id, which can include both the
     * post's group and the combined feed.
     */
    private fun getAllGroupIds(postId: String) = postsInformationByGroupId.filterValues { postsInformation ->
        postsInformation.containsPostId(postId)
    }.keys

    /**
     * Example: a list whose last post is older than postToAdd, and which does not contain it, must
     * be reset. An empty list, or a list that already holds the post, is never reset.
     */
    private fun mustResetPosts(postsInformation: PostsInformation, postToAdd: Post): Boolean {
        val actualPost = postsInformation.posts.find { post ->
            post._id == postToAdd._id
        }

        val lastDisplayedPost = postsInformation.posts.lastOrNull()
        val lastPostHasOlderCreatedAt = lastDisplayedPost != null &&
                lastDisplayedPost.createdAt < postToAdd.createdAt

        // Reset when the post is not loaded yet and is newer than the last loaded post.
        return actualPost == null &&
                lastDisplayedPost != null &&
                lastPostHasOlderCreatedAt
    }

    /**
     * Every callback has an empty default, so observers override only what they need.
     */
    interface Observer {
        fun onConceptPostCreatedOrEdited(post: Post) {
        }

        fun onPostEdited(post: Post) {
        }

        fun onPostLikesUpdated(post: Post) {
        }

        fun onPostsUpdated(groupId: String, posts: List<Post>) {
        }
    }
}
