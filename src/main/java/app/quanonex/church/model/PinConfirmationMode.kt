/*
 * Enumerates PIN confirmation modes: close or continue.
 */
package app.quanonex.church.model

enum class PinConfirmationMode {
    CLOSE,
    CONTINUE,
}
