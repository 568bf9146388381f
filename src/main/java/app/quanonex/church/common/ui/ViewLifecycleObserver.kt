package app.quanonex.church.common.ui

import app.quanonex.church.common.BetterBundle

/**
 * Receives the lifecycle of an [ObservableLifecycleView] (a controller observing its view). Every
 * callback does nothing by default, so an observer overrides only what it needs.
 */
interface ViewLifecycleObserver {
    fun onViewCreate() {}
    fun onViewAppear() {}
    fun onViewRestore(savedState: BetterBundle) {}
    fun onViewResume() {}
    fun onViewPause() {}
    fun onViewSave(state: BetterBundle) {}
    fun onViewDisappear() {}
    fun onViewDestroy() {}
}

/**
 * Registers this observer with the view; pair with stopObserving to remove it.
 */
fun ViewLifecycleObserver.observe(observableLifecycleView: ObservableLifecycleView) {
    observableLifecycleView.addLifecycleObserver(this)
}

fun ViewLifecycleObserver.stopObserving(observableLifecycleView: ObservableLifecycleView) {
    observableLifecycleView.removeLifecycleObserver(this)
}
