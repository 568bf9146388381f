/*
 * Lists the optional buttons a message can carry. DonkeyViewKt's action maps each one to a
 * localized label.
 */
package app.quanonex.church.donkey

enum class MessageButtonType {
    SEND_AGAIN,
    OPEN_SETTINGS
}
