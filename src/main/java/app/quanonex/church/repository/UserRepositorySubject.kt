/*
 * Lets observers of UserRepository register for and leave its notifications.
 */
package app.quanonex.church.repository

interface UserRepositorySubject {
    fun addObserver(observer: UserRepository.Observer)
    fun removeObserver(observer: UserRepository.Observer)
}
