/*
 * The three modes a PIN flow runs in: create, change or authorize.
 */
package app.quanonex.church.model

enum class PinMode {
    CREATE_PIN,
    CHANGE_PIN,
    AUTHORIZE
}
