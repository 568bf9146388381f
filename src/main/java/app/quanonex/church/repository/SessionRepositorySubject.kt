/*
 * Lets observers of SessionRepository register for and leave its notifications.
 */
package app.quanonex.church.repository

interface SessionRepositorySubject {
    fun addObserver(observer: SessionRepository.Observer)
    fun removeObserver(observer: SessionRepository.Observer)
}
