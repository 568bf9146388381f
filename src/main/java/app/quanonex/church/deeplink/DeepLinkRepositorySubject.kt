/*
 * Lets callers register and unregister observers of the repository's tab changes.
 */
package app.quanonex.church.deeplink

interface DeepLinkRepositorySubject {

    fun addObserver(observer: DeepLinkRepository.Observer)

    fun removeObserver(observer: DeepLinkRepository.Observer)

}
