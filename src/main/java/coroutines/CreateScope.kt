package coroutines

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A scope for a controller's or repository's own background work: on the main thread, one failed
 * child does not cancel the others, and a failure that the work itself doesn't catch is logged
 * instead of ending the app.
 */
fun createScope(): CoroutineScope = CoroutineScope(
    SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, error -> Log.e("createScope", "Background work failed", error) }
)
