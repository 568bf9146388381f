/*
 * Enumerates four group kinds as plain constants.
 */
package app.quanonex.church.model

enum class GroupType {
    MY_CHURCH,
    HOME,
    START,
    INVITATION_ONLY
}
