package app.quanonex.church.donkey

/**
 * A failure the user need not be told about: notifyErrorOccurred shows no message for it.
 */
class SilentException(cause: Throwable? = null) : Exception(cause)
