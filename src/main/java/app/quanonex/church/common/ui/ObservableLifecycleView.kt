package app.quanonex.church.common.ui

fun ObservableLifecycleView.onViewAppear(handler: () -> Unit) {
    addLifecycleObserver(object : ViewLifecycleObserver {
        override fun onViewAppear() {
            // Runs the handler once, then unregisters, so later appearances do nothing.
            handler.invoke()
            removeLifecycleObserver(this)
        }
    })
}
