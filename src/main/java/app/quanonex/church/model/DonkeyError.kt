package app.quanonex.church.model

import app.quanonex.church.donkey.ErrorMessageType

/**
 * An error posted on the event bus; errorMessageType, when given, chooses the message shown
 * instead of the one derived from the exception.
 */
class DonkeyError(
    throwable: Throwable,
    val errorMessageType: ErrorMessageType? = null
) {
    /**
     * A throwable that isn't an Exception is wrapped, so exception is always an Exception.
     */
    val exception: Exception = throwable as? Exception ?: Exception(throwable)
}
