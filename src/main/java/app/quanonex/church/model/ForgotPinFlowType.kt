/*
 * Tells whether only the PIN, or both the PIN and the password, were forgotten.
 */
package app.quanonex.church.model

enum class ForgotPinFlowType {
    FORGOT_PIN,
    FORGOT_PIN_AND_FORGOT_PASSWORD
}
