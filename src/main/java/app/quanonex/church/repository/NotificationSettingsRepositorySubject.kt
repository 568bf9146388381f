/*
 * Lets callers register and unregister observers of notification settings update failures.
 */
package app.quanonex.church.repository

interface NotificationSettingsRepositorySubject {
    fun addObserver(observer: NotificationSettingsRepository.Observer)

    fun removeObserver(observer: NotificationSettingsRepository.Observer)
}
