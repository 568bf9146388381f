/*
 * Thin wrappers over the default EventBus singleton for posting plain or sticky events and for
 * registering subscribers.
 */
package app.quanonex.church.common.extension.eventbus

import org.greenrobot.eventbus.EventBus

@Suppress("NOTHING_TO_INLINE")
inline fun postStickyEvent(event: Any) {
    EventBus.getDefault().postSticky(event)
}

@Suppress("NOTHING_TO_INLINE")
inline fun registerSubscriberIfPossible(subscriber: Any) {
    // Checking first means repeated calls from lifecycle code register the subscriber at most
    // once.
    if (!EventBus.getDefault().isRegistered(subscriber)) {
        EventBus.getDefault().register(subscriber)
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun unRegisterSubscriberIfPossible(subscriber: Any) {
    if (EventBus.getDefault().isRegistered(subscriber)) {
        EventBus.getDefault().unregister(subscriber)
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun postEvent(event: Any) {
    EventBus.getDefault().post(event)
}

/**
 * Lets any object post itself as sticky, and the JvmName keeps it apart from the top-level
 * function's identical JVM signature.
 */
@JvmName("postAsStickyEvent")
fun Any.postStickyEvent() = postStickyEvent(this)
