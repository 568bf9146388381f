package app.quanonex.church.common.ui.android

import android.content.Intent

/**
 * How an activity start treats the existing back stack.
 */
enum class IntentFlagType {
    /** Closes the activities above an existing instance of the target and reuses it. */
    CLEAR_TOP,
    /** Starts the target as the only activity of a new task. */
    CLEAR_TASK_AND_NEW_TASK
}

fun IntentFlagType.toFlags(): Int = when (this) {
    IntentFlagType.CLEAR_TOP -> Intent.FLAG_ACTIVITY_CLEAR_TOP
    // CLEAR_TASK only takes effect together with NEW_TASK, which is why both flags are set.
    IntentFlagType.CLEAR_TASK_AND_NEW_TASK -> Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
}
