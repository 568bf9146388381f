package app.quanonex.church.notifications

/**
 * Lets callers register and unregister observers of the notification repository.
 */
interface NotificationRepositorySubject {
    fun addObserver(observer: NotificationRepository.Observer)
    /**
     * Each observer added should be removed here once it stops listening.
     */
    fun removeObserver(observer: NotificationRepository.Observer)
}
