/*
 * Declares registration and removal of EventRepository.Observer instances.
 */
package app.quanonex.church.repository

interface EventRepositorySubject {

    fun addObserver(observer: EventRepository.Observer)

    fun removeObserver(observer: EventRepository.Observer)
}
