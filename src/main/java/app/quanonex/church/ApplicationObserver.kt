/*
 * Relays the process lifecycle to the event bus. When ProcessLifecycleOwner reports the first
 * activity starting, ON_START is posted as a sticky event. Every other callback does nothing.
 */
package app.quanonex.church

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import app.quanonex.church.common.extension.eventbus.postStickyEvent

class ApplicationObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        postStickyEvent(Lifecycle.Event.ON_START)
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }
}
