package app.quanonex.church.twostepsverification.confirm

/**
 * Why a two-steps verification code is asked: to finish signing in (the code was sent because the
 * account has the verification on), or to turn the verification on for a new phone number.
 */
enum class TwoStepsVerificationType {
    /**
     * SIGN_IN gets the layout with its own finish button; ENABLE finishes from the menu.
     */
    SIGN_IN,
    ENABLE
}
