@file:JvmName("ServiceLifecycleObserverKt")

package app.quanonex.church.common.ui

/**
 * Receives the lifecycle of an [ObservableLifecycleService] (a controller observing its service).
 * Both callbacks do nothing by default.
 */
interface ServiceLifecycleObserver {
    fun onServiceCreate() {}
    fun onServiceDestroy() {}
}

/**
 * A service whose lifecycle can be observed; the implementer keeps the list and calls
 * notifyCreate/notifyDestroy. The list is replaced, never changed in place, so an observer may stop
 * observing while being notified.
 */
interface ObservableLifecycleService {
    var lifecycleObservers: List<ServiceLifecycleObserver>

    fun addLifecycleObserver(observer: ServiceLifecycleObserver) {
        if (observer !in lifecycleObservers) lifecycleObservers = lifecycleObservers + observer
    }

    fun removeLifecycleObserver(observer: ServiceLifecycleObserver) {
        lifecycleObservers = lifecycleObservers - observer
    }

    fun notifyCreate() = lifecycleObservers.forEach { it.onServiceCreate() }

    fun notifyDestroy() = lifecycleObservers.forEach { it.onServiceDestroy() }
}

/**
 * Registers this observer with the service; stopObserving must be called with the same service to
 * undo it.
 */
fun ServiceLifecycleObserver.observe(observableLifecycleService: ObservableLifecycleService) {
    observableLifecycleService.addLifecycleObserver(this)
}

fun ServiceLifecycleObserver.stopObserving(observableLifecycleService: ObservableLifecycleService) {
    observableLifecycleService.removeLifecycleObserver(this)
}
