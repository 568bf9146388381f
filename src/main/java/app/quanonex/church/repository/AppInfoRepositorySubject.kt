/*
 * Declares how observers subscribe to and leave AppInfoRepository status updates.
 */
package app.quanonex.church.repository

interface AppInfoRepositorySubject {

    fun addObserver(observer: AppInfoRepository.Observer)
    fun removeObserver(observer: AppInfoRepository.Observer)
}
