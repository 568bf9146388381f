package app.quanonex.church.repository

/**
 * GivingRepositorySubject is an interface that acts as an abstraction over a Subject, following the
 * subject side of the traditional Observer pattern used in Object Orientated Programming.
 */
interface GivingRepositorySubject {

    /**
     * Will add this observer to the Repository's observer collection so that it can receive updates
     * from the Repository.
     * @param observer To add to the Repository's observer collection.
     */
    fun addObserver(observer: GivingRepository.Observer)

    /**
     * Will remove this observer from the Repository's observer collection so that it can stop
     * receiving updates from the Repository.
     * @param observer To remove from the Repository's observer collection
     */
    fun removeObserver(observer: GivingRepository.Observer)

}
