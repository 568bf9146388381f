/*
 * Holds the pending deep link and the selected main tab, and notifies registered observers each
 * time the tab is assigned. As a session observer, it resets both to their defaults when the
 * account is deleted, the session is invalidated or the user signs out.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.main.MainView
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.SessionRepository

class DeepLinkRepository : DeepLinkRepositorySubject, SessionRepository.Observer {

    // region Inner Types
    interface Observer {

        fun onTabChanged(tab: MainView.Tab) {}

    }
    // endregion

    // region Properties
    var deepLink: DeepLink? = null
    /**
     * Every assignment notifies each observer, even when the tab is unchanged.
     */
    var activeTab: MainView.Tab = MainView.Tab.MY_CHURCH
        set(value) {
            field = value
            observers.forEach { observer ->
                observer.onTabChanged(value)
            }
        }

    /**
     * The set is replaced rather than mutated, so an observer added or removed during notification
     * does not change the loop in progress.
     */
    private var observers = setOf<Observer>()
    // endregion

    // region Logic
    private fun clearData() {
        this.deepLink = null
        this.activeTab = MainView.Tab.MY_CHURCH
    }
    // endregion

    // region DeepLinkRepositorySubject Implementation
    override fun addObserver(observer: Observer) {
        observers = observers + observer
    }

    override fun removeObserver(observer: Observer) {
        observers = observers - observer
    }
    // endregion

    // region SessionRepository Observer Implementation
    override fun onAccountDeleted() {
        clearData()
    }

    override fun onSessionInvalidated() {
        clearData()
    }

    override fun onSignedOut() {
        clearData()
    }
    // endregion

}
