/*
 * Payload passed to updateMFASettings: an on/off flag plus an optional phone number.
 */
package app.quanonex.church.api.user

data class UpdateMFASettingsBody(
    val isEnabled: Boolean,
    val phoneNumber: String?
)
