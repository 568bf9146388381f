/*
 * Lets observers of PostRepository register for and leave its notifications.
 */
package app.quanonex.church.repository

interface PostRepositorySubject {
    fun addObserver(observer: PostRepository.Observer)
    fun removeObserver(observer: PostRepository.Observer)
}
