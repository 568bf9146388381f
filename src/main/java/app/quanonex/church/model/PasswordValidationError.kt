/*
 * Results of password validation; NONE means every check passed.
 */
package app.quanonex.church.model

enum class PasswordValidationError {
    NONE,
    MUST_CONTAIN_AT_LEAST_SIX_CHARACTERS,
    MUST_CONTAIN_CHARACTERS,
    MUST_CONTAIN_DIGITS,
    WHITE_SPACE_NOT_ALLOWED;
}
