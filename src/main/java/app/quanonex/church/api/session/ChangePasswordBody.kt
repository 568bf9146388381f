/*
 * Holds the current password and the new password for a password change.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class ChangePasswordBody(
    val currentPassword: String,
    val newPassword: String,
)
