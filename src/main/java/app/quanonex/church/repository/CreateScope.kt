package app.quanonex.church.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A scope for a repository's own background work: on the main thread, and one failed child does
 * not cancel the others.
 */
fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
