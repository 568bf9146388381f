package app.quanonex.church.common

import app.quanonex.church.common.extension.eventbus.registerSubscriberIfPossible
import app.quanonex.church.common.extension.eventbus.unRegisterSubscriberIfPossible
import app.quanonex.church.model.InternetConnectionState
import org.greenrobot.eventbus.Subscribe

/**
 * Tells its [delegate] when the internet connection comes or goes while monitoring. The state is
 * the sticky [InternetConnectionState] that Application posts from ReactiveNetwork's connectivity
 * stream (and on every activity resume): starting to monitor reports the current state at once,
 * after that only changes are reported.
 */
class InternetConnectionMonitor {

    interface Delegate {
        fun onInternetConnectionChanged(isConnected: Boolean)
    }

    var delegate: Delegate? = null

    private var lastState: InternetConnectionState? = null

    fun startMonitoring() {
        // Cleared so the sticky state delivered on registering is reported, even if it equals the
        // state last seen before stopping.
        lastState = null
        registerSubscriberIfPossible(this)
    }

    fun stopMonitoring() {
        // lastState is kept after stopping. startMonitoring clears it.
        unRegisterSubscriberIfPossible(this)
    }

    @Subscribe(sticky = true)
    fun onInternetConnectionStateChanged(state: InternetConnectionState) {
        // The same state posted again, as on every activity resume, is not reported twice.
        if (state == lastState) return
        lastState = state
        delegate?.onInternetConnectionChanged(state == InternetConnectionState.CONNECTED)
    }
}
