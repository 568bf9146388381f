package app.quanonex.church.common.ui

import app.quanonex.church.common.BetterBundle

/**
 * A view (Activity or View) whose lifecycle can be observed. The implementer only keeps the list;
 * each notifyXxx hands the event to every observer registered at that moment. The list is replaced,
 * never changed in place, so an observer may add or remove observers while being notified.
 */
interface ObservableLifecycleView {
    var lifecycleObservers: List<ViewLifecycleObserver>

    fun addLifecycleObserver(observer: ViewLifecycleObserver) {
        if (observer !in lifecycleObservers) lifecycleObservers = lifecycleObservers + observer
    }

    fun removeLifecycleObserver(observer: ViewLifecycleObserver) {
        lifecycleObservers = lifecycleObservers - observer
    }

    fun notifyCreate() = lifecycleObservers.forEach { it.onViewCreate() }

    fun notifyAppear() = lifecycleObservers.forEach { it.onViewAppear() }

    /**
     * Nothing is restored when there is no saved state (a first start).
     */
    fun notifyRestore(bundle: BetterBundle?) {
        bundle?.let { lifecycleObservers.forEach { observer -> observer.onViewRestore(it) } }
    }

    fun notifyResume() = lifecycleObservers.forEach { it.onViewResume() }

    fun notifyPause() = lifecycleObservers.forEach { it.onViewPause() }

    fun notifySave(bundle: BetterBundle?) {
        bundle?.let { lifecycleObservers.forEach { observer -> observer.onViewSave(it) } }
    }

    fun notifyDisappear() = lifecycleObservers.forEach { it.onViewDisappear() }

    fun notifyDestroy() = lifecycleObservers.forEach { it.onViewDestroy() }
}

fun ObservableLifecycleView.onViewAppear(handler: () -> Unit) {
    addLifecycleObserver(object : ViewLifecycleObserver {
        override fun onViewAppear() {
            // Runs the handler once, then unregisters, so later appearances do nothing.
            handler.invoke()
            removeLifecycleObserver(this)
        }
    })
}
