package app.quanonex.church.common.extension.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Launches [block] in this scope (on [context]) inside a supervisorScope, so a failing child
 * coroutine started by the block does not cancel its siblings.
 */
fun CoroutineScope.launchWithSupervisorScope(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) {
    launchWithSupervisorScopeAndReturnJob(context, block)
}

/**
 * Same as [launchWithSupervisorScope], returning the Job so the caller can cancel or join it.
 */
fun CoroutineScope.launchWithSupervisorScopeAndReturnJob(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context) { supervisorScope { block() } }

/**
 * Returns a function that runs [action] in [owner] once [delayInMs] have passed without a further
 * call: every call cancels the pending run and starts the wait again.
 */
fun debounceHandler(
    delayInMs: Long,
    owner: CoroutineScope = MainScope(),
    action: () -> Unit
): () -> Unit {
    var pendingJob: Job? = null
    return {
        // Cancelling during the delay drops that run. A run already inside action is not
        // interrupted, because action does not suspend.
        pendingJob?.cancel()
        // With the default MainScope owner, action runs on the main thread.
        pendingJob = owner.launch {
            delay(delayInMs)
            action()
        }
    }
}
