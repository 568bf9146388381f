/*
 * Keeps an in-memory map of comment lists by post id and pushes every change to registered
 * observers. Load, create, delete and update each run inside session.withAccessToken, call the API
 * and then replace that post's list. Session callbacks pass new tokens to the API and clear the
 * map on sign-out, account deletion or invalidation.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.comment.CommentApi
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.model.Comment

class CommentRepository(
    private val commentApi: CommentApi,
    private val session: Session
) : CommentRepositorySubject, SessionRepository.Observer {

    interface Observer {
        fun onCommentsUpdated(postId: String, comments: List<Comment>) {}
    }

    /**
     * Reassigned rather than mutated, so adding an observer twice keeps one copy, and changes made
     * during a notification apply from the next one.
     */
    private var observers = emptySet<Observer>()

    private var commentsByPostId = emptyMap<String, List<Comment>>()

    private fun clearComments() {
        commentsByPostId = emptyMap()
    }

    private fun updateCommentsAndNotifyObservers(postId: String, comments: List<Comment>) {
        // For example, {a=[c1]} plus (a to [c1, c2]) replaces the whole entry for a rather than
        // merging.
        commentsByPostId = commentsByPostId + (postId to comments)
        observers.forEach { it.onCommentsUpdated(postId, comments) }
    }

    override fun addObserver(observer: Observer) {
        observers += observer
    }

    fun getComments(postId: String): List<Comment> {
        // Posts never loaded, or cleared by a session callback, read as an empty list.
        return commentsByPostId[postId] ?: emptyList()
    }

    suspend fun loadComments(postId: String): List<Comment> = session.withAccessToken {
        val comments = commentApi.getComments(postId)
        updateCommentsAndNotifyObservers(postId, comments)
        comments
    }

    suspend fun createComment(postId: String, message: String) = session.withAccessToken {
        // The list is read before the network call, so the new comment is appended to the list as
        // it stood then.
        val existingComments = getComments(postId)
        val newComment = commentApi.createComment(postId, message)
        updateCommentsAndNotifyObservers(postId, existingComments + listOf(newComment))
    }

    suspend fun deleteComment(postId: String, comment: Comment) = session.withAccessToken {
        val existingComments = getComments(postId)
        // Removes the first equal comment locally before the server answers; if the API call
        // throws, the saved list is restored, observers are told again and the error is rethrown.
        updateCommentsAndNotifyObservers(postId, existingComments - comment)
        try {
            commentApi.deleteComment(comment._id)
        } catch (e: Exception) {
            updateCommentsAndNotifyObservers(postId, existingComments)
            throw e
        }
    }

    suspend fun updateComment(postId: String, comment: Comment, message: String) {
        session.withAccessToken {
            val existingComments = getComments(postId)
            // The cache changes only after the server returns the edited comment; a throw leaves
            // cache and observers untouched.
            val updatedComment = commentApi.updateComment(comment._id, message)
            val updatedComments =
                existingComments.replaceElement(
                    comment,
                    updatedComment
                )
            updateCommentsAndNotifyObservers(postId, updatedComments)
        }
    }

    override fun onAccessTokenUpdated(accessToken: String?) {
        commentApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        // Clearing does not notify observers, so they keep whatever list they last received.
        clearComments()
    }

    override fun onSessionInvalidated() {
        clearComments()
    }

    override fun onSignedOut() {
        clearComments()
    }

    override fun removeObserver(observer: Observer) {
        observers -= observer
    }
}
