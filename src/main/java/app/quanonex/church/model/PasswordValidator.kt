/*
 * Checks a password against a fixed sequence of rules and turns the resulting error into a
 * user-facing string from resources, giving null for a valid password.
 */
package app.quanonex.church.model

import android.content.Context

import app.quanonex.church.R
import app.quanonex.church.common.extension.core.contains

class PasswordValidator {

    fun validate(password: String): PasswordValidationError {
        // Branches are tried in order and only the first failing rule is returned; for example
        // "ab1" fails the length check first, so its letters and digits are never looked at.
        return when {
            password.length < 6 -> {
                PasswordValidationError.MUST_CONTAIN_AT_LEAST_SIX_CHARACTERS
            }
            !password.contains("[A-Za-z]") -> {
                PasswordValidationError.MUST_CONTAIN_CHARACTERS
            }
            !password.contains("\\d") -> {
                PasswordValidationError.MUST_CONTAIN_DIGITS
            }
            password.contains("\\s") -> {
                PasswordValidationError.WHITE_SPACE_NOT_ALLOWED
            }
            else -> PasswordValidationError.NONE
        }
    }
}

// Returns null when the password is valid
fun PasswordValidationError.toString(context: Context): String? {
    // This when is exhaustive over the enum, so any new constant needs a branch here.
    val stringRes = when (this) {
        PasswordValidationError.MUST_CONTAIN_AT_LEAST_SIX_CHARACTERS -> R.string.message_invalid_password_length
        PasswordValidationError.MUST_CONTAIN_CHARACTERS -> R.string.message_password_must_contain_characters
        PasswordValidationError.MUST_CONTAIN_DIGITS -> R.string.message_password_must_contain_digits
        PasswordValidationError.WHITE_SPACE_NOT_ALLOWED -> R.string.message_white_space_not_allowed
        PasswordValidationError.NONE -> return null
    }
    return context.getString(stringRes)
}
