package app.quanonex.church.donkey

import android.content.Context

/**
 * The base `Exception` class for our platform.
 */
sealed class DonkeyException(cause: Throwable? = null) : Exception(cause) {

    /**
     * Returns the localized `Exception` message for displaying to the user.
     */
    abstract fun localizedMessage(context: Context): String
}
