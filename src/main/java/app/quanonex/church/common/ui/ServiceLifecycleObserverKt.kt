@file:JvmName("ServiceLifecycleObserverKt")

package app.quanonex.church.common.ui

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
