/*
 * Boolean shortcuts that each compare an exception's raw error code with the code of one
 * DonkeyApiErrorTypes entry, so callers can branch on confirmation, MFA session, login and version
 * failures.
 */
@file:JvmName("DonkeyApiExceptionKt")

package app.quanonex.church.api

/**
 * Compares raw codes directly rather than going through the type lookup.
 */
val DonkeyApiException.isExpiredConfirmationCode: Boolean
    get() = code == DonkeyApiErrorTypes.EXPIRED_CONFIRMATION_CODE.code

val DonkeyApiException.isInvalidConfirmationCode: Boolean
    get() = code == DonkeyApiErrorTypes.INVALID_CONFIRMATION_CODE.code

val DonkeyApiException.isInvalidOrExpiredMFASession: Boolean
    get() = code == DonkeyApiErrorTypes.INVALID_MFA_SESSION.code

val DonkeyApiException.isInvalidUsernameOrPassword: Boolean
    get() = code == DonkeyApiErrorTypes.INVALID_USERNAME_OR_PASSWORD.code

val DonkeyApiException.isUnsupportedAppVersion: Boolean
    get() = code == DonkeyApiErrorTypes.APP_VERSION_NOT_SUPPORTED.code

val DonkeyApiException.isUnsupportedOSVersion: Boolean
    get() = code == DonkeyApiErrorTypes.OS_VERSION_NOT_SUPPORTED.code
