/*
 * Lists the device permissions the app works with; manifestPermission turns each one into a
 * manifest string.
 */
package app.quanonex.church.model

enum class AndroidPermission {
    CAMERA,
    READ_EXTERNAL_STORAGE,
    WRITE_EXTERNAL_STORAGE,
    POST_NOTIFICATIONS,
}
