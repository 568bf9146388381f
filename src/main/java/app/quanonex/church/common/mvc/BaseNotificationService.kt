package app.quanonex.church.common.mvc

import app.quanonex.church.ServiceCreatedEvent
import app.quanonex.church.common.extension.eventbus.postEvent
import app.quanonex.church.common.ui.ObservableLifecycleService
import app.quanonex.church.common.ui.ServiceLifecycleObserver
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * The base of the push service: like a BaseView it announces itself (a ServiceCreatedEvent, which
 * the MvcCoordinator answers with its controller) and hands its lifecycle to its observers.
 */
abstract class BaseNotificationService : FirebaseMessagingService(), ObservableLifecycleService {

    override var lifecycleObservers = listOf<ServiceLifecycleObserver>()

    override fun onCreate() {
        super.onCreate()
        // Posted before notifyCreate, so the controller can register as an observer before
        // creation is reported.
        postEvent(ServiceCreatedEvent(this, this))
        notifyCreate()
    }

    override fun onDestroy() {
        // Observers are told before super.onDestroy, while the service is still intact.
        notifyDestroy()
        super.onDestroy()
    }
}
