/*
 * Declares registration and removal of observers for per-post comment updates.
 */
package app.quanonex.church.repository

interface CommentRepositorySubject {

    fun addObserver(observer: CommentRepository.Observer)

    fun removeObserver(observer: CommentRepository.Observer)
}
